package data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The notifications table. Room's calls block, so they run off the main thread.
 */
@Dao
public interface NotificationDao {
    /** Every stored notification, newest first. */
    @Query("SELECT * FROM notifications ORDER BY timestamp DESC")
    List<NotificationItem> getAll();

    @Insert
    long insert(NotificationItem item);

    @Query("UPDATE notifications SET read = 1 WHERE id = :id")
    void markRead(int id);
}

package data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A received push message as stored in the notifications table. content is the message text,
 * date the date text the message carried, timestamp the time it was received (epoch milliseconds)
 * and read whether it has been opened.
 */
@Entity(tableName = "notifications")
public class NotificationItem {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String content;
    public String url;
    public String date;
    public long timestamp;
    public boolean read;
}

package tasks;

import com.lannerex.live.room.db.AppDatabase;

import app.playlist.MixedListAdapter;
import data.NotificationItem;

/**
 * Stores the read state of a notification that was opened from the list. Runs on a background
 * thread; the adapter in notification mode keeps the database in its playlists field.
 */
public final class MarkReadTask implements Runnable {
    public final MixedListAdapter adapter;
    // The caller's task code: 18 marks item read.
    public final int kind;
    public final NotificationItem item;

    public MarkReadTask(MixedListAdapter adapter, int kind, NotificationItem item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        AppDatabase database = (AppDatabase) this.adapter.playlists;
        database.notificationDao().markRead(this.item.id);
    }
}

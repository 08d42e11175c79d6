/*
 * Loads notifications for NotificationFragment in two steps chosen by kind. Kind 0 runs on a
 * worker thread, reads every notification through the DAO into fragment.notifications and posts a
 * kind-1 loader to the UI thread; any other kind runs there, shows the list and stops the spinner.
 */
package app.livetv;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.room.db.AppDatabase;

import java.util.List;

import app.playlist.MixedListAdapter;
import data.NotificationDao;

public final class NotificationLoader implements Runnable {
    public final NotificationFragment fragment;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                NotificationDao dao = this.fragment.database.notificationDao();
                this.fragment.notifications = dao.getAll();
                this.fragment.requireActivity().runOnUiThread(new NotificationLoader(this.fragment, 1));
                return;
            }
            default: {
                // On the first load a MixedListAdapter and a vertical layout manager are created;
                // later loads hand the new list to the same adapter and redraw it.
                if (this.fragment.adapter == null) {
                    Context context = this.fragment.requireContext();
                    MixedListAdapter adapter = new MixedListAdapter();
                    adapter.host = context;
                    adapter.notifications = this.fragment.notifications;
                    adapter.playlists = AppDatabase.getInstance(context);
                    this.fragment.adapter = adapter;
                    this.fragment.binding.recyclerView.setAdapter(this.fragment.adapter);
                    this.fragment.binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                } else {
                    this.fragment.adapter.notifications = this.fragment.notifications;
                    this.fragment.adapter.notifyDataSetChanged();
                }
                // Both branches reach this line, so the spinner started by onViewCreated or
                // onRefresh always stops.
                this.fragment.binding.swipeRefresh.setRefreshing(false);
            }
        }
    }

    public NotificationLoader(NotificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}

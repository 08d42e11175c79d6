package app.livetv;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.room.db.AppDatabase;
import com.lannerex.live.room.db.AppDatabase_Impl;

import java.util.List;

import app.playlist.MixedListAdapter;
import data.NotificationDao;
import dbutil.DbRunner;
import queries.QueryBlock;

public final class NotificationLoader implements Runnable {
    public final NotificationFragment fragment;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                NotificationDao dao = this.fragment.database.notificationDao();
                QueryBlock query = new QueryBlock(3);
                this.fragment.notifications = (List) DbRunner.perform((AppDatabase_Impl) dao.database, true, false, query);
                this.fragment.H().runOnUiThread(new NotificationLoader(this.fragment, 1));
                return;
            }
            default: {
                if (this.fragment.adapter == null) {
                    Context context = this.fragment.j();
                    MixedListAdapter adapter = new MixedListAdapter();
                    adapter.context = context;
                    adapter.notifications = this.fragment.notifications;
                    adapter.database = AppDatabase.getInstance(context);
                    this.fragment.adapter = adapter;
                    this.fragment.binding.recyclerView.setAdapter(this.fragment.adapter);
                    this.fragment.binding.recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
                } else {
                    this.fragment.adapter.notifications = this.fragment.notifications;
                    this.fragment.adapter.d();
                }
                this.fragment.binding.swipeRefresh.setRefreshing(false);
            }
        }
    }

    public NotificationLoader(NotificationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}

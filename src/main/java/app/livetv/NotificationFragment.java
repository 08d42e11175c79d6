/*
 * Lists stored notifications in a refreshable list and filters them by search text. onCreateView
 * builds the binding. onViewCreated starts the spinner, gets the AppDatabase and starts a
 * NotificationLoader on a new thread, which reads the notifications into the notifications field
 * and then fills the adapter on the UI thread. Pull-to-refresh repeats that load.
 */
package app.livetv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lannerex.live.room.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import app.playlist.MixedListAdapter;
import binding.ListBinding;
import data.NotificationItem;
import res.LayoutIds;
import res.ResIds;
import tasks.FragmentListener;

public class NotificationFragment extends BaseFragment {

    public ListBinding binding;
    public AppDatabase database;
    public MixedListAdapter adapter;
    public List<NotificationItem> notifications;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_notification, null, false);
        // missingId names the view being looked up, so the exception reports the first one
        // missing.
        int missingId = ResIds.not_available;
        TextView notAvailable = ViewBindings.findChildViewById(view, missingId);
        if (notAvailable != null) {
            missingId = ResIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, missingId);
            if (recyclerView != null) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                binding = new ListBinding(layout, notAvailable, recyclerView, layout);
                return layout;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.swipeRefresh.setRefreshing(true);
        binding.swipeRefresh.setOnRefreshListener(new FragmentListener(29, this));
        // Giving the root a click listener makes it clickable, so taps on empty space are consumed
        // by it.
        binding.root.setOnClickListener(new NoOpClickListener());
        // The database is set before the loader thread starts, because the loader reads
        // fragment.database.
        database = AppDatabase.getInstance(requireContext());
        new Thread(new NotificationLoader(this,0)).start();
    }
    @Override
    public final void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        new Thread(new NotificationLoader(this,0)).start();
    }

    public final void filterNotifications(String query) {
        // If nothing is loaded yet, or nothing is stored, the query is ignored and not kept.
        if (this.notifications == null || this.notifications.isEmpty()) return;
        // An empty query puts the full list back into the adapter and shows it.
        if (query.isEmpty()) {
            adapter.notifications = this.notifications;
            adapter.notifyDataSetChanged();
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.notAvailable.setVisibility(View.GONE);
            return;
        }
        String lowerCaseQuery = query.toLowerCase();
        ArrayList<NotificationItem> filteredList = new ArrayList<>();
        for (NotificationItem item : this.notifications) {
            // An item matches when the lowercased query occurs in its title or its content, so
            // goal matches a title Late Goal.
            boolean matchedTitle = item.title.toLowerCase().contains(lowerCaseQuery);
            boolean matchedMessage = item.content.toLowerCase().contains(lowerCaseQuery);
            if (matchedTitle || matchedMessage) {
                filteredList.add(item);
            }
        }
        // With no match the list is hidden, but the adapter keeps its previous items.
        if (filteredList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.notAvailable.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.notAvailable.setVisibility(View.GONE);
            adapter.notifications = filteredList;
            adapter.notifyDataSetChanged();
        }
    }
}

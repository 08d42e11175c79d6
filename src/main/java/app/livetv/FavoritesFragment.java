/*
 * Shows the saved favourite channels in a refreshable list and filters them by name. Creating the
 * view builds the binding, turns the refresh spinner on and starts a FavoritesLoader on a new
 * thread, and a pull-to-refresh does the same. Search text goes to filterFavorites, which first
 * drops entries no longer stored as favourites and then matches the rest. setSpanCount swaps in a
 * grid with the given column count.
 */
package app.livetv;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lannerex.live.app.ProApplication;

import java.util.ArrayList;

import app.playlist.ChannelAdapter;
import binding.ListBinding;
import model.Channel;
import res.LayoutIds;
import res.ResIds;
import tasks.FragmentListener;
import util.DateUtils;

public class FavoritesFragment extends BaseFragment {

    public ListBinding binding;
    public ProApplication app;
    public Context context;
    public ChannelAdapter adapter;
    public ArrayList<Channel> favorites;
    /**
     * Last search text applied, empty at first; filterFavorites compares it with new text to tell
     * when a search is being cleared.
     */
    public String query = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_favorite, null, false);
        // missingId always holds the id being looked up, so the exception at the end names the
        // first view absent from the layout.
        int missingId = ResIds.not_available;
        TextView notAvailable = ViewBindings.findChildViewById(view, missingId);
        if (notAvailable != null) {
            missingId = ResIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, missingId);
            if (recyclerView != null) {
                // The root is the SwipeRefreshLayout itself, passed to the binding both as root
                // and as the refresh view.
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                binding = new ListBinding(layout, notAvailable, recyclerView, layout);
                // The spinner is on before loading starts; the empty or failed path in
                // FavoritesLoader turns it off.
                layout.setRefreshing(true);
                app = (ProApplication) requireActivity().getApplication();
                context = requireContext();
                startLoading();
                binding.swipeRefresh.setOnRefreshListener(new FragmentListener(28, this));
                return binding.root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    public final void startLoading() {
        new Thread(new FavoritesLoader(this, 0)).start();
    }
    @Override
    public final void onRefresh() {
        binding.swipeRefresh.setRefreshing(true);
        startLoading();
    }

    public final void filterFavorites(String text) {
        // Before the first load finishes there is nothing to filter, so the text is only
        // remembered in query.
        if (favorites == null){
            query = text;
            return;
        }
        // A favourite removed from the list (also from a filtered one) leaves it here too.
        favorites.removeIf(item -> !DateUtils.hasFavorite(context, item.name, item.links, item.type));
        // Clearing an active search restores the full list and puts back the empty-state wording
        // that a failed search replaced with No Channel Found.
        if (text.isEmpty() && !query.isEmpty()){
            query = "";
            adapter.replaceItems(favorites);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.notAvailable.setVisibility(View.GONE);
            binding.notAvailable.setText("Not any channel is favorite!");
            return;
        }
        ArrayList<Channel> filteredList = new ArrayList<>();
        for (Channel item : favorites) {
            // Case-insensitive substring match; a null name never matches, while empty text
            // matches every named channel, so the list is still rebuilt when both text and query
            // are empty.
            if (item.name != null && item.name.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        if (filteredList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.notAvailable.setVisibility(View.VISIBLE);
            binding.notAvailable.setText("No Channel Found.");
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.notAvailable.setVisibility(View.GONE);
            adapter.replaceItems(filteredList);
        }
        // Stored only after filtering, so the next call can tell whether the search is being
        // cleared.
        query = text;
    }

    @Override
    public final void setSpanCount(int spanCount) {
        // Each call installs a new GridLayoutManager; spanCount 3 lays out three channels per row.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);
    }
}

package tasks;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.livetv.FavoritesFragment;
import app.playlist.ChannelAdapter;
import model.Channel;

/**
 * Shows the stored favourites (DateUtils.readFavorites' {"name","url","logo","type"} objects) in a
 * FavoritesFragment, on the main thread. The stored key ("url") is the channel's links. The
 * adapter is made on the first run, in favourites mode so that removing a favourite drops its
 * row; later runs swap the items.
 */
public final class PayloadTask implements Runnable {
    public final FavoritesFragment fragment;
    // The caller's task code: 20 shows the favourites in payload.
    public final int kind;
    public final JSONArray payload;

    public PayloadTask(FavoritesFragment fragment, int kind, JSONArray payload) {
        this.fragment = fragment;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        FavoritesFragment favoritesFragment = this.fragment;
        ArrayList<Channel> favorites = new ArrayList<>();
        for (int i = 0; i < this.payload.length(); i++) {
            JSONObject favorite = this.payload.optJSONObject(i);
            if (favorite == null) continue;
            Channel channel = new Channel();
            channel.name = favorite.optString("name", null);
            channel.links = favorite.optString("url", null);
            channel.logo = favorite.isNull("logo") ? null : favorite.optString("logo", null);
            channel.type = favorite.optString("type", null);
            favorites.add(channel);
        }
        favoritesFragment.favorites = favorites;
        if (favoritesFragment.adapter == null) {
            favoritesFragment.adapter = new ChannelAdapter(favoritesFragment.context, favorites);
            favoritesFragment.adapter.favoritesMode = true;
            favoritesFragment.binding.recyclerView.setHasFixedSize(true);
            favoritesFragment.binding.recyclerView.setAdapter(favoritesFragment.adapter);
            favoritesFragment.binding.recyclerView.setLayoutManager(
                    new GridLayoutManager(favoritesFragment.context, favoritesFragment.isWideLayout() ? 6 : 3));
        } else {
            favoritesFragment.adapter.replaceItems(favorites);
        }
        favoritesFragment.binding.swipeRefresh.setRefreshing(false);
        favoritesFragment.binding.notAvailable.setVisibility(View.GONE);
        favoritesFragment.binding.recyclerView.setVisibility(View.VISIBLE);
        // A query typed while the list was loading is applied to the new list.
        if (!favoritesFragment.query.isEmpty()) favoritesFragment.filterFavorites(favoritesFragment.query);
    }
}

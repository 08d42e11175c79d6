package tasks;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.livetv.ChannelsFragment;
import app.livetv.FavoritesFragment;
import app.playlist.ChannelAdapter;
import app.playlist.ChannelClickListener;
import callback.StreamCallback;
import model.Channel;
import playlist.PlaylistResponse;
import util.DateUtils;

/**
 * Shows the stored favourites (DateUtils.readFavorites' {"name","url","logo","type"} objects) in a
 * FavoritesFragment, on the main thread. The stored key ("url") is the channel's links. The
 * adapter is made on the first run, in favourites mode so that removing a favourite drops its
 * row; later runs swap the items. Kind 21 plays a favourite of an Xtream list, stored under
 * "<playlist URL>[*]<name>": the stream of that name in the playlist, or none ("No links available.").
 */
public final class PayloadTask implements Runnable {
    public final FavoritesFragment fragment;
    // The caller's task code: 20 shows the favourites in payload, 21 plays channel of adapter.
    public final int kind;
    public final JSONArray payload;
    public ChannelAdapter adapter;
    public Channel channel;
    public final HashMap responses = new HashMap();

    public PayloadTask(FavoritesFragment fragment, int kind, JSONArray payload) {
        this.fragment = fragment;
        this.kind = kind;
        this.payload = payload;
    }

    public PayloadTask(ChannelAdapter adapter, Channel channel) {
        this(null, 21, null);
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void run() {
        if (kind == 21) {
            // The two requests app.livetv.ChannelsFragment makes for the playlist URL.
            String url = channel.links.substring(0, channel.links.indexOf("[*]"));
            String queryUrl = url.substring(0, url.lastIndexOf("/"));
            DateUtils.request(adapter.context, queryUrl + "&action=get_live_streams", null, new StreamCallback(this, false, queryUrl, 3), false);
            DateUtils.request(adapter.context, queryUrl + "&action=get_live_categories", null, new StreamCallback(this, true, queryUrl, 3), false);
            return;
        }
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

    /** Kind 21: plays (or casts) the playlist's stream named as the favourite. */
    public final void onPlaylistLoaded(PlaylistResponse response) {
        Channel stream = new Channel();
        stream.type = channel.type;
        for (Channel found : ChannelsFragment.toChannels(response, channel.type)) {
            if (TextUtils.equals(found.name, channel.name)) {
                stream = found;
                break;
            }
        }
        new ChannelClickListener(adapter, 0, stream).onClick(null);
    }
}

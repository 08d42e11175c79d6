/*
 * Loads channels from one of three kinds of source, shows them in a grid with an optional row of
 * category chips, and filters them by name. loadChannels picks the path from apiUrl: a value
 * starting with "/storage" goes to a background ChannelsTask, a URL containing "[" sends separate
 * requests for streams and categories, and any other URL is fetched once with optional headers.
 * onPlaylistLoaded turns a PlaylistResponse into channels with toChannels and hands them to
 * showChannels. allChannels keeps the unfiltered list and searchQuery the last query, so a query
 * typed before data arrives is applied once it does.
 */
package app.livetv;

import res.LayoutIds;

import binding.ChannelsGridBinding;

import app.playlist.ChannelAdapter;

import playlist.PlaylistResponse;

import model.Channel;
import model.RawChannel;

import callback.StreamCallback;

import network.RequestHeaders;

import util.DateUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannerex.live.app.ProApplication;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsFragment extends BaseFragment {
    public ChannelAdapter adapter;
    public Context context;
    public ProApplication app;
    public String type, apiUrl, searchQuery = "", lastUrl;
    /**
     * Full, unfiltered channel list; null until the first result is shown and again after
     * updateSource, which makes filterChannels only store the query.
     */
    public ArrayList<Channel> allChannels;
    public HashMap responses;
    /**
     * Decides in showChannels whether the adapter receives apiUrl as its playlistUrl.
     */
    public boolean chipsEnabled;
    public ChannelsGridBinding binding;

    /**
     * Replaces the grid's layout manager with a new one of the given column count.
     */
    @Override
    public final void setSpanCount(int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        ((RecyclerView) binding.recyclerView).setLayoutManager(gridLayoutManager);
    }

    /**
     * Shows the spinner and reloads from the current apiUrl.
     */
    @Override
    public final void onRefresh() {
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        loadChannels();
    }

    public final void loadChannels() {
        if (apiUrl.startsWith("/storage")) {
            new Thread(new ChannelsTask(this, 0)).start();
            return;
        }

        if (apiUrl.contains("[")) {
            // Cuts apiUrl at its last '/', so "A/B" gives "A"; the action parameters are then
            // appended with '&', which presumes queryUrl already has a query string.
            String queryUrl = apiUrl.substring(0, apiUrl.lastIndexOf("/"));
            String url = queryUrl + "&action=get_live_streams";
            String chipUrl = queryUrl + "&action=get_live_categories";
            // The streams and categories requests differ only in the URL and in the boolean passed
            // to StreamCallback.
            DateUtils.request(
                    requireContext(),
                    url,
                    null,
                    new StreamCallback(this, false, queryUrl, 1),
                    false
            );

            DateUtils.request(
                    requireContext(),
                    chipUrl,
                    null,
                    new StreamCallback(this, true, queryUrl, 1),
                    false
            );

        } else {
            String urlLink = apiUrl;
            RequestHeaders headers = null;
            // Request headers may follow the URL after a '|'
            if (urlLink.contains("|")) {
                // split takes a regex, so the pipe is escaped. Text after a second '|' is dropped.
                // The limit -1 keeps a trailing empty piece: "a|" gives empty headers.
                String[] parts = urlLink.split("\\|", -1);
                urlLink = parts[0];
                headers = RequestHeaders.create(DateUtils.parseHeaders(parts[1]));
            }
            DateUtils.request(
                    requireContext(),
                    urlLink,
                    headers,
                    new ChannelsCallback(this),
                    false
            );
        }
    }

    /**
     * Starts loading the new source first, then clears the old list and query and hides the grid,
     * empty text and chip row until results arrive.
     */
    public final void updateSource(String url, String type) {
        apiUrl = url;
        this.type = type;
        loadChannels();
        allChannels = null;
        searchQuery = "";
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        ((TextView) binding.emptyText).setVisibility(View.GONE);
        ((RecyclerView) binding.recyclerView).scrollToPosition(0);
        ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
        ((HorizontalScrollView) binding.chipScroll).setVisibility(View.GONE);
    }

    public final void filterChannels(String query) {
        if (allChannels == null) {
            searchQuery = query;
            return;
        }

        // Clearing a non-empty query restores the full list and resets the empty text to its
        // default message; an empty query when searchQuery is already empty falls through to the
        // loop, where "" matches every channel with a name.
        if (query.isEmpty() && !searchQuery.isEmpty()) {
            searchQuery = "";
            adapter.replaceItems(allChannels);
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) binding.emptyText).setVisibility(View.GONE);
            ((TextView) binding.emptyText).setText("Channels not available!");
            return;
        }

        ArrayList<Channel> filteredItems = new ArrayList<>();
        for (Channel channel : allChannels) {
            // Case-insensitive substring match: "news" matches "Sky NEWS HD"; channels with a null
            // name never match.
            if (channel.name != null && channel.name.toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(channel);
            }
        }
        if (filteredItems.isEmpty()) {
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
            ((TextView) binding.emptyText).setText("No Channel Found.");
        } else {
            ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);
            ((TextView) binding.emptyText).setVisibility(View.GONE);
            adapter.replaceItems(filteredItems);
        }
        // Remembered so showChannels can reapply it after the next load.
        searchQuery = query;
    }

    public final void showChannels(ArrayList<Channel> channels) {
        // The application receives the same list reference as allChannels.
        allChannels = channels;
        app.currentChannels = channels;

        // The first load builds the adapter and grid; later loads reuse the adapter, swap its
        // items and scroll back to the top.
        if (adapter == null) {
            adapter = new ChannelAdapter(context, channels);
            ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
            ((RecyclerView) binding.recyclerView).setAdapter(adapter);

            int orientation = context.getResources().getConfiguration()
                    .orientation;

            // Six columns when isWideLayout is true, otherwise three.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, isWideLayout() ? 6 : 3);
            ((RecyclerView) binding.recyclerView).setLayoutManager(gridLayoutManager);
        } else {
            adapter.replaceItems(channels);
            ((RecyclerView) binding.recyclerView).smoothScrollToPosition(0);
        }
        // The adapter gets apiUrl only when chipsEnabled is set, otherwise null.
        adapter.playlistUrl = chipsEnabled ? apiUrl : null;
        ((RecyclerView) binding.recyclerView).setVisibility(View.VISIBLE);

        // This reapplies a query typed while no list was loaded.
        // A query that matches nothing hides the grid again.
        if (!searchQuery.isEmpty()) filterChannels(searchQuery);
    }

    /**
     * Streams for which buildStreamUrl returns null are dropped, so the result can be shorter than
     * response.streams. Each kept channel's links is a JSON string of the form
     * {"links":[{"name":"Link 1","link":...,"scheme":...,"api":...}]}, with a null api stored as
     * "" and tokenApi added only when non-empty.
     */
    public static ArrayList<Channel> toChannels(PlaylistResponse response, String type) {
        ArrayList<Channel> channels = new ArrayList<>();
        for (RawChannel stream : response.streams) {
            String link = DateUtils.buildStreamUrl(stream.server, stream.username, stream.password, stream.streamId, stream.extension);
            if (link != null) {
                Channel channel = new Channel();
                channel.name = stream.name;
                channel.logo = stream.logo;
                channel.id = stream.id;
                try {
                    JSONArray linksArray = new JSONArray();
                    JSONObject linkObject = new JSONObject();
                    linkObject.put("name", "Link 1");
                    linkObject.put("link", link);
                    linkObject.put("scheme", stream.scheme);
                    linkObject.put("api", stream.api != null ? stream.api : "");
                    if (!TextUtils.isEmpty(stream.tokenApi))
                        linkObject.put("tokenApi", stream.tokenApi);
                    linksArray.put(linkObject);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("links", linksArray);
                    channel.links = jsonObject.toString();
                } catch (JSONException ignored) {
                }
                // If building the JSON throws, the channel is still added, just without links
                // assigned here.
                channel.type = type;
                channels.add(channel);
            }
        }
        return channels;
    }

    public final void onPlaylistLoaded(PlaylistResponse response) {
        ArrayList<Channel> channels = toChannels(response, type);
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(false);
        // An empty result hides the grid and shows the empty text instead.
        if (channels.size() > 0) {
            showChannels(channels);
            ArrayList<String> categories = response.categories;
            // The chip row appears only for two or more categories; a single category hides it.
            if (!categories.isEmpty() && categories.size() > 1) {
                ((ChipGroup) binding.chipGroup).removeAllViews();
                Context chipContext = ((LinearLayout) binding.root).getContext();
                for (String cat : categories) {
                    Chip chip = (Chip) LayoutInflater.from(chipContext).inflate(LayoutIds.chip_playlist, (ChipGroup) binding.chipGroup, false);
                    chip.setText(cat);
                    chip.setId(View.generateViewId());
                    ((ChipGroup) binding.chipGroup).addView(chip);
                }
                ((Chip) ((ChipGroup) binding.chipGroup).getChildAt(0)).setChecked(true);

                // Runs ChannelsTask mode 1 on the main thread 100 ms after the chips are built and
                // the first one is checked.
                new Handler(Looper.getMainLooper()).postDelayed(new ChannelsTask(this, 1), 100L);

                ((ChipGroup) binding.chipGroup).setOnCheckedStateChangeListener(new ChannelsCallback(this));
                ((HorizontalScrollView) binding.chipScroll).setVisibility(View.VISIBLE);
            } else {
                ((HorizontalScrollView) binding.chipScroll).setVisibility(View.GONE);
            }
        } else {
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, apiUrl stays null and the loadChannels call in onCreateView throws. The
        // arguments must carry "api".
        if (getArguments() != null) {
            type = getArguments().getString("type");
            apiUrl = getArguments().getString("api");
            responses = null;
            lastUrl = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = ChannelsGridBinding.inflate(layoutInflater);
        ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(true);
        // app and context are assigned before loadChannels because showChannels reads both.
        app = (ProApplication) requireActivity().getApplication();
        context = requireContext();
        loadChannels();
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(new ChannelsCallback(this));
        return (LinearLayout) binding.root;
    }
}

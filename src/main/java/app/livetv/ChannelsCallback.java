package app.livetv;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ResponseCallback;
import model.Channel;
import model.LinkInfo;
import util.DateUtils;

/**
 * A ChannelsFragment's listener: the answer of a playlist url (M3U text, or a JSON list of
 * channels), pull to refresh, and the category chips of an Xtream-style playlist.
 */
public final class ChannelsCallback implements ResponseCallback, SwipeRefreshLayout.OnRefreshListener,
        ChipGroup.OnCheckedStateChangeListener {
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public final ChannelsFragment fragment;

    public ChannelsCallback(ChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(String body, boolean ok) {
        onChannelsParsed(ok ? parsePlaylist(body, fragment.type) : new ArrayList<>());
    }

    /**
     * Shows a parsed url or file playlist, which has no category chips; an empty one shows the
     * empty text.
     */
    public final void onChannelsParsed(ArrayList<Channel> channels) {
        fragment.binding.swipeRefresh.setRefreshing(false);
        fragment.binding.chipScroll.setVisibility(View.GONE);
        if (channels.isEmpty()) {
            fragment.binding.recyclerView.setVisibility(View.GONE);
            fragment.binding.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        fragment.chipsEnabled = false;
        fragment.binding.emptyText.setVisibility(View.GONE);
        fragment.showChannels(channels);
    }

    @Override
    public final void onRefresh() {
        fragment.onRefresh();
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        // Unchecking leaves no id; the chip that is checked next brings its own call.
        if (!checkedIds.isEmpty()) new ChannelsTask(fragment, 1).run();
    }

    /** The playlist in the file at path (under /storage); none when the file can't be read. */
    public static ArrayList<Channel> readPlaylistFile(String path, String type) {
        try {
            return parsePlaylist(new String(DateUtils.readAll(new FileInputStream(path)), StandardCharsets.UTF_8), type);
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Reads a playlist: a JSON list of channels when the text starts with '[', otherwise M3U.
     * Every channel gets the given source type, and one without an id of its own (no tvg-id or
     * "id") is known by its links, as favourites are: the player's other-channels list needs it.
     */
    public static ArrayList<Channel> parsePlaylist(String text, String type) {
        String body = text.trim();
        ArrayList<Channel> channels = body.startsWith("[") ? parseJson(body) : parseM3u(body);
        for (Channel channel : channels) {
            channel.type = type;
            if (channel.id == null) channel.id = channel.links;
        }
        return channels;
    }

    /**
     * [{"id","name","logo","links":[...]} or "url" in place of links, ...]. Entries with
     * neither links nor url are skipped.
     */
    private static ArrayList<Channel> parseJson(String body) {
        ArrayList<Channel> channels = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(body);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) continue;
                String links = item.has("links") ? LinkInfo.linksJson(item.opt("links")) : singleLink(item.optString("url", ""));
                if (links == null) continue;
                Channel channel = new Channel();
                channel.id = item.optString("id", null);
                channel.name = item.optString("name", null);
                channel.logo = emptyToNull(item.optString("logo", ""));
                channel.links = links;
                channels.add(channel);
            }
        } catch (JSONException e) {
            channels.clear();
        }
        return channels;
    }

    /**
     * #EXTINF:-1 tvg-id="..." tvg-logo="..." group-title="...",Name followed by the stream url on
     * the next line that is not a # line.
     */
    private static ArrayList<Channel> parseM3u(String body) {
        ArrayList<Channel> channels = new ArrayList<>();
        Channel pending = null;
        for (String rawLine : body.split("\\r?\\n")) {
            String line = rawLine.trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("#EXTINF")) {
                pending = new Channel();
                // The name follows the first comma after the attributes, whose values may hold commas.
                int lastQuote = line.lastIndexOf('"');
                int comma = line.indexOf(',', lastQuote < 0 ? 0 : lastQuote);
                pending.name = comma < 0 ? "" : line.substring(comma + 1).trim();
                Matcher matcher = ATTRIBUTE.matcher(comma < 0 ? line : line.substring(0, comma));
                while (matcher.find()) {
                    String value = matcher.group(2);
                    switch (matcher.group(1)) {
                        case "tvg-logo":
                            pending.logo = emptyToNull(value);
                            break;
                        case "tvg-id":
                            pending.id = emptyToNull(value);
                            break;
                    }
                }
            } else if (!line.startsWith("#") && pending != null) {
                pending.links = singleLink(line);
                channels.add(pending);
                pending = null;
            }
        }
        return channels;
    }

    /** The links JSON of a channel with one stream url: {"links":[{"name":"Link 1","link":url}]}. */
    private static String singleLink(String url) {
        if (url.isEmpty()) return null;
        try {
            JSONObject link = new JSONObject().put("name", "Link 1").put("link", url);
            return new JSONObject().put("links", new JSONArray().put(link)).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}

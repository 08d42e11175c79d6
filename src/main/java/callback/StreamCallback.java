package callback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ResponseCallback;
import model.RawChannel;
import playlist.PlaylistResponse;

/**
 * Answer of one of the two requests of an Xtream-style playlist: baseUrl +
 * "&action=get_live_streams" (isCategories false) or baseUrl + "&action=get_live_categories"
 * (isCategories true). The two callbacks of one load meet in a PlaylistResponse kept under baseUrl
 * in the fragment's map (app.livetv.ChannelsFragment.responses for mode 1,
 * tv.channels.ChannelsFragment.responses for mode 2, tasks.PayloadTask.responses for mode 3);
 * when both answers are in, the response
 * goes to the fragment's onPlaylistLoaded. A failed or unreadable answer counts as an empty list.
 * The streams' server, username and password are taken from baseUrl
 * ("server/player_api.php?username=u&password=p").
 */
public final class StreamCallback implements ResponseCallback {
    public final Object fragment;
    public final boolean isCategories;
    public final String baseUrl;
    // 1: the phone's app.livetv.ChannelsFragment, 2: the TV's tv.channels.ChannelsFragment, 3: a
    // tasks.PayloadTask playing an Xtream favourite.
    public final int mode;

    public StreamCallback(Object fragment, boolean isCategories, String baseUrl, int mode) {
        this.fragment = fragment;
        this.isCategories = isCategories;
        this.baseUrl = baseUrl;
        this.mode = mode;
    }

    @Override
    public final void onResponse(String body, boolean ok) {
        HashMap pending = pendingResponses();
        PlaylistResponse response = (PlaylistResponse) pending.get(baseUrl);
        // A response that is already complete belongs to an earlier load of the same playlist.
        if (response == null || (response.streams != null && response.categories != null)) {
            response = new PlaylistResponse();
            pending.put(baseUrl, response);
        }
        if (isCategories) {
            readCategories(response, ok ? body : null);
        } else {
            response.streams = readStreams(ok ? body : null);
        }
        if (response.streams == null || response.categories == null) return;

        if (mode == 3) {
            ((tasks.PayloadTask) fragment).onPlaylistLoaded(response);
        } else if (mode == 1) {
            app.livetv.ChannelsFragment channelsFragment = (app.livetv.ChannelsFragment) fragment;
            channelsFragment.lastUrl = baseUrl;
            channelsFragment.chipsEnabled = true;
            channelsFragment.onPlaylistLoaded(response);
        } else {
            ((tv.channels.ChannelsFragment) fragment).onPlaylistLoaded(response);
        }
    }

    private HashMap pendingResponses() {
        if (mode == 3) return ((tasks.PayloadTask) fragment).responses;
        if (mode == 1) {
            app.livetv.ChannelsFragment channelsFragment = (app.livetv.ChannelsFragment) fragment;
            if (channelsFragment.responses == null) channelsFragment.responses = new HashMap();
            return channelsFragment.responses;
        }
        tv.channels.ChannelsFragment channelsFragment = (tv.channels.ChannelsFragment) fragment;
        if (channelsFragment.responses == null) channelsFragment.responses = new HashMap();
        return channelsFragment.responses;
    }

    /**
     * [{"category_id":"1","category_name":"News"},...] into the response's names and ids.
     */
    private static void readCategories(PlaylistResponse response, String body) {
        response.categories = new ArrayList<>();
        response.categoryIds = new ArrayList<>();
        if (body == null) return;
        try {
            JSONArray array = new JSONArray(body.trim());
            for (int i = 0; i < array.length(); i++) {
                JSONObject category = array.optJSONObject(i);
                if (category == null) continue;
                response.categories.add(category.optString("category_name"));
                response.categoryIds.add(category.optString("category_id"));
            }
        } catch (JSONException e) {
            response.categories.clear();
            response.categoryIds.clear();
        }
    }

    /**
     * [{"stream_id":1,"name":...,"stream_icon":...,"category_id":...},...] into raw channels; the
     * stream id is also the channel's id.
     */
    private ArrayList<RawChannel> readStreams(String body) {
        ArrayList<RawChannel> streams = new ArrayList<>();
        if (body == null) return streams;
        String address = baseUrl.contains("?") ? baseUrl.substring(0, baseUrl.indexOf('?')) : baseUrl;
        int apiPath = address.lastIndexOf("/player_api.php");
        String server = apiPath >= 0 ? address.substring(0, apiPath) : address;
        String username = queryValue("username");
        String password = queryValue("password");
        try {
            JSONArray array = new JSONArray(body.trim());
            for (int i = 0; i < array.length(); i++) {
                JSONObject stream = array.optJSONObject(i);
                if (stream == null) continue;
                RawChannel channel = new RawChannel();
                channel.streamId = stream.optString("stream_id", null);
                channel.id = channel.streamId;
                channel.name = stream.optString("name", null);
                String icon = stream.optString("stream_icon", "");
                channel.logo = icon.isEmpty() ? null : icon;
                channel.categoryId = stream.optString("category_id", null);
                channel.server = server;
                channel.username = username;
                channel.password = password;
                channel.scheme = stream.optString("scheme", null);
                channel.api = stream.optString("api", null);
                channel.tokenApi = stream.optString("tokenApi", null);
                streams.add(channel);
            }
        } catch (JSONException e) {
            streams.clear();
        }
        return streams;
    }

    /**
     * The raw value of a query parameter of baseUrl, or null. The value is used as written, since
     * it becomes part of the stream url's path.
     */
    private String queryValue(String name) {
        int query = baseUrl.indexOf('?');
        if (query < 0) return null;
        for (String pair : baseUrl.substring(query + 1).split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return null;
    }
}

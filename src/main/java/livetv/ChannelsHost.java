package livetv;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ResponseCallback;
import fragments.SportsFragment;
import model.ChannelSource;

/**
 * Receives the sports API's answer for a SportsFragment and keeps its categories in state; the
 * category grid's clicks (ActionClickListener action 0) reach the fragment's state through it.
 * The answer is a JSON array of objects {"name", "logo", "url", "type"}.
 */
public final class ChannelsHost implements ResponseCallback {
    public final ChannelsState state;

    public ChannelsHost(ChannelsState state) {
        this.state = state;
    }

    /**
     * A good answer replaces the categories and shows them under the current search; a failed or
     * unreadable one keeps the categories shown before. Either way the spinner stops.
     */
    @Override
    public void onResponse(String body, boolean ok) {
        SportsFragment owner = state.owner;
        owner.swipeRefresh.setRefreshing(false);
        if (!ok) return;
        try {
            JSONArray array = new JSONArray(body);
            state.allChannels.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json == null) continue;
                ChannelSource source = new ChannelSource();
                source.name = json.optString("name", "");
                source.logo = json.optString("logo", null);
                source.url = json.optString("url", "");
                source.type = json.optString("type", "");
                state.allChannels.add(source);
            }
            owner.filter(owner.query);
        } catch (JSONException ignored) {
        }
    }
}

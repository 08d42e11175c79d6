package dialogs;

import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lannerex.live.PlayerActivity;
import com.lannerex.live.app.ProApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import model.LinkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the player (PlayerActivity) for a channel, an event or a highlight.
 */
public final class PlaylistLauncher {

    private PlaylistLauncher() {
    }

    /**
     * Opens the player with the links JSON of a channel or an event. id names what is played (the
     * channel's id, the event's stream name); it becomes ProApplication.currentChannelId, which
     * the player's other-channels list leaves out.
     */
    public static void open(FragmentActivity activity, ProApplication app, String title, String id, String links, boolean encoded) {
        openLinks(activity, app, title, LinkInfo.parseLinks(decodeLinks(links, encoded)), id, encoded);
    }

    /**
     * Opens the player with links already read (LinkInfo). With no links a short message is shown
     * instead. Opened from the player itself (its other-channels list), the new player replaces
     * the old one.
     */
    public static void openLinks(FragmentActivity activity, ProApplication app, String title, ArrayList links, String id, boolean encoded) {
        if (links == null || links.isEmpty()) {
            Toast.makeText(activity, "No links available.", Toast.LENGTH_SHORT).show();
            return;
        }
        app.currentChannelId = id;
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("links", toJson(links));
        activity.startActivity(intent);
        if (activity instanceof PlayerActivity) {
            activity.finish();
        }
    }

    /**
     * The links JSON as text. Links of the app's own server (events, highlights, "custom" channels:
     * encoded) may come Base64-encoded; text that already is JSON is used as it is.
     */
    public static String decodeLinks(String links, boolean encoded) {
        if (!encoded || links == null) return links;
        String text = links.trim();
        if (text.startsWith("{") || text.startsWith("[")) return text;
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    /** The links as {"links":[{"name","link","scheme","api","tokenApi","kind"}]}. */
    public static String toJson(ArrayList links) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : links) {
                LinkInfo link = (LinkInfo) item;
                JSONObject json = new JSONObject();
                json.put("name", link.title);
                json.put("link", link.url);
                json.put("scheme", link.param);
                json.put("api", link.extra);
                json.put("tokenApi", link.tokenApi);
                json.put("kind", link.kind);
                array.put(json);
            }
            return new JSONObject().put("links", array).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}

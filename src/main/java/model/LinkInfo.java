package model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One playable link of a channel, event or highlight: {"name","link","scheme","api","tokenApi",
 * "kind"}. title is the label, url the stream or page, param the DRM scheme, extra the key or
 * licence address, kind how the url is played (0 stream, 1 web page sniffed for its media url).
 */
public class LinkInfo {
    public String title;
    public String url;
    public String param;
    public String extra;
    public String tokenApi;
    public int kind;

    public static LinkInfo fromJson(JSONObject json) {
        LinkInfo link = new LinkInfo();
        link.title = json.optString("name", "");
        link.url = json.optString("link", "");
        link.param = json.optString("scheme", "");
        link.extra = json.optString("api", "");
        link.tokenApi = json.optString("tokenApi", "");
        link.kind = json.optInt("kind", 0);
        return link;
    }

    /**
     * Reads the links of a links JSON ({"links":[...]} or a bare array). Unreadable text gives an
     * empty list.
     */
    public static ArrayList<LinkInfo> parseLinks(String linksJson) {
        ArrayList<LinkInfo> links = new ArrayList<>();
        if (linksJson == null) return links;
        try {
            String text = linksJson.trim();
            JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("links");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) links.add(fromJson(json));
            }
        } catch (JSONException ignored) {
        }
        return links;
    }

    /**
     * Brings a "links" value to the one form players read: {"links":[...]} as text. value may be
     * that array, that object, or either as text; anything else gives null.
     */
    public static String linksJson(Object value) {
        try {
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (text.startsWith("[")) value = new JSONArray(text);
                else if (text.startsWith("{")) value = new JSONObject(text);
            }
            if (value instanceof JSONArray) return new JSONObject().put("links", value).toString();
            if (value instanceof JSONObject) return value.toString();
        } catch (JSONException ignored) {
        }
        return null;
    }
}

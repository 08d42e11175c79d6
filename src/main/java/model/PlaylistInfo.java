package model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A highlight: a two-team card (teamBName set) or a single-name card, with its date
 * ("yyyy-MM-dd") and links, both as a list (links) and as the links JSON (linksJson).
 */
public class PlaylistInfo {
    public String label;
    public String subLabel;
    public String teamAName;
    public String teamBName;
    public String date;
    public String eventLogo;
    public String teamALogo;
    public String teamBLogo;
    public String tag;
    public String linksJson;
    public ArrayList<LinkInfo> links;

    public static PlaylistInfo fromJson(JSONObject json) {
        PlaylistInfo info = new PlaylistInfo();
        info.label = json.optString("label", "");
        info.subLabel = json.optString("subLabel", "");
        info.teamAName = json.optString("teamAName", "");
        info.teamBName = json.optString("teamBName", "");
        info.date = json.optString("date", "");
        info.eventLogo = json.optString("eventLogo", null);
        info.teamALogo = json.optString("teamALogo", null);
        info.teamBLogo = json.optString("teamBLogo", null);
        info.tag = json.optString("tag", "");
        info.linksJson = LinkInfo.linksJson(json.opt("links"));
        info.links = LinkInfo.parseLinks(info.linksJson);
        return info;
    }

    /** The highlights of a JSON list (none for null); entries that are no object are skipped. */
    public static ArrayList<PlaylistInfo> listFromJson(JSONArray json) {
        ArrayList<PlaylistInfo> items = new ArrayList<>();
        for (int i = 0; json != null && i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            if (item != null) items.add(fromJson(item));
        }
        return items;
    }
}

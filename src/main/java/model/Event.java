package model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import util.DateUtils;

/**
 * One event of the config's "events" array. Dates are "yyyy-MM-dd" and times "HH:mm:ss" (or
 * "HH:mm"), in UTC. An event without awayName is shown as a single-name card.
 */
public class Event {
    public String category;
    public String league;
    public String round;
    public String homeName;
    public String awayName;
    public String eventLogo;
    public String teamALogo;
    public String teamBLogo;
    public String streamName;
    /** The links as a JSON object {"links":[{"name","link","scheme","api",...}]}. */
    public String linksJson;
    public String startDate;
    public String startTime;
    public String endDate;
    public String endTime;

    /**
     * Reads one event. "links" may be an array of link objects, an object holding "links", or
     * that object as a string.
     */
    public static Event fromJson(JSONObject json) {
        Event event = new Event();
        event.category = json.optString("category", "");
        event.league = json.optString("league", "");
        event.round = json.optString("round", "");
        event.homeName = json.optString("homeName", "");
        event.awayName = json.optString("awayName", "");
        event.eventLogo = json.optString("eventLogo", null);
        event.teamALogo = json.optString("teamALogo", null);
        event.teamBLogo = json.optString("teamBLogo", null);
        event.streamName = json.optString("streamName", "");
        event.linksJson = LinkInfo.linksJson(json.opt("links"));
        event.startDate = json.optString("startDate", "");
        event.startTime = json.optString("startTime", "");
        event.endDate = json.optString("endDate", "");
        event.endTime = json.optString("endTime", "");
        return event;
    }

    /**
     * Splits the events into four lists by their state now: [all, live, finished, upcoming]. An
     * event has finished once its end has passed and is live once its start has passed. Entries
     * that are not objects are skipped.
     */
    public static ArrayList<List<Event>> splitByStatus(JSONArray events) {
        List<Event> all = new ArrayList<>();
        List<Event> live = new ArrayList<>();
        List<Event> finished = new ArrayList<>();
        List<Event> upcoming = new ArrayList<>();
        if (events != null) {
            for (int i = 0; i < events.length(); i++) {
                JSONObject json = events.optJSONObject(i);
                if (json == null) continue;
                Event event = fromJson(json);
                all.add(event);
                if (DateUtils.isEnded(event.endDate, event.endTime)) finished.add(event);
                else if (DateUtils.isLive(event.startDate, event.startTime)) live.add(event);
                else upcoming.add(event);
            }
        }
        ArrayList<List<Event>> lists = new ArrayList<>();
        lists.add(all);
        lists.add(live);
        lists.add(finished);
        lists.add(upcoming);
        return lists;
    }
}

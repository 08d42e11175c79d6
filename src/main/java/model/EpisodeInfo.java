package model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import util.DateUtils;

/**
 * A category of events with its counts, in the status chips' order: all events of the category
 * (totalCount), and how many of them are live (liveCount), upcoming (upcomingCount) and finished (finishedCount).
 */
public class EpisodeInfo {
    public String name;
    public int totalCount;
    public int liveCount;
    public int upcomingCount;
    public int finishedCount;

    public EpisodeInfo(String name) {
        this.name = name;
    }

    /**
     * The first entry is "All" with the counts of every event, followed by one entry per category
     * in the order the categories first appear.
     */
    public static ArrayList<EpisodeInfo> fromEvents(List<Event> events) {
        EpisodeInfo all = new EpisodeInfo("All");
        LinkedHashMap<String, EpisodeInfo> byCategory = new LinkedHashMap<>();
        for (Event event : events) {
            String category = event.category == null ? "" : event.category.trim();
            EpisodeInfo info = byCategory.get(category);
            if (info == null) {
                info = new EpisodeInfo(category);
                byCategory.put(category, info);
            }
            all.count(event);
            info.count(event);
        }
        ArrayList<EpisodeInfo> list = new ArrayList<>();
        list.add(all);
        list.addAll(byCategory.values());
        return list;
    }

    private void count(Event event) {
        totalCount++;
        if (DateUtils.isEnded(event.endDate, event.endTime)) finishedCount++;
        else if (DateUtils.isLive(event.startDate, event.startTime)) liveCount++;
        else upcomingCount++;
    }
}

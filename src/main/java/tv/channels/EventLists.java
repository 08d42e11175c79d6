package tv.channels;

import java.util.ArrayList;
import java.util.List;

import model.Event;

/** SeriesFragment's events split by status, one list per status chip. */
public final class EventLists {
    public List<Event> all = new ArrayList<>();
    public List<Event> live = new ArrayList<>();
    public List<Event> upcoming = new ArrayList<>();
    public List<Event> finished = new ArrayList<>();
}

package playlist;

import java.util.ArrayList;

import model.RawChannel;

/**
 * The two answers of an Xtream-style playlist, collected by callback.StreamCallback: the live
 * streams, and the live categories as names with their ids at the same index (categories.get(i)
 * is the name of categoryIds.get(i)). A field stays null until its answer has arrived.
 */
public final class PlaylistResponse {
    public ArrayList<RawChannel> streams;
    public ArrayList<String> categories;
    public ArrayList<String> categoryIds;
}

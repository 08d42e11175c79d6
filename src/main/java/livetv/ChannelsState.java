package livetv;

import java.util.ArrayList;

import episodes.EpisodeAdapter;
import fragments.SportsFragment;
import model.ChannelSource;

/**
 * What SportsFragment shows (its sportsData): every category loaded from the sports API, and the
 * grid adapter that shows all of them or those matching the search.
 */
public final class ChannelsState {
    public final SportsFragment owner;
    public final ArrayList<ChannelSource> allChannels = new ArrayList<>();
    public EpisodeAdapter adapter;

    public ChannelsState(SportsFragment owner) {
        this.owner = owner;
    }
}

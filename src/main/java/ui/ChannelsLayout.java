package ui;

import androidx.fragment.app.FragmentContainerView;

/**
 * MainActivity's content area: the six fragment containers stacked in `content`, of which the
 * activity shows one screen at a time (events, sports, categories, channels, favourites,
 * notifications).
 */
public final class ChannelsLayout {
    public final FragmentContainerView categoriesContainer;
    public final FragmentContainerView channelsContainer;
    public final FragmentContainerView eventsContainer;
    public final FragmentContainerView favContainer;
    public final FragmentContainerView notiContainer;
    public final FragmentContainerView sportsContainer;
    /** The number MainActivity passes with the containers; this layout has one kind. */
    public final int kind;

    public ChannelsLayout(FragmentContainerView categoriesContainer, FragmentContainerView channelsContainer,
                          FragmentContainerView eventsContainer, FragmentContainerView favContainer,
                          FragmentContainerView notiContainer, FragmentContainerView sportsContainer, int kind) {
        this.categoriesContainer = categoriesContainer;
        this.channelsContainer = channelsContainer;
        this.eventsContainer = eventsContainer;
        this.favContainer = favContainer;
        this.notiContainer = notiContainer;
        this.sportsContainer = sportsContainer;
        this.kind = kind;
    }
}

/*
 * Inflates the channel grid layout and hands back its views in one holder, failing at once when a
 * required child is absent. inflate looks up each child by id in a fixed order, setting the id
 * variable before each lookup, so that when one returns null the exception names exactly that id.
 * The constructor only stores what it is given, so code that builds a binding directly must supply
 * non-null views itself.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import res.LayoutIds;
import res.ResIds;

/**
 * The views of app.livetv.ChannelsFragment's channel grid (fragment_channel_grid): the category
 * chip row, the pull-to-refresh layout around the grid and the empty-list text.
 */
public final class ChannelsGridBinding {
    /**
     * The inflated view itself, cast in inflate; a layout whose root is not a LinearLayout throws
     * ClassCastException there.
     */
    public final LinearLayout root;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    public final HorizontalScrollView chipScroll;
    public final ChipGroup chipGroup;

    /**
     * Stores the views as given; inflate reaches this only after every lookup returned non-null.
     */
    public ChannelsGridBinding(LinearLayout root, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView,
                               TextView emptyText, HorizontalScrollView chipScroll, ChipGroup chipGroup) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.chipScroll = chipScroll;
        this.chipGroup = chipGroup;
    }

    /**
     * Inflates the layout without a parent. Every view is required: a missing one throws with the
     * name of its id.
     */
    public static ChannelsGridBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's XML layout params are not applied
        // until a caller adds it to a parent.
        View view = inflater.inflate(LayoutIds.fragment_channel_grid, null, false);
        // id always holds the id of the lookup in progress, so at the throw it is the first one
        // not found; for example, if the grid is absent the message names channel_grid and the
        // later ids are never tried.
        int id = ResIds.channel_swipe_refresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
        if (swipeRefresh != null) {
            id = ResIds.channel_grid;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ResIds.channel_empty_text;
                TextView emptyText = ViewBindings.findChildViewById(view, id);
                if (emptyText != null) {
                    id = ResIds.channel_chip_scroll;
                    HorizontalScrollView chipScroll = ViewBindings.findChildViewById(view, id);
                    if (chipScroll != null) {
                        id = ResIds.channel_chip_group;
                        ChipGroup chipGroup = ViewBindings.findChildViewById(view, id);
                        if (chipGroup != null) {
                            return new ChannelsGridBinding((LinearLayout) view, swipeRefresh, recyclerView,
                                    emptyText, chipScroll, chipGroup);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id held at that
        // point into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

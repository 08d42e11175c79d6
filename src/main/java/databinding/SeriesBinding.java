/*
 * Looks up each view of the TV events screen once, in the constructor, from the inflated layout
 * passed in, and keeps them in final fields so the screen's code reaches them without searching
 * again.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import res.ResIds;

/**
 * The views of fragment_tv_series (the TV events screen): the status chips, the category row, the
 * event list, the empty state and the loading indicator.
 */
public final class SeriesBinding {
    public final LinearLayout root;
    public final ChipGroup chipGroup;
    public final Chip chipAll, chipLive, chipUpcoming, chipFinished;
    public final RecyclerView categoryList;
    public final RecyclerView eventList;
    public final LinearLayout emptyView;
    public final ProgressBar progress;

    public SeriesBinding(View view) {
        // The layout's root itself must be a LinearLayout; any other root type fails here with a
        // ClassCastException.
        root = (LinearLayout) view;
        // An id missing from the layout leaves its field null instead of failing here.
        chipGroup = view.findViewById(ResIds.chipGroupFilter);
        chipAll = view.findViewById(ResIds.chipAll);
        chipLive = view.findViewById(ResIds.chipLive);
        chipUpcoming = view.findViewById(ResIds.chipUpcoming);
        chipFinished = view.findViewById(ResIds.chipFinished);
        categoryList = view.findViewById(ResIds.series_categories);
        eventList = view.findViewById(ResIds.series_events);
        emptyView = view.findViewById(ResIds.no_event_layout);
        progress = view.findViewById(ResIds.progress);
    }
}

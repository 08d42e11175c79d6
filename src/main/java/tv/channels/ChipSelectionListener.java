/*
 * Reacts to a checked chip by picking one of four SeriesFragment event lists: live, upcoming or
 * finished, and all for any other id. It records filterType 1, 2, 3 or 0, applies the selected
 * category again, shows the empty view when nothing matches and pushes the banner and items to the
 * adapter. The event is ignored when no chip is checked or when no adapter exists yet.
 */
package tv.channels;

import res.ResIds;

import android.view.View;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

public final class ChipSelectionListener implements ChipGroup.OnCheckedStateChangeListener {

    public final SeriesFragment owner;

    public ChipSelectionListener(SeriesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, List<Integer> ids) {
        SeriesFragment seriesFragment = this.owner;
        if (!ids.isEmpty() && seriesFragment.adapter != null) {
            int checkedId = ids.get(0);
            seriesFragment.resetState();
            if (checkedId == ResIds.chipLive) {
                seriesFragment.filterType = 1;
                seriesFragment.sourceItems = seriesFragment.eventLists.live;
            } else if (checkedId == ResIds.chipUpcoming) {
                seriesFragment.filterType = 2;
                seriesFragment.sourceItems = seriesFragment.eventLists.upcoming;
            } else if (checkedId == ResIds.chipFinished) {
                seriesFragment.filterType = 3;
                seriesFragment.sourceItems = seriesFragment.eventLists.finished;
            } else {
                seriesFragment.filterType = 0;
                seriesFragment.sourceItems = seriesFragment.eventLists.all;
            }
            // skipReset spares the position reset for one change only and is cleared here.
            if (!seriesFragment.skipReset) {
                seriesFragment.resetPosition();
            } else {
                seriesFragment.skipReset = false;
            }
            // The chosen category is applied again to the newly chosen list.
            seriesFragment.visibleItems = seriesFragment.filterItems(seriesFragment.selectedCategory);
            if (seriesFragment.visibleItems.isEmpty()) {
                seriesFragment.binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                seriesFragment.binding.emptyView.setVisibility(View.GONE);
            }
            seriesFragment.adapter.setData(seriesFragment.bannerAd, seriesFragment.bannerAction, seriesFragment.visibleItems);
        }
    }
}

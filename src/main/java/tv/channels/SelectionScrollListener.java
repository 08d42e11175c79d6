package tv.channels;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import tvadapters.ChannelViewHolder;

/**
 * Finishes a D-pad move of the TV channel grid that had to scroll first: once the grid has scrolled
 * (smoothScrollToPosition) or been laid out again (scrollToPosition, also when the target was in
 * view already), the cell at the fragment's selectedPosition is selected.
 */
public final class SelectionScrollListener extends RecyclerView.OnScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChannelsFragment fragment;

    public SelectionScrollListener(ChannelsFragment fragment) {
        this.fragment = fragment;
        fragment.binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        selectPending();
    }

    @Override
    public void onGlobalLayout() {
        selectPending();
    }

    public void selectPending() {
        ChannelsFragment fragment = this.fragment;
        // Only while the grid has focus: the other areas hide the selection on purpose.
        if (fragment.adapter == null || fragment.focusArea != 2 || fragment.getView() == null) return;
        int position = fragment.selectedPosition;
        if (position < 0 || position >= fragment.adapter.getItemCount()) return;
        if (fragment.adapter.selectedIndex == position && fragment.adapter.selectedHolder != null) return;
        RecyclerView recyclerView = (RecyclerView) fragment.binding.recyclerView;
        ChannelViewHolder holder = (ChannelViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) fragment.adapter.selectItem(holder, position);
    }
}

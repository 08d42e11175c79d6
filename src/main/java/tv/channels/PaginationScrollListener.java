package tv.channels;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads more SeriesFragment items while scrolling. Mode 0 loads the next events and any other mode
 * the next categories.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {

    public final SeriesFragment owner;
    public final int mode;

    public PaginationScrollListener(SeriesFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;

        }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (mode) {
            case 0 -> {
                // Skipped while isLoading is set, so repeated scroll events do not start a second
                // load.
                if (!owner.isLoading) {
                    owner.loadNextEvents();
                }
            }
            default -> {
                if (!owner.isLoading) {
                    owner.loadNextCategories();
                }
            }
        }
    }
}

package common;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of a small screen: its root, the "not available" text, the progress bar and the
 * grid. layout tells which layout they come from (9: fragment_more).
 */
public final class Holder {
    public final LinearLayout root;
    public final TextView notAvailable;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final int layout;

    public Holder(LinearLayout root, TextView notAvailable, ProgressBar progress, RecyclerView recyclerView, int layout) {
        this.root = root;
        this.notAvailable = notAvailable;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.layout = layout;
    }
}

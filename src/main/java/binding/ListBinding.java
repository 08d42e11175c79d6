package binding;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The views of the favourites and notifications lists (fragment_favorite, fragment_notification),
 * whose root is the pull-to-refresh layout itself: root and swipeRefresh are the same view.
 */
public final class ListBinding {
    public final SwipeRefreshLayout root;
    public final TextView notAvailable;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public ListBinding(SwipeRefreshLayout root, TextView notAvailable, RecyclerView recyclerView,
                       SwipeRefreshLayout swipeRefresh) {
        this.root = root;
        this.notAvailable = notAvailable;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}

/*
 * Holds direct references to the views of the events screen, each set once by the constructor as a
 * final field, so callers reach them without looking them up by id. The banner has two views, an
 * image and a web view, and the filter area above the list is a nested binding of its own.
 */
package views;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.FilterBinding;

/**
 * The views of LiveFragment's fragment_event layout, whose root is the pull-to-refresh layout.
 */
public final class LiveBinding {
    public final SwipeRefreshLayout root;
    public final ImageView bannerImg;
    public final WebView bannerWeb;
    public final LinearLayout noEventLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * The filter bar's chips, message card and event type list are reached through this nested
     * binding, not through fields of this class.
     */
    public final FilterBinding topContainer;

    public LiveBinding(SwipeRefreshLayout root, ImageView bannerImg, WebView bannerWeb,
                       LinearLayout noEventLayout, RecyclerView recyclerView,
                       SwipeRefreshLayout swipeRefresh, FilterBinding topContainer) {
        this.root = root;
        this.bannerImg = bannerImg;
        this.bannerWeb = bannerWeb;
        this.noEventLayout = noEventLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.topContainer = topContainer;
    }
}

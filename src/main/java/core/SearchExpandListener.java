package core;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.lannerex.live.MainActivity;

/**
 * While the toolbar's search is open, the favourites and refresh items make room for it. Closing
 * the search shows them again and leaves the search idle (the open lists were reset by the
 * emptied query).
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final MainActivity activity;
    public final MenuItem favoritesItem;
    public final MenuItem refreshItem;

    public SearchExpandListener(MainActivity activity, MenuItem favoritesItem, MenuItem refreshItem) {
        this.activity = activity;
        this.favoritesItem = favoritesItem;
        this.refreshItem = refreshItem;
    }

    @Override
    public boolean onMenuItemActionExpand(@NonNull MenuItem item) {
        favoritesItem.setVisible(false);
        refreshItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(@NonNull MenuItem item) {
        favoritesItem.setVisible(true);
        refreshItem.setVisible(true);
        MainActivity.applySearchQuery(activity, null);
        return true;
    }
}

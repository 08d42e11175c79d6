package core;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.lannerex.live.MainActivity;

import fragments.SectionFragment;
import app.livetv.FavoritesFragment;
import app.livetv.NotificationFragment;
import res.ResIds;

/**
 * MainActivity's toolbar items. Action 0 opens the favourites screen (favoritesFragment in
 * favContainer, flag favoritesOpen), action 2 the notifications screen (notificationFragment in
 * notiContainer, flag notificationsOpen, its item hidden meanwhile); a screen opened before is
 * reloaded. Each covers the bottom navigation, shows the item's title and a back arrow; the back
 * key closes it (MainActivity.onBackPressed) and restores lastTitle. Only one of the two is open
 * at a time. Action 1 reloads the screen on view.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;
    public final int action;

    public MenuClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public boolean onMenuItemClick(@NonNull MenuItem item) {
        MainActivity a = activity;
        switch (action) {
            case 0:
                collapseSearch();
                closeNotifications();
                if (!a.favoritesOpen) saveTitle();
                a.favoritesOpen = true;
                if (a.favoritesFragment == null) {
                    a.favoritesFragment = new FavoritesFragment();
                    a.getSupportFragmentManager().beginTransaction()
                            .add(ResIds.fav_fragment_container, a.favoritesFragment).commit();
                } else {
                    a.favoritesFragment.onRefresh();
                }
                a.currentDetailFragment = a.favoritesFragment;
                a.layoutBinding.favContainer.setVisibility(View.VISIBLE);
                showScreen(item);
                return true;
            case 1:
                SectionFragment shown = a.currentDetailFragment != null ? a.currentDetailFragment : a.currentFragment;
                if (shown != null) shown.onRefresh();
                return true;
            default:
                collapseSearch();
                closeFavorites();
                if (!a.notificationsOpen) saveTitle();
                a.notificationsOpen = true;
                if (a.notificationFragment == null) {
                    a.notificationFragment = new NotificationFragment();
                    a.getSupportFragmentManager().beginTransaction()
                            .add(ResIds.noti_fragment_container, a.notificationFragment).commit();
                } else {
                    a.notificationFragment.onRefresh();
                }
                a.currentDetailFragment = a.notificationFragment;
                a.notificationsItem.setVisible(false);
                a.layoutBinding.notiContainer.setVisibility(View.VISIBLE);
                showScreen(item);
                return true;
        }
    }

    /** The title to restore when the screen closes: the category's while one is open. */
    private void saveTitle() {
        activity.lastTitle = activity.categoryOpen ? activity.detailTitle : activity.appName;
    }

    /** Ends a search first, so its emptied query resets the screen that was searched. */
    private void collapseSearch() {
        if (activity.searchItem != null) activity.searchItem.collapseActionView();
    }

    private void showScreen(MenuItem item) {
        activity.mainBinding.bottomNavigation.setVisibility(View.GONE);
        activity.contentBinding.toolbarTitle.setText(item.getTitle());
        activity.showBackNavigation();
    }

    /** Hides the notifications screen, as its back key would, but keeps the title and toolbar. */
    private void closeNotifications() {
        if (!activity.notificationsOpen) return;
        activity.notificationsOpen = false;
        activity.notificationsItem.setVisible(true);
        activity.layoutBinding.notiContainer.setVisibility(View.GONE);
    }

    /** Hides the favourites screen, as its back key would, but keeps the title and toolbar. */
    private void closeFavorites() {
        if (!activity.favoritesOpen) return;
        activity.favoritesOpen = false;
        activity.proApp.channelListData = null;
        activity.layoutBinding.favContainer.setVisibility(View.GONE);
    }
}

package core;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;
import com.lannerex.live.MainActivity;

import res.ResIds;

/**
 * MainActivity's bottom navigation: events, categories (the sports list) or highlights, with the app's name
 * as the toolbar title. It is also the promo screen's listener: when the promo is closed, the
 * activity gives way to the Telegram dialog.
 */
public final class NavItemListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public NavItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == ResIds.navigation_events) {
            activity.showEventsFragment();
        } else if (id == ResIds.navigation_categories) {
            activity.showSportsFragment();
        } else if (id == ResIds.navigation_highlights) {
            activity.showHighlightsFragment();
        } else {
            return false;
        }
        activity.contentBinding.toolbarTitle.setText(activity.appName);
        return true;
    }

    /**
     * Closes the promo screen once its countdown is over, the same way the back key does:
     * MainActivity removes it and shows the Telegram dialog.
     */
    public final void closePromo() {
        activity.onBackPressed();
    }
}

/*
 * Forwards a swipe-to-refresh gesture to the reload method of the one fragment it was built with.
 */
package tasks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.livetv.FavoritesFragment;
import app.livetv.NotificationFragment;

/**
 * Pull-to-refresh of the list screens: mode 28 reloads a FavoritesFragment, mode 29 a
 * NotificationFragment.
 */
public final class FragmentListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int mode;
    /**
     * Held as Object so one class serves both fragment types; it is cast only when a refresh
     * arrives.
     */
    public final Object fragment;

    public FragmentListener(int mode, Object fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Any other mode ignores the gesture; a fragment not matching its mode throws
        // ClassCastException.
        switch (this.mode) {
            case 28:
                ((FavoritesFragment) this.fragment).onRefresh();
                return;
            case 29:
                ((NotificationFragment) this.fragment).onRefresh();
                return;
        }
    }
}

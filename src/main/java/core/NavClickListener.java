package core;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.lannerex.live.MainActivity;

/**
 * The toolbar's navigation button: action 0 opens the drawer, action 1 goes back (from a
 * category's channels, favourites or notifications).
 */
public final class NavClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public NavClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.mainBinding.drawerLayout.openDrawer(GravityCompat.START);
        } else {
            activity.onBackPressed();
        }
    }
}

package ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.lannerex.live.MainActivity;
import com.lannerex.live.PlaylistActivity;

import res.ResIds;

/**
 * The drawer's items: the chat link opens outside the app; the cricket and football scores and
 * the config's custom item (customUrl, null when it has none) open as web pages in WebActivity
 * under the item's title; Playlists opens the saved playlists (PlaylistActivity). The drawer
 * closes after a choice.
 */
public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;
    /** The number MainActivity passes; this listener has one kind. */
    public final int kind;
    public final String customUrl;

    public DrawerItemListener(MainActivity activity, int kind, String customUrl) {
        this.activity = activity;
        this.kind = kind;
        this.customUrl = customUrl;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        activity.mainBinding.drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        String title = String.valueOf(item.getTitle());
        if (id == ResIds.whatsapp) {
            activity.openUrl(activity.appDetail.whatsappLink);
        } else if (id == ResIds.cric_score) {
            activity.openWebPage(title, activity.appDetail.cricScoreUrl);
        } else if (id == ResIds.foot_score) {
            activity.openWebPage(title, activity.appDetail.footScoreUrl);
        } else if (id == ResIds.custom && customUrl != null) {
            activity.openWebPage(title, customUrl);
        } else if (id == ResIds.playlists) {
            activity.startActivity(new Intent(activity, PlaylistActivity.class));
        }
        // The items only act: none stays checked.
        return false;
    }
}

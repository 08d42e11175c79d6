/*
 * Robolectric tests of MainActivity's sections, drawer, toolbar screens, search, highlights, promo
 * countdown and TelegramDialog. Each test builds the screen with main: it runs SplashActivity
 * against the stub server, takes the AppDetail it passes on, lets the test edit that config, then
 * launches MainActivity with it and waits for sports and live data. The shown helper turns the
 * toolbar title plus six views' visibility into a string such as "Live TV 100001". tap, item,
 * search and page stand in for user actions, and other test classes reuse main, item and count.
 */
package com.lannerex.live;

import static android.os.Looper.getMainLooper;
import static android.view.View.VISIBLE;
import static app.livetv.LiveFragmentTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.room.db.AppDatabase;

import java.time.Duration;
import java.util.TimeZone;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import core.NavItemListener;
import data.NotificationItem;
import dialogs.TelegramDialog;
import fragments.PromoFragment;
import model.AppDetail;
import model.LinkInfo;
import support.Stub;
import util.DateUtils;

/** The main screen behind its check: the code after it, called as the check calls it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The consumer edits AppDetail before MainActivity is built, so config changes are in place
     * from onCreate on.
     */
    static MainActivity main(Consumer<AppDetail> config) throws Exception {
        Stub.useStubServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // Assigning inside the lambda keeps the started intent in next[0]; an intent without the
        // appDetail extra does not end the wait.
        Stub.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null && next[0].hasExtra("appDetail"));
        AppDetail detail = next[0].getParcelableExtra("appDetail");
        config.accept(detail);
        // The edited detail replaces the extra the splash screen put on the same intent.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next[0].putExtra("appDetail", detail)).setup().get();
        // Opening both sections creates the fragments the wait below reads and leaves the events
        // section showing, as the first test's "100001" confirms.
        m.showSportsFragment();
        m.showEventsFragment();
        // The wait ends only once the sports data holds two channels and the live list has an
        // adapter.
        Stub.waitFor(() -> m.sportsFragment.sportsData.allChannels.size() == 2 && m.liveFragment.adapter != null);
        return m;
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Title; shown: events, sports, channels, favourites, notifications, bottom bar. */
    static String shown(MainActivity m) {
        // Digits follow the javadoc's order, 1 for visible and 0 otherwise; for example "010001"
        // means the sports section plus the bottom bar.
        String s = m.contentBinding.toolbarTitle.getText() + " ";
        for (View v : new View[] {m.layoutBinding.eventsContainer, m.layoutBinding.sportsContainer,
                m.layoutBinding.channelsContainer, m.layoutBinding.favContainer, m.layoutBinding.notiContainer,
                m.mainBinding.bottomNavigation}) s += v.getVisibility() == VISIBLE ? 1 : 0;
        return s;
    }

    static void tap(MainActivity m, int id) {
        m.mainBinding.bottomNavigation.findViewById(id).performClick();
    }

    /** Taps a toolbar (else drawer) item. */
    static void item(MainActivity m, int id) {
        // performIdentifierAction returns false when the toolbar menu has no item with that id, so
        // the drawer menu gets the id next. Idling afterwards lets posted work finish before the
        // caller checks.
        if (!m.contentBinding.toolbar.getMenu().performIdentifierAction(id, 0)) {
            m.mainBinding.navigationView.getMenu().performIdentifierAction(id, 0);
        }
        shadowOf(getMainLooper()).idle();
    }

    static void search(MainActivity m, String query) {
        m.searchItem.expandActionView();
        ((SearchView) m.searchItem.getActionView()).setQuery(query, false);
    }

    /** The page opened, as WebActivity shows it. */
    static String page(MainActivity m) {
        // Takes the intent MainActivity started last, so each call consumes it, and shows that
        // intent in a fresh WebActivity.
        WebActivity w = Robolectric.buildActivity(WebActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        return w.getSupportActionBar().getTitle() + " " + shadowOf(w.webView).getLastLoadedUrl();
    }

    @Test
    public void sectionsShowAndBottomNavigationSwitchesThem() throws Exception {
        MainActivity m = main(d -> { });
        assertEquals("Live TV 100001", shown(m));
        assertTrue(StartTest.texts(row(m.liveFragment.binding.recyclerView, 0)).contains("[Red Lions]"));
        tap(m, R.id.navigation_categories);
        assertEquals("Live TV 010001", shown(m));
        assertEquals(" [Logo] [Football]", StartTest.texts(row(m.sportsFragment.recyclerView, 0)));
        tap(m, R.id.navigation_events);
        assertEquals("Live TV 100001", shown(m));
    }

    @Test
    public void drawerItemsOpenTheirLinkOrPageAndShowByConfig() throws Exception {
        MainActivity m = main(d -> { });
        // The whatsapp item starts an activity whose data is the configured link, while cric_score
        // and custom open WebActivity with a title and a URL.
        item(m, R.id.whatsapp);
        assertEquals(m.appDetail.whatsappLink, shadowOf(m).getNextStartedActivity().getDataString());
        item(m, R.id.cric_score);
        assertEquals("Cricket scores " + m.appDetail.cricScoreUrl, page(m));
        item(m, R.id.custom);
        assertTrue(page(m).matches("Schedule http.*/schedule.html"));

        // A second screen with edited config: the value "no" hides the whatsapp and custom items,
        // "none" hides cric_score, and a set footScoreUrl makes foot_score appear.
        m = main(d -> {
            d.whatsappLink = d.customMenu = "no";
            d.footScoreUrl = d.cricScoreUrl;
            d.cricScoreUrl = "none";
        });
        assertEquals(" [Playlists] [Football scores]", StartTest.drawer(m));
        item(m, R.id.foot_score);
        assertEquals("Football scores " + m.appDetail.footScoreUrl, page(m));
    }

    @Test
    public void toolbarScreensOpenAndReloadAndBackUnwindsThem() throws Exception {
        MainActivity m = main(d -> { });
        // Back from sports goes to events even though highlights was opened first, so bottom-bar
        // taps build no back history.
        tap(m, R.id.navigation_highlights);
        tap(m, R.id.navigation_categories);
        m.onBackPressed();
        assertEquals("Live TV 100001", shown(m));
        tap(m, R.id.navigation_categories);
        // Opening a sport shows its channels with the sport's name as title and hides the sports
        // list.
        row(m.sportsFragment.recyclerView, 0).performClick();
        assertEquals("Football 001001", shown(m));
        item(m, R.id.notifications);
        assertEquals("Notifications 001010", shown(m));
        // The notifications toolbar item hides while its screen is open and shows again after
        // back.
        assertFalse(m.notificationsItem.isVisible());
        m.onBackPressed();
        assertEquals("Football 001001", shown(m));
        assertTrue(m.notificationsItem.isVisible());
        // Opening favorites from notifications replaces it, so the first back after favorites
        // lands on Football, not notifications.
        item(m, R.id.notifications);
        item(m, R.id.favorites);
        assertEquals("Favorites 001100", shown(m));
        // The favorite is added only after the first load ends, so it appears only when refresh
        // reloads the list.
        Stub.waitFor(() -> !m.favoritesFragment.binding.swipeRefresh.isRefreshing());
        DateUtils.addFavorite(m, "Sport One", "http://x/1", "", "m3u");
        item(m, R.id.refresh);
        Stub.waitFor(() -> count(m.favoritesFragment.binding.recyclerView) == 1);
        // Back unwinds favorites, Football, sports and events in turn; at events the first back
        // only shows a toast and the second finishes the activity.
        m.onBackPressed();
        assertEquals("Football 001001", shown(m));
        m.onBackPressed();
        assertEquals("Live TV 010001", shown(m));
        m.onBackPressed();
        assertEquals("Live TV 100001", shown(m));
        m.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void searchReachesTheOpenScreen() throws Exception {
        MainActivity m = main(d -> { });
        NotificationItem note = new NotificationItem();
        note.title = note.content = "Goal alert";
        // The insert runs on its own thread, and join blocks until the row is stored before any
        // screen reads it.
        Thread t = new Thread(() -> AppDatabase.getInstance(m).notificationDao().insert(note));
        t.start();
        t.join();
        DateUtils.addFavorite(m, "Sport One", "http://x/1", "", "m3u");
        tap(m, R.id.navigation_categories);
        // Each search goes to whichever screen is open: the sports list here, then the sport's
        // channels, favorites and notifications in turn.
        search(m, "NEWS");
        assertEquals(1, count(m.sportsFragment.recyclerView));
        m.searchItem.collapseActionView();
        row(m.sportsFragment.recyclerView, 0).performClick();
        Stub.waitFor(() -> m.channelsFragment.allChannels != null);
        search(m, "goal");
        assertEquals(1, count(m.channelsFragment.binding.recyclerView));
        item(m, R.id.favorites);
        Stub.waitFor(() -> m.favoritesFragment.favorites != null);
        search(m, "goal");
        // The stored favorite "Sport One" does not match "goal", so favorites shows its empty
        // message.
        assertEquals("No Channel Found.", m.favoritesFragment.binding.notAvailable.getText());
        item(m, R.id.notifications);
        Stub.waitFor(() -> m.notificationFragment.adapter != null);
        search(m, "zz");
        assertNotEquals(VISIBLE, m.notificationFragment.binding.recyclerView.getVisibility());
    }

    @Test
    public void highlightsListOpenThePlayerFilterAndReload() throws Exception {
        // Fixing the default zone keeps the date strings asserted below from depending on the
        // machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // An empty JSON array in secondaryData leaves highlights empty at first, so notAvailable
        // shows until refresh loads two rows.
        MainActivity m = main(d -> d.secondaryData = "[]");
        tap(m, R.id.navigation_highlights);
        shadowOf(getMainLooper()).idle();
        assertEquals("Live TV 000001", shown(m));
        assertEquals(VISIBLE, m.layoutBinding.categoriesContainer.getVisibility());
        assertEquals(VISIBLE, m.highlightsFragment.binding.notAvailable.getVisibility());
        item(m, R.id.refresh);
        Stub.waitFor(() -> count(m.highlightsFragment.binding.recyclerView) == 2);
        RecyclerView list = m.highlightsFragment.binding.recyclerView;
        assertEquals(" [Logo] [Premier Cup | Round 4] [Logo] [Red Lions] [VS] [01 Dec 2026] [Logo] [North Town]", StartTest.texts(row(list, 0)));
        assertEquals(" [Logo] [Season review] [20 Nov 2026]", StartTest.texts(row(list, 1)));
        // Clicking a highlight starts the player with both team names as title and a links JSON
        // that LinkInfo.parseLinks reads.
        row(list, 0).performClick();
        Intent player = shadowOf(m).getNextStartedActivity();
        assertEquals("Red Lions vs North Town", player.getStringExtra("title"));
        assertTrue(LinkInfo.parseLinks(player.getStringExtra("links")).get(0).url.endsWith("live/201.ts"));
        // "REVIEW" matches "Season review", so the highlights filter ignores case; "zz" leaves no
        // rows.
        search(m, "REVIEW");
        assertEquals(" [Logo] [Season review] [20 Nov 2026]", StartTest.texts(row(m.highlightsFragment.binding.recyclerView, 0)));
        assertEquals(1, count(m.highlightsFragment.binding.recyclerView));
        search(m, "zz");
        assertEquals(0, count(m.highlightsFragment.binding.recyclerView));
        m.searchItem.collapseActionView();
        m.onBackPressed();
        assertEquals("Live TV 100001", shown(m));
    }

    @Test
    public void promoCountsDownThenGivesWayToTelegram() throws Exception {
        MainActivity m = main(d -> { });
        ShadowLooper looper = shadowOf(getMainLooper());
        PromoFragment p = new PromoFragment(0); // as onCreate adds it for a notification URL
        p.handler = new Handler(getMainLooper());
        // One count per second of main-looper time: the button reads "Close in 3", then "Close in
        // 2", then plain "Close".
        p.secondsLeft = 3;
        p.url = m.appDetail.messageUrl;
        p.title = "Tonight";
        p.listener = new NavItemListener(m);
        m.promoFragment = p;
        m.getSupportFragmentManager().beginTransaction().add(android.R.id.content, p).addToBackStack(null).commit();
        looper.idle();
        assertEquals(" [Tonight] [Close in 3]", StartTest.texts(p.requireView()));
        // Back during the countdown neither removes the promo nor opens a dialog; the count keeps
        // going.
        m.onBackPressed();
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("Close in 2", p.closeButton.getText());
        assertNull(ShadowDialog.getLatestDialog());
        looper.idleFor(Duration.ofSeconds(1));
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("Close", p.closeButton.getText());
        // Closing after the count ends removes the fragment and only then shows TelegramDialog.
        p.closeButton.performClick();
        looper.idle();
        assertFalse(p.isAdded());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof TelegramDialog && d.isShowing());
    }

    @Test
    public void telegramDialogShowsWhenAskedAndNotAfterTurnedOff() throws Exception {
        // With telegramPopup set to "no", showTelegramDialog creates no dialog at all.
        MainActivity m = main(d -> d.telegramPopup = "no");
        m.showTelegramDialog();
        assertNull(ShadowDialog.getLatestDialog());
        m = main(d -> { });
        m.showTelegramDialog();
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.texts(join.getWindow().getDecorView()).contains("[Join us on Telegram]"));
        // Join dismisses the dialog and opens telegramLink; a later call still shows a new dialog
        // instance.
        join.findViewById(R.id.telegram_join).performClick();
        assertFalse(join.isShowing());
        assertEquals(m.appDetail.telegramLink, shadowOf(m).getNextStartedActivity().getDataString());
        m.showTelegramDialog();
        Dialog never = ShadowDialog.getLatestDialog();
        assertNotSame(join, never);
        // After the never button, later calls show nothing new: the latest dialog stays the same
        // object.
        never.findViewById(R.id.telegram_never).performClick();
        m.showTelegramDialog();
        assertSame(never, ShadowDialog.getLatestDialog());
    }
}

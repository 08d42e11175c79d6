/*
 * Robolectric tests with the television qualifier drive the TV playlist activity and the TV home
 * activity with D-pad presses from TvKeys, against the stub server. setUp must run first: it
 * points the app at the server and leaves touch mode. open saves one playlist, presses centre to
 * load it into the channel grid and waits for its channels. keys records where focus lands after
 * each press. The tests cover M3U search, playing and holding a channel for favourites, moving
 * through the grid, failed loads, Xtream category chips, and the events list with its chips,
 * banner, timers and paging.
 */
package tv.channels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.TvKeys.*;

import android.os.CountDownTimer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lannerex.live.tv.TvHomeActivity;
import com.lannerex.live.tv.TvPlaylistActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.tv.list.TvBannerHolder;
import model.Channel;
import stubserver.StubServer;
import support.Stub;
import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvChannelsTest {
    /**
     * Base URL of the stub server, as returned by setUp.
     */
    String base;
    TvPlaylistActivity list;
    ChannelsFragment grid;

    @Before
    public void setUp() throws Exception {
        base = Stub.useStubServer();
        tv();
    }

    /** Opens the saved playlist into the channel grid and waits for its channels. */
    void open(String url, String user) throws Exception {
        DateUtils.addPlaylist(RuntimeEnvironment.getApplication(), "P", url, user, "secret", false);
        list = Robolectric.buildActivity(TvPlaylistActivity.class).setup().get();
        press(list, C);
        grid = list.channelsFragment;
        Stub.waitFor(() -> grid.channels != null);
    }

    String keys(int... codes) {
        String seen = "";
        for (int code : codes) {
            press(list, code);
            // A focusArea of 2 records the grid's selected index; any other area is recorded as
            // "a" plus its number, so "a0" means focus left the grid for area 0.
            seen += grid.focusArea == 2 ? grid.adapter.selectedIndex + " " : "a" + grid.focusArea + " ";
        }
        return seen;
    }

    @Test
    public void gridSearchesPlaysHoldsForFavouritesAndGoesBack() throws Exception {
        // The part after '|' is sent as request headers, which is why the server records
        // User-Agent GridUA under the path without the '|' part.
        open(base + "channels/grid.m3u|User-Agent=GridUA", "");
        assertEquals(14, grid.adapter.getItemCount());
        // The recorded header value is a list, hence the brackets.
        assertEquals("[GridUA]", "" + StubServer.requestHeaders.get("channels/grid.m3u").get("User-Agent"));
        press(list, U, R, C);
        grid.binding.searchView.setText("grid 1");
        assertEquals(6, grid.adapter.getItemCount());
        // Back first closes the search: the field hides and the filter is dropped, so all 14
        // channels return.
        list.onBackPressed();
        assertEquals(View.GONE, grid.binding.searchView.getVisibility());
        assertEquals(14, grid.adapter.getItemCount());
        press(list, D, R, C);
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("links").contains("502.ts"));
        // Key down, 600 ms of looper time, then key up makes a held centre press. The hold starts
        // no player; it opens a dialog, and its positive button saves the channel as a favourite.
        list.dispatchKeyEvent(new KeyEvent(0, C));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        list.dispatchKeyEvent(new KeyEvent(1, C));
        assertNull(shadowOf(list).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The held channel is item 1, so its links and type are what the favourite is stored
        // under.
        Channel held = grid.adapter.items.get(1);
        assertTrue(DateUtils.hasFavorite(list, "Grid 2", held.links, held.type));
        press(list, U, L, C);
        assertEquals(View.GONE, list.binding.fragmentContainer.getVisibility());
    }

    @Test
    public void gridMovesSixColumnsWrapsAndLeavesUpward() throws Exception {
        open(base + "channels/grid.m3u|", "");
        // Worked path over 14 channels in six columns. From 0, left wraps to 13 and right wraps
        // back to 0. Down adds 6, giving 6, then right twice gives 7 and 8. Down from 8 would be
        // 14, past the end, so it stops at 13. Up twice gives 7 and then 1, and up once more
        // leaves the grid for area 0.
        assertEquals("13 0 6 7 8 13 7 1 a0 ", keys(L, R, D, R, R, D, U, U, U));
        press(list, R);
        assertSame(grid.binding.searchBtn, grid.focusedButton);
        // Down from the search button comes back into the grid at index 1.
        assertEquals("1 ", keys(D));
    }

    @Test
    public void failedLoadPlaysNothing() throws Exception {
        // This URL has no '|' part, so no header part is given.
        open(base + "channels/grid.m3u", "");
        list.onBackPressed();
        // The stub server answers 404 for gone.m3u, as no such data file exists.
        DateUtils.addPlaylist(list, "Gone", base + "channels/gone.m3u", "", "", false);
        list.showPlaylists();
        press(list, D, C);
        Stub.waitFor(() -> grid.binding.notAvailable.getVisibility() == View.VISIBLE);
        press(list, C);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void xtreamChipsWrapAndOpenTheirCategory() throws Exception {
        // The base without its trailing slash, with user "demo", logs in through player_api.php.
        // Open gave password "secret", and the server checks it against xtream.json.
        open(base.substring(0, base.length() - 1), "demo");
        assertEquals(3, grid.adapter.getItemCount());
        assertEquals("a1 ", keys(U));
        press(list, L);
        Stub.waitFor(() -> grid.channels != null);
        assertEquals("Sports", grid.binding.titleView.getText().toString());
        assertEquals("Sport Live", grid.adapter.items.get(0).name);
        press(list, U, R);
        Stub.waitFor(() -> grid.channels != null);
        assertEquals("News", grid.binding.titleView.getText().toString());
        // Only two streams carry the News category_id, and the server filters on it.
        assertEquals(2, grid.adapter.getItemCount());
    }

    static String chips(SeriesFragment f) {
        return f.binding.chipAll.getText() + " " + f.binding.chipLive.getText() + " " + f.binding.chipUpcoming.getText() + " " + f.binding.chipFinished.getText();
    }

    TvHomeActivity home;
    ActivityController<TvHomeActivity> homeRun;

    SeriesFragment events() throws Exception {
        // The controller is kept so that a test can destroy the activity later.
        home = (homeRun = Robolectric.buildActivity(TvHomeActivity.class).setup()).get();
        SeriesFragment f = home.seriesFragment;
        Stub.waitFor(() -> f.adapter != null && f.adapter.getItemCount() > 0);
        return f;
    }

    @Test
    public void eventsFilterByChipAndCategoryShowBannerAndOpen() throws Exception {
        SeriesFragment f = events();
        // Event times are offsets from now, sent as UTC, so the live, upcoming and finished split
        // holds at whatever time the test runs.
        assertEquals("All (4) Live (1) Upcoming (2) Finished (1)", chips(f));
        CountDownTimer timer = f.adapter.liveTimers.get(0);
        // Rebinding position 0 must cancel the timer of its previous binding.
        f.adapter.bindViewHolder(f.binding.eventList.findViewHolderForAdapterPosition(0), 0); // scrolled back
        assertTrue(shadowOf(timer).isCancelled());
        press(home, D, D, D);
        TvBannerHolder banner = (TvBannerHolder) f.adapter.selectedHolder;
        assertEquals(View.VISIBLE, banner.overlay.getVisibility());
        Stub.waitFor(() -> banner.imageView.getDrawable() != null);
        press(home, C);
        assertEquals(base + "news.html", shadowOf(home).getNextStartedActivity().getDataString());
        press(home, U, U, U, U, R);
        assertEquals("All (2) Live (1) Upcoming (1) Finished (0)", chips(f));
        assertEquals(3, f.adapter.getItemCount());
        press(home, U, R, D, D, C);
        assertEquals(2, f.adapter.getItemCount());
        // The links extra is JSON text, so its slash arrives escaped.
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("links").contains("live\\/102.ts"));
        timer = f.adapter.liveTimers.get(0);
        homeRun.destroy();
        // Destroying the activity cancels the live timers still running.
        assertTrue(shadowOf(timer).isCancelled());
    }

    @Test
    public void eventsJoinPageByPageWhileScrolling() throws Exception {
        SeriesFragment f = events();
        JSONArray many = new JSONArray();
        for (int i = 0; i < 45; i++) many.put(new JSONObject("{category:C,homeName:E,awayName:F,startDate:'2020-01-01',startTime:'09:00:00',endDate:'2020-01-01',endTime:'10:00:00'}"));
        f.showEvents(many);
        // Each scroll to the last shown row loads the next page: 21 rows, then 41, then 46.
        for (int shown : new int[]{21, 41, 46}) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown, f.adapter.getItemCount());
            f.binding.eventList.scrollToPosition(shown - 1);
        }
    }
}

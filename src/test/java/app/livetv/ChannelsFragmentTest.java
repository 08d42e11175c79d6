/*
 * Robolectric tests for the channel grid, run against the stub server. Each test builds
 * MainActivity, attaches a ChannelsFragment whose arguments give the source type and address,
 * waits until the channels are loaded, and then reads the shown rows by laying out the
 * RecyclerView by hand. They cover an address carrying request headers (search, refresh and
 * favourites), an Xtream-style address (category chips and a favourite opened from the favourites
 * screen) and an m3u file under /storage. The static helpers are also used by the other screen
 * tests.
 */
package app.livetv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import com.google.android.material.chip.Chip;
import com.lannerex.live.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.AppDetail;
import res.ResIds;
import stubserver.StubServer;
import support.Stub;
import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class ChannelsFragmentTest {
    /**
     * Set by each call to main() to the stub server's base URL; open() puts it in place of
     * "{base}", so it must not be read before main() has run.
     */
    static String base;
    static final int NAME = ResIds.channel_text_view;

    /** MainActivity after its onCreate stopped at the check. */
    public static MainActivity main() throws Exception {
        base = Stub.useStubServer();
        AppDetail detail = AppDetail.fromJson(new JSONObject().put("sports_api", "sports.json"));
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("appDetail", detail)).setup().get();
    }

    /**
     * commitNow runs the transaction at once, so the fragment's view exists when it is returned.
     */
    static <F extends Fragment> F add(MainActivity activity, int container, F fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(container, fragment).commitNow();
        return fragment;
    }

    /** Lays the list out and reads view `id` of each row shown. */
    public static List<String> texts(RecyclerView list, int id) {
        // An exact 2000 by 2000 spec lets the list lay out without a window, so it creates child
        // views for the rows that fit.
        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        list.measure(spec, spec);
        list.layout(0, 0, 2000, 2000);
        List<String> texts = new ArrayList<>();
        // The visibility check makes a hidden list read as empty, which is how the tests assert
        // that no rows are shown.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Long-presses a row, checks the dialog asks to `verb` and answers Yes. */
    static void favourite(RecyclerView list, int row, String verb) {
        // Lays the list out first so the row exists as a child before it is long-pressed.
        texts(list, NAME);
        list.getChildAt(row).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The verb tells the two dialogs apart, for example "add in" for a new favourite and
        // "remove from" for an existing one.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(verb));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the Yes click before the caller checks the stored favourites.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ChannelsFragment open(String api, String type) throws Exception {
        MainActivity a = main();
        ChannelsFragment f = new ChannelsFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("api", api.replace("{base}", base));
        f.setArguments(args);
        add(a, ResIds.channels_fragment_container, f);
        // The fragment sets allChannels once loading finishes, so this is the point where the rows
        // can be read.
        Stub.waitFor(() -> f.allChannels != null);
        return f;
    }

    static String link(ChannelsFragment f, int i) {
        // Links may hold JSON-escaped slashes such as "\/"; unescaping them lets the checks match
        // plain URLs.
        return f.allChannels.get(i).links.replace("\\/", "/");
    }

    @Test
    public void urlWithHeadersSearchRefreshAndFavourite() throws Exception {
        ChannelsFragment f = open("{base}channels/football.m3u?h|Referer=http%3A%2F%2Fref%2F&X=1", "m3u");
        assertEquals("http://ref/", StubServer.requestHeaders.get("channels/football.m3u?h").get("Referer").get(0));
        RecyclerView grid = f.binding.recyclerView;
        assertEquals(List.of("Sport One", "Sport Two", "Goal Channel"), texts(grid, NAME));
        // "GOAL" matches "Goal Channel", so the search ignores case.
        f.filterChannels("GOAL");
        assertEquals(List.of("Goal Channel"), texts(grid, NAME));
        f.filterChannels("zzz");
        assertEquals(List.of(), texts(grid, NAME));
        assertEquals("No Channel Found.", f.binding.emptyText.getText().toString());
        f.filterChannels("");
        assertEquals(View.GONE, f.binding.emptyText.getVisibility());
        assertEquals(3, texts(grid, NAME).size());

        // Keeps the old list so the wait below can tell when the refresh has swapped in a new one.
        List<?> before = f.allChannels;
        ReflectionHelpers.<OnRefreshListener>getField(f.binding.swipeRefresh, "mListener").onRefresh();
        // The filter typed during the reload must still apply once the new list arrives, so the
        // grid stays empty.
        f.filterChannels("zzz"); // typed while the list loads
        Stub.waitFor(() -> f.allChannels != before && !f.binding.swipeRefresh.isRefreshing());
        assertEquals(List.of(), texts(grid, NAME));
        assertEquals(View.VISIBLE, f.binding.emptyText.getVisibility());
        f.filterChannels("");

        favourite(grid, 0, "add in");
        // The favourite key is the raw links string, escaped slashes included.
        String key = f.allChannels.get(0).links;
        assertTrue(link(f, 0).contains(base + "live/101.ts"));
        assertTrue(DateUtils.hasFavorite(f.context, "Sport One", key, "m3u"));
        favourite(grid, 0, "remove from");
        assertFalse(DateUtils.hasFavorite(f.context, "Sport One", key, "m3u"));
        // An address ending in "|" with no headers after it still loads all three channels.
        assertEquals(3, texts(open("{base}channels/football.m3u?h|", "m3u").binding.recyclerView, NAME).size());
    }

    @Test
    public void xtreamChipsShowTheirCategory() throws Exception {
        ChannelsFragment f = open("{base}player_api.php?username=demo&password=secret/[", "xtream");
        // Advances the main looper clock by 100 ms before the chips are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Chip first = (Chip) f.binding.chipGroup.getChildAt(0);
        assertEquals("News", first.getText().toString());
        assertTrue(first.isChecked());
        RecyclerView grid = f.binding.recyclerView;
        assertEquals(List.of("News 24", "World Report"), texts(grid, NAME));
        f.binding.chipGroup.getChildAt(1).performClick();
        assertEquals(List.of("Sport Live"), texts(grid, NAME));
        // The stream link is built from the username and password in the address, giving
        // live/demo/secret/403.ts.
        assertTrue(link(f, 0).contains(base + "live/demo/secret/403.ts"));
        favourite(grid, 0, "add in");
        // Xtream favourites are keyed by the address, "[*]" and the channel name.
        assertTrue(DateUtils.hasFavorite(f.context, "Sport Live", f.apiUrl + "[*]Sport Live", "xtream"));
        // No channel of this source is called "Gone", so opening this favourite gives the "No
        // links available." toast.
        DateUtils.addFavorite(f.context, "Gone", f.apiUrl + "[*]Gone", null, "xtream");
        RecyclerView favs = add((MainActivity) f.requireActivity(), ResIds.fav_fragment_container, new FavoritesFragment()).binding.recyclerView;
        Stub.waitFor(() -> texts(favs, NAME).size() == 2);
        favs.getChildAt(1).performClick();
        Stub.waitFor(() -> "No links available.".equals(ShadowToast.getTextOfLatestToast()));
        favs.getChildAt(0).performClick();
        // A one-element array lets the lambda pass the started intent out.
        Intent[] player = new Intent[1];
        Stub.waitFor(() -> (player[0] = shadowOf(f.requireActivity()).getNextStartedActivity()) != null && player[0].hasExtra("links"));
        assertTrue(player[0].getStringExtra("links").replace("\\/", "/").contains("live/demo/secret/403.ts"));
    }

    @Test
    public void m3uFileUnderStorage() throws Exception {
        File storage = new File("/storage"), file = new File(storage, "live-test.m3u");
        // made records whether the test created /storage, so the finally block removes only what
        // it created.
        boolean made = storage.mkdir();
        // The m3u has an empty logo, a name with a comma, an option line and an entry with no URL;
        // only "One, Two" is expected, with a null logo.
        Files.writeString(file.toPath(), "#EXTM3U\r\n#EXTINF:-1 tvg-logo=\"\" group-title=\"A, B\",One, Two\r\n"
                + "#EXTVLCOPT:x\r\nhttp://h/1.ts\r\n#EXTINF:-1,No Link\r\n");
        try {
            ChannelsFragment f = open(file.getPath(), "file");
            assertEquals(List.of("One, Two"), texts(f.binding.recyclerView, NAME));
            assertNull(f.allChannels.get(0).logo);
            assertTrue(link(f, 0).contains("http://h/1.ts"));
        } finally {
            file.delete();
            if (made) storage.delete();
        }
    }
}

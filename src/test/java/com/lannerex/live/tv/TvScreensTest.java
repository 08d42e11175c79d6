/*
 * Robolectric tests of the TV home, network stream, player, saved playlist and highlights screens,
 * run on the television configuration and driven mostly by TvKeys presses. setUp starts the stub
 * server and keeps its base URL, which ends in a slash, for building stream and playlist links,
 * then calls tv. next names the activity a screen started by its short class name.
 */
package com.lannerex.live.tv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static support.TvKeys.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import res.ResIds;
import stubserver.StubServer;
import support.Stub;
import tv.channels.SeriesFragment;
import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvScreensTest {
    /**
     * Stub server base URL, set again before each test.
     */
    String base;

    @Before
    public void setUp() throws Exception {
        base = Stub.useStubServer();
        tv();
    }

    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void homeHostsEventsAndOpensTheOtherScreens() throws Exception {
        TvHomeActivity home = Robolectric.buildActivity(TvHomeActivity.class).setup().get();
        SeriesFragment events = home.seriesFragment;
        Stub.waitFor(() -> events.adapter != null && events.adapter.getItemCount() > 0);
        // Three up presses move focus from the event list onto the first home button.
        press(home, U, U, U);
        assertTrue(home.buttons.getChildAt(0).isFocused());
        press(home, C);
        assertEquals(".tv.TvNsActivity", next(home));
        home.buttons.getChildAt(1).requestFocus();
        press(home, C);
        assertEquals(".tv.TvPlaylistActivity", next(home));
        home.buttons.getChildAt(2).requestFocus();
        // Buttons 0 to 2 open TvNsActivity, TvPlaylistActivity and TvHighlightsActivity; the extra
        // down press leaves the events fragment's focusArea at 0.
        press(home, C, D);
        assertEquals(".tv.TvHighlightsActivity", next(home));
        assertEquals(0, events.focusArea);
    }

    @Test
    public void networkStreamPlaysWithItsFields() throws Exception {
        TvNsActivity ns = Robolectric.buildActivity(TvNsActivity.class).setup().get();
        View icon = ns.bind.urlContainer.findViewById(com.google.android.material.R.id.text_input_end_icon);
        // The clipboard text starts with a space that the field no longer holds after pasting, so
        // the paste trims it.
        ns.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", " " + base + "live/900.ts"));
        icon.performClick();
        assertEquals(base + "live/900.ts", ns.bind.url.getText().toString());
        // A second click on the end icon empties the field, so play then shows the missing-URL
        // error.
        icon.performClick();
        ns.bind.play.performClick();
        assertEquals("Enter the stream URL", ns.bind.urlContainer.getError());
        ns.bind.url.setText(base + "live/900.ts");
        ns.bind.cookie.setText("k=v");
        ns.bind.referer.setText("http://ref.test/");
        ns.bind.origin.setText("http://origin.test");
        ns.bind.drm.setText("0a:0b");
        // Center opens the DRM choice, two downs move through it and center picks the entry the
        // player reports as Widevine.
        ns.bind.drmButton.requestFocus();
        press(ns, C, D, D, C);
        ns.bind.uaButton.requestFocus();
        // Seven downs in the user agent choice land on the entry the header check below expects,
        // DateUtils.userAgents[6].
        press(ns, C, D, D, D, D, D, D, D, C);
        ns.bind.play.performClick();
        TvPlayerActivity player = Robolectric.buildActivity(TvPlayerActivity.class, shadowOf(ns).getNextStartedActivity()).setup().get();
        assertEquals("Widevine", player.currentDrmScheme);
        assertEquals("0a:0b", player.currentDrmKey);
        // The origin reaches the player only as a URL-encoded Origin pair inside currentUrl;
        // cookie, referer and user agent are checked as headers the server got.
        assertTrue(player.currentUrl.contains("Origin=http%3A%2F%2Forigin.test"));
        Stub.waitFor(() -> StubServer.requestHeaders.containsKey("live/900.ts"));
        Map<String, ?> sent = StubServer.requestHeaders.get("live/900.ts");
        // Header values print as lists, hence the brackets.
        assertEquals("[k=v]", "" + sent.get("Cookie"));
        assertEquals("[http://ref.test/]", "" + sent.get("Referer"));
        assertEquals("[" + DateUtils.userAgents[6] + "]", "" + sent.get("User-Agent"));
        ns.bind.btnBack.performClick();
        assertTrue(ns.isFinishing());
    }

    @Test
    public void playerStartsOnFirstLinkAndSwitchesLinks() throws Exception {
        // Link B carries its own User-Agent after the pipe, which must reach the server once B is
        // chosen.
        String links = "[{\"name\":\"A\",\"link\":\"" + base + "live/1.ts\"},{\"name\":\"B\",\"link\":\"" + base + "live/2.ts|User-Agent=B\"}]";
        // "position" is the chosen item's row, not a link
        TvPlayerActivity player = Robolectric.buildActivity(TvPlayerActivity.class,
                new Intent().putExtra("links", links).putExtra("position", 1)).setup().get();
        assertEquals(base + "live/1.ts", player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        player.linksView.getChildAt(1).requestFocus();
        press(player, C);
        Stub.waitFor(() -> StubServer.requestHeaders.containsKey("live/2.ts"));
        assertEquals("[B]", "" + StubServer.requestHeaders.get("live/2.ts").get("User-Agent"));
    }

    @Test
    public void savedPlaylistsCycleEditDeleteAndOpen() throws Exception {
        for (String name : new String[]{"One", "Two", "Three"}) DateUtils.addPlaylist(
                org.robolectric.RuntimeEnvironment.getApplication(), name, base + "channels/news.m3u", "", "", false);
        TvPlaylistActivity list = Robolectric.buildActivity(TvPlaylistActivity.class).setup().get();
        // Down reaches the first saved row; two right presses move it to state 2, where center
        // deletes it, leaving two.
        press(list, D, R, R, C);
        assertEquals(2, DateUtils.readPlaylists(list).size());
        assertEquals(1, list.adapter.selectedPosition);
        // After the delete, selectedPosition is 1 and that row's title is opaque white.
        assertEquals(0xFFFFFFFF, ((app.tv.list.TvPlaylistHolder) list.binding.recyclerView.findViewHolderForAdapterPosition(1)).titleView.getCurrentTextColor());
        // Up then right reaches state 1, where center opens the edit form.
        press(list, U, R, C);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(ResIds.playlist_form_title)).setText("News");
        edit.findViewById(ResIds.playlist_form_save).performClick();
        // Left returns to state 0, where center opens the playlist's channels.
        press(list, L, C);
        assertEquals("News", DateUtils.readPlaylists(list).get(0).name);
        Stub.waitFor(() -> list.channelsFragment.channels != null);
        assertEquals("News", list.channelsFragment.binding.titleView.getText().toString());
        assertEquals("World News", list.channelsFragment.adapter.items.get(0).name);
        list.onBackPressed();
        // Back from the channels shows the playlist list's refresh layout again.
        assertEquals(View.VISIBLE, list.binding.refreshLayout.getVisibility());
    }

    @Test
    public void savedPlaylistIsAddedWithThePhoneForm() throws Exception {
        TvPlaylistActivity list = Robolectric.buildActivity(TvPlaylistActivity.class).setup().get();
        // On an empty list the same up, right and center presses open the shared playlist form in
        // add mode.
        press(list, U, R, C);
        Dialog add = ShadowDialog.getLatestDialog();
        assertEquals("Add Playlist", ((TextView) add.findViewById(ResIds.playlist_form_heading)).getText().toString());
        ((TextView) add.findViewById(ResIds.playlist_form_title)).setText("News");
        ((TextView) add.findViewById(ResIds.playlist_form_url)).setText(base + "channels/news.m3u");
        add.findViewById(ResIds.playlist_form_save).performClick();
        assertEquals("News", DateUtils.readPlaylists(list).get(0).name);
        // Down and center open the newly added first row.
        press(list, D, C);
        Stub.waitFor(() -> list.channelsFragment.channels != null);
        assertEquals("World News", list.channelsFragment.adapter.items.get(0).name);
    }

    @Test
    public void highlightsMarkAndOpenTheirCards() throws Exception {
        TvHighlightsActivity highlights = Robolectric.buildActivity(TvHighlightsActivity.class).setup().get();
        Stub.waitFor(() -> highlights.adapter != null);
        assertEquals("Premier Cup | Round 4", ((TextView) highlights.findViewById(ResIds.txt_top)).getText().toString());
        // Down then center marks the second card, selectedPosition 1 with an opaque red stroke,
        // and starts the player with its links.
        press(highlights, D, C);
        assertEquals(1, highlights.adapter.selectedPosition);
        app.tv.list.TvEventCardHolder marked = highlights.adapter.selectedHolder;
        assertEquals(0xFFFF0000, marked.card.getStrokeColor());
        // The links extra is JSON with escaped slashes, so the path appears as live\/202.ts.
        assertTrue(shadowOf(highlights).getNextStartedActivity().getStringExtra("links").contains("live\\/202.ts"));
        highlights.adapter.onViewRecycled(marked); // scrolled off: the list recycles the card for another row
        // Recycling clears the stroke, and binding the holder to position 1 again restores it, so
        // the mark follows the position and not the holder.
        assertNotEquals(0xFFFF0000, marked.card.getStrokeColor());
        highlights.adapter.bindViewHolder(marked, 1);
        assertEquals(0xFFFF0000, marked.card.getStrokeColor());
    }
}

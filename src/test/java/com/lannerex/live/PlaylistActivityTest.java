/*
 * Robolectric test of adding, editing and opening saved playlists and of their persistence across
 * new PlaylistActivity instances. It also provides the texts, form and set helpers that
 * PlaylistRulesTest imports. The screen is reached through MainActivity's playlists drawer item,
 * and fresh activities check that the saved playlists are read back from storage.
 */
package com.lannerex.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {
    /** The texts shown under v, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // isShown also checks ancestors, so text under hidden parents is skipped; children are
        // read depth first in child order.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Clicks v and returns the dialog it opened. */
    public static Dialog form(View v) {
        v.performClick();
        // Returns the latest dialog shown, which is an older one if the click opened none.
        return ShadowDialog.getLatestDialog();
    }

    public static void set(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    @Test
    public void addEditOpenAndBackKeptAcrossRestarts() throws Exception {
        String base = Stub.useStubServer();
        MainActivity m = MainActivityTest.main(d -> { });
        MainActivityTest.item(m, R.id.playlists);
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        Dialog d = form(a.binding.addButton);
        set(d, R.id.playlist_form_title, "Foot");
        set(d, R.id.playlist_form_url, base + "channels/football.m3u");
        d.findViewById(R.id.playlist_form_save).performClick();
        d = form(a.binding.addButton);
        set(d, R.id.playlist_form_title, "Xtream");
        set(d, R.id.playlist_form_url, base.substring(0, base.length() - 1));
        d.findViewById(R.id.playlist_form_credentials).performClick();
        set(d, R.id.playlist_form_username, "demo");
        set(d, R.id.playlist_form_password, "secret");
        d.findViewById(R.id.playlist_form_save).performClick();
        Stub.waitFor(() -> true);
        assertEquals(List.of("Foot", "Xtream"), texts(a.binding.recyclerView));

        // A new activity instance lists both playlists again, read from storage.
        PlaylistActivity b = Robolectric.setupActivity(PlaylistActivity.class);
        ViewGroup list = b.binding.recyclerView;
        assertEquals(List.of("Foot", "Xtream"), texts(list));
        d = form(list.getChildAt(0).findViewById(R.id.edit_btn));
        set(d, R.id.playlist_form_title, "Football");
        d.findViewById(R.id.playlist_form_save).performClick();
        Stub.waitFor(() -> true);
        assertEquals(List.of("Football", "Xtream"), texts(list));

        // Opening a playlist hides the list, puts its name in titleText and loads its channels
        // into the fragment container.
        list.getChildAt(0).performClick();
        Stub.waitFor(() -> texts(b.binding.fragmentContainer).contains("Goal Channel"));
        assertEquals("Football", b.binding.titleText.getText().toString());
        assertFalse(list.isShown());
        Object grid = b.channelsFragment;
        // Back brings the heading and the list back.
        b.binding.backButton.performClick();
        assertEquals(List.of("Playlists", "Football", "Xtream"), texts(b.binding.root));

        // The second playlist reuses the same channels fragment and replaces its channels: Goal
        // Channel goes and News 24 appears.
        list.getChildAt(1).performClick();
        assertSame(grid, b.channelsFragment);
        assertEquals(base + "player_api.php?username=demo&password=secret/[", b.channelsFragment.apiUrl);
        Stub.waitFor(() -> texts(b.binding.fragmentContainer).contains("News 24"));
        assertFalse(texts(b.binding.fragmentContainer).contains("Goal Channel"));
        // Another new instance shows the rename, so edits persist too.
        assertEquals(List.of("Football", "Xtream"), texts(Robolectric.setupActivity(PlaylistActivity.class).binding.recyclerView));
    }
}

/*
 * Robolectric tests for the playlist screen's add form and for the URL each saved playlist opens
 * with. Both tests drive PlaylistActivity through its views, using form, set and texts from
 * PlaylistActivityTest. Results are read back through DateUtils' stored playlists and the channels
 * fragment's apiUrl. The error and text helpers read one dialog field by view id.
 */
package app.playlist;

import static com.lannerex.live.PlaylistActivityTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.lannerex.live.PlaylistActivity;
import com.lannerex.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.Stub;
import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class PlaylistRulesTest {
    /**
     * Returns null when the field shows no error, so assertNotNull below checks only that some
     * message is set, without fixing its wording.
     */
    static String error(Dialog d, int id) {
        CharSequence e = ((TextView) d.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void formChecksFieldsAndEndIconsClearOrPaste() {
        PlaylistActivity a = Robolectric.setupActivity(PlaylistActivity.class);
        Dialog d = form(a.binding.addButton);
        int save = R.id.playlist_form_save;
        // Each failed save flags the next missing field in turn: title, then URL, then username
        // and password once the credentials toggle is on.
        d.findViewById(save).performClick();
        assertEquals("Enter playlist title.", error(d, R.id.playlist_form_title));
        set(d, R.id.playlist_form_title, "T");
        d.findViewById(save).performClick();
        assertEquals("Mast not be empty.", error(d, R.id.playlist_form_url));
        set(d, R.id.playlist_form_url, "http://h/list.m3u");
        d.findViewById(R.id.playlist_form_credentials).performClick();
        d.findViewById(save).performClick();
        assertNotNull(error(d, R.id.playlist_form_username));
        set(d, R.id.playlist_form_username, "u");
        d.findViewById(save).performClick();
        assertNotNull(error(d, R.id.playlist_form_password));
        // After four failed saves the dialog is still open and nothing is stored.
        assertTrue(d.isShowing());
        assertTrue(DateUtils.readPlaylists(a).isEmpty());

        // The URL field's end icon clears the field while it holds text, and pastes the clipboard
        // when it is empty, as the next two checks show.
        d.findViewById(R.id.playlist_form_url_layout).findViewById(R.id.text_input_end_icon).performClick();
        assertEquals("", text(d, R.id.playlist_form_url));
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "http://h/b.m3u"));
        d.findViewById(R.id.playlist_form_url_layout).findViewById(R.id.text_input_end_icon).performClick();
        assertEquals("http://h/b.m3u", text(d, R.id.playlist_form_url));

        // Turning credentials off again lets the save pass although "u" was typed, and the stored
        // username is empty, so the toggle's state decides what is saved, not the typed text.
        d.findViewById(R.id.playlist_form_credentials).performClick();
        d.findViewById(save).performClick();
        assertFalse(d.isShowing());
        assertEquals("", DateUtils.readPlaylists(a).get(0).username);
        // Idling the main looper lets the list bind its new row before texts reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("T"), texts(a.binding.recyclerView));
    }

    @Test
    public void openBuildsXtreamUrlOnlyWithUsernameAndAddsApiPathOnce() throws Exception {
        String base = Stub.useStubServer(), m3u = base + "channels/football.m3u", api = base + "player_api.php";
        Context c = org.robolectric.RuntimeEnvironment.getApplication();
        // One plain M3U with no credentials and flag false, and one API playlist with demo/secret
        // and flag true.
        DateUtils.addPlaylist(c, "M3U", m3u, "", "", false);
        DateUtils.addPlaylist(c, "API", api, "demo", "secret", true);
        PlaylistActivity a = Robolectric.setupActivity(PlaylistActivity.class);
        a.binding.recyclerView.getChildAt(0).performClick();
        Stub.waitFor(() -> a.channelsFragment.apiUrl != null);
        assertEquals(m3u, a.channelsFragment.apiUrl);
        // The second open is checked with no wait, so apiUrl must already be set by the end of the
        // click, with the credentials appended as a query.
        a.binding.recyclerView.getChildAt(1).performClick();
        assertEquals(api + "?username=demo&password=secret/[", a.channelsFragment.apiUrl);
    }
}

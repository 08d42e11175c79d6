package listeners;

import android.text.TextUtils;

import com.lannerex.live.PlaylistActivity;

import java.util.ArrayList;

import app.playlist.MixedListAdapter;
import dialogs.PlaylistEditListener;
import model.PlaylistEntry;
import util.DateUtils;

/**
 * Ties the saved-playlist list (MixedListAdapter mode 2) to its screen: the rows reach the
 * activity through it, and as the add form's listener it saves a new playlist and shows it.
 */
public final class PlaylistHost implements PlaylistEditListener {
    public final PlaylistActivity activity;

    public PlaylistHost(PlaylistActivity activity) {
        this.activity = activity;
    }

    /** The playlist screen, e.g. for the clipboard of a paste button. */
    public final PlaylistActivity requireActivity() {
        return activity;
    }

    /**
     * Saves the new playlist (title, address, username, password) at the end of the list. It uses
     * its credentials when a username was given.
     */
    @Override
    public final void save(String name, String url, String username, String password) {
        boolean checked = !TextUtils.isEmpty(username);
        DateUtils.addPlaylist(activity, name, url, username, password, checked);
        PlaylistEntry entry = new PlaylistEntry(name, url, username, password, checked);
        MixedListAdapter adapter = activity.adapter;
        ArrayList rows = (ArrayList) adapter.playlists;
        rows.add(entry);
        activity.playlists = new ArrayList<PlaylistEntry>(rows);
        adapter.notifyItemInserted(rows.size() - 1);
        activity.showEmptyState();
    }
}

/*
 * Saves an edited playlist. After DateUtils.updatePlaylist, save replaces the adapter's entry at
 * the stored position with a new PlaylistEntry that keeps the old checked flag. It then gives the
 * host activity a fresh copy of the list and rebinds only that row.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.PlaylistActivity;
import com.lannerex.live.tv.TvPlaylistActivity;

import dialogs.PlaylistEditListener;
import listeners.PlaylistHost;
import model.PlaylistEntry;
import app.tv.list.TvPlaylistAdapter;
import util.DateUtils;

import java.util.ArrayList;

/**
 * Applies an edit. The stored old name, URL, username and password are passed to
 * DateUtils.updatePlaylist together with the new values. Action 0 expects a MixedListAdapter and
 * any other action a TvPlaylistAdapter.
 */
public final class PlaylistEditCallback implements PlaylistEditListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final String name;
    public final String url;
    public final String username;
    public final String password;
    /**
     * This index was captured when the edit dialog was built. The adapter list must still have an
     * entry there when save runs, or ArrayList.set throws IndexOutOfBoundsException.
     */
    public final int position;
    public final PlaylistEntry playlist;

    public PlaylistEditCallback(int position, int action, RecyclerView.Adapter adapter, PlaylistEntry playlist, String name, String url, String username, String password) {
        this.action = action;
        this.adapter = adapter;
        this.name = name;
        this.url = url;
        this.username = username;
        this.password = password;
        this.position = position;
        this.playlist = playlist;
    }

    @Override
    public final void save(String newName, String newUrl, String newUsername, String newPassword) {
        switch (this.action) {
            case 0:
                MixedListAdapter mixedListAdapter = (MixedListAdapter) this.adapter;
                // In playlists mode, notifications holds the PlaylistActivity, which is passed to
                // updatePlaylist.
                PlaylistActivity playlistActivity = (PlaylistActivity) mixedListAdapter.notifications;
                DateUtils.updatePlaylist(playlistActivity, this.name, this.url, this.username, this.password, newName, newUrl, newUsername, newPassword);
                ArrayList entries = (ArrayList) mixedListAdapter.playlists;
                // A new entry replaces the old object rather than changing it, and checked is
                // copied from the entry held since the dialog opened.
                PlaylistEntry updated = new PlaylistEntry(newName, newUrl, newUsername, newPassword, this.playlist.checked);
                int i = this.position;
                entries.set(i, updated);
                // The activity gets its own copy, so later set calls on the adapter's list do not
                // change the activity's list, and the reverse also holds.
                ArrayList copy = new ArrayList((ArrayList) mixedListAdapter.playlists);
                ((PlaylistActivity) ((PlaylistHost) mixedListAdapter.host).activity).playlists = copy;
                // Only the edited row is rebound, with the new entry's values and fresh listeners.
                mixedListAdapter.notifyItemChanged(i);
                return;
            default:
                TvPlaylistAdapter tvHost = (TvPlaylistAdapter) this.adapter;
                TvPlaylistActivity tvActivity = tvHost.activity;
                DateUtils.updatePlaylist(tvActivity, this.name, this.url, this.username, this.password, newName, newUrl, newUsername, newPassword);
                ArrayList tvEntries = tvHost.items;
                boolean checked = this.playlist.checked;
                PlaylistEntry tvUpdated = new PlaylistEntry(newName, newUrl, newUsername, newPassword, checked);
                int tvPosition = this.position;
                tvEntries.set(tvPosition, tvUpdated);
                // The TV branch repeats the same steps on the TvPlaylistAdapter's items list and
                // its activity.
                ArrayList tvCopy = new ArrayList(tvHost.items);
                ((TvPlaylistActivity) tvHost.callbacks.activity).playlists = tvCopy;
                tvHost.notifyItemChanged(tvPosition);
                return;
        }
    }
}

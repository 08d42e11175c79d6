/*
 * Handles a playlist's delete button. It deletes the stored entry through
 * DateUtils.deletePlaylist, removes the row from the adapter, gives the activity a copy of the
 * remaining entries, and shifts the selection before it notifies the removal.
 */
package app.tv.list;

import android.view.View;

import util.DateUtils;

import com.lannerex.live.tv.TvPlaylistActivity;

import java.util.ArrayList;

import model.PlaylistEntry;

public final class TvPlaylistDeleteListener implements View.OnClickListener {
    public final TvPlaylistAdapter owner;
    public final String playlistName, playlistUrl, username, password;
    public final int position;

    public TvPlaylistDeleteListener(TvPlaylistAdapter owner, String playlistName, String playlistUrl, String username, String password, int position) {
        this.owner = owner;
        this.playlistName = playlistName;
        this.playlistUrl = playlistUrl;
        this.username = username;
        this.password = password;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TvPlaylistActivity act = owner.activity;
        DateUtils.deletePlaylist(act, playlistName, playlistUrl, username, password);
        // remove(int) drops the row at the position captured when the row was bound.
        owner.items.remove(position);
        ArrayList<PlaylistEntry> remaining = new ArrayList<>();
        remaining.addAll(owner.items);
        ((TvPlaylistActivity) owner.callbacks.activity).playlists = remaining;
        // The holder is dropped so that the next bind at selectedPosition claims a fresh one.
        owner.selectedHolder = null;
        // A selection after the deleted row moves up with its row.
        if (position < owner.selectedPosition) owner.selectedPosition--;
        // After that, a selection past the new end moves back one. For example, with three rows,
        // deleting the selected row 2 leaves row 1 selected.
        owner.selectedPosition = owner.selectedPosition >= owner.items.size() ? owner.selectedPosition - 1 : owner.selectedPosition;
        owner.notifyItemRemoved(position);

    }
}

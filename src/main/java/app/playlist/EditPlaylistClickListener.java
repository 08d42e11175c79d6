/*
 * Opens the playlist edit dialog for one row. Each listener is built with a row's values and an
 * action code. On click it builds a PlaylistEditCallback with the same position, action and
 * pre-edit values. It then passes that callback and the row's values to
 * DialogHelper.showPlaylistDialog.
 */
package app.playlist;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.lannerex.live.PlaylistActivity;

import common.PlaylistActionCallback;
import model.PlaylistEntry;
import app.tv.list.TvPlaylistAdapter;
import ui.DialogHelper;

/**
 * Action 0 expects a MixedListAdapter, whose notifications field holds the PlaylistActivity. Any
 * other action expects a TvPlaylistAdapter. The captured pre-edit values fill the dialog and are
 * handed to PlaylistEditCallback together with the position.
 */
public final class EditPlaylistClickListener implements View.OnClickListener {
    public final int action;
    public final RecyclerView.Adapter adapter;
    public final String name;
    public final String url;
    public final String username;
    public final String password;
    public final PlaylistEntry playlist;
    public final int position;

    /**
     * Position comes first and action second, matching PlaylistEditCallback's constructor. The
     * string values are the ones captured when the row was bound.
     */
    public EditPlaylistClickListener(int position, int action, RecyclerView.Adapter adapter, PlaylistEntry playlist, String name, String url, String username, String password) {
        this.action = action;
        this.adapter = adapter;
        this.name = name;
        this.url = url;
        this.username = username;
        this.password = password;
        this.playlist = playlist;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MixedListAdapter listAdapter = (MixedListAdapter) this.adapter;
                PlaylistEntry entry = this.playlist;
                // checked is read from the entry at click time rather than stored in this
                // listener. The edit callback later reads it again from the same entry when it
                // rebuilds the row.
                boolean checked = entry.checked;
                String name = this.name;
                String url = this.url;
                String username = this.username;
                String password = this.password;
                int position = this.position;
                PlaylistEditCallback playlistEditListener = new PlaylistEditCallback(position, 0, listAdapter, entry, name, url, username, password);
                PlaylistActionCallback playlistActionListener = new PlaylistActionCallback(listAdapter, position, entry);
                // The dialog is owned by the PlaylistActivity held in the adapter's notifications
                // field. Only this branch also passes a PlaylistActionCallback for the row.
                DialogHelper.showPlaylistDialog((PlaylistActivity) listAdapter.notifications, "Edit Playlist Details", "Update", name, url, username, password, checked, playlistEditListener, playlistActionListener);
                return;
            default:
                TvPlaylistAdapter tvHost = (TvPlaylistAdapter) this.adapter;
                PlaylistEntry tvEntry = this.playlist;
                boolean tvChecked = tvEntry.checked;
                int tvPosition = this.position;
                String tvName = this.name;
                String tvUrl = this.url;
                String tvUsername = this.username;
                String tvPassword = this.password;
                // Action 1 selects the callback's TvPlaylistAdapter path.
                PlaylistEditCallback tvEditListener = new PlaylistEditCallback(tvPosition, 1, tvHost, tvEntry, tvName, tvUrl, tvUsername, tvPassword);
                // The TV dialog has a shorter title and no second callback, so null is passed
                // where the phone branch gives a PlaylistActionCallback.
                DialogHelper.showPlaylistDialog(tvHost.activity, "Edit Playlist", "Update", tvName, tvUrl, tvUsername, tvPassword, tvChecked, tvEditListener, null);
                return;
        }
    }
}

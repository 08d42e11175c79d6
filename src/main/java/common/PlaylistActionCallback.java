package common;

import com.lannerex.live.PlaylistActivity;

import java.util.ArrayList;

import app.playlist.MixedListAdapter;
import model.PlaylistEntry;
import util.DateUtils;

/**
 * The delete action of a saved playlist's edit form (phone list, MixedListAdapter mode 2): it
 * removes the playlist from storage and from the list at its position.
 */
public final class PlaylistActionCallback {
    public final MixedListAdapter adapter;
    public final int position;
    public final PlaylistEntry playlist;

    public PlaylistActionCallback(MixedListAdapter adapter, int position, PlaylistEntry playlist) {
        this.adapter = adapter;
        this.position = position;
        this.playlist = playlist;
    }

    /**
     * The rows after it move up one, so they are bound again and their listeners take their new
     * positions. The activity receives a copy of the remaining list.
     */
    public final void delete() {
        PlaylistActivity activity = (PlaylistActivity) this.adapter.notifications;
        DateUtils.deletePlaylist(activity, playlist.name, playlist.url, playlist.username, playlist.password);
        ArrayList rows = (ArrayList) this.adapter.playlists;
        rows.remove(this.position);
        activity.playlists = new ArrayList<PlaylistEntry>(rows);
        this.adapter.notifyItemRemoved(this.position);
        this.adapter.notifyItemRangeChanged(this.position, rows.size() - this.position);
        activity.showEmptyState();
    }
}

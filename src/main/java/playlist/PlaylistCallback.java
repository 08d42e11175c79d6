package playlist;

import android.view.View;

import java.util.ArrayList;

import app.livetv.ChannelsCallback;
import callbacks.ResponseCallback;
import model.Channel;
import tv.channels.ChannelsFragment;

/**
 * The answer of a TV playlist URL (M3U text or a JSON list of channels). Only the answer of the
 * fragment's latest request is shown; an answer to a request made before it is dropped.
 */
public final class PlaylistCallback implements ResponseCallback {
    public final ChannelsFragment fragment;
    public final String requestId;

    public PlaylistCallback(ChannelsFragment fragment) {
        this.fragment = fragment;
        this.requestId = fragment.requestId;
    }

    @Override
    public void onResponse(String body, boolean ok) {
        if (!requestId.equals(fragment.requestId) || fragment.getView() == null) return;
        show(fragment, ok ? ChannelsCallback.parsePlaylist(body, fragment.playlistType) : new ArrayList<>());
    }

    /**
     * Shows the channels of a URL or file playlist, which has no playlist chips; no channels shows
     * the not-available text.
     */
    public static void show(ChannelsFragment fragment, ArrayList<Channel> channels) {
        if (fragment.getView() == null) return;
        if (channels.isEmpty()) {
            fragment.showError();
            return;
        }
        fragment.binding.playlistScroll.setVisibility(View.GONE);
        fragment.binding.notAvailable.setVisibility(View.GONE);
        fragment.showChannels(channels);
    }
}

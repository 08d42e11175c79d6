package listeners;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.lannerex.live.PlayerActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import callbacks.MediaUrlListener;

/**
 * The player screen's listener. The link list (LinkAdapter) reaches the activity through it; it
 * hears the page sniffer (VideoWebViewClient mode 2) and the player's state.
 */
public final class PlayerHost implements MediaUrlListener, Player.Listener {
    public final PlayerActivity activity;

    public PlayerHost(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The sniffed media url is played with the headers the page sent ("http://error" when the
     * page failed). The sniffer may report from a WebView thread, so the work runs on the main
     * thread.
     */
    @Override
    public final void onMediaFound(String url, Map<String, String> headers) {
        activity.runOnUiThread(() -> {
            if ("http://error".equals(url)) {
                activity.showError("Stream not found.");
                return;
            }
            activity.sniffer = null;
            Map<String, String> sent = headers == null ? new LinkedHashMap<>() : headers;
            activity.startPlayback(url, activity.currentDrmScheme, activity.currentDrmKey, sent);
        });
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        activity.progress.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        activity.showError("Stream not available: " + error.getErrorCodeName());
    }
}

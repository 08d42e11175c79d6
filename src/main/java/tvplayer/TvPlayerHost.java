package tvplayer;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.lannerex.live.tv.TvPlayerActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import callbacks.MediaUrlListener;

/**
 * The TV player's listener. The link list (TvSelectorAdapter) reaches the activity through it; it
 * hears the page sniffer (VideoWebViewClient mode 2) and the player's state.
 */
public final class TvPlayerHost implements MediaUrlListener, Player.Listener {
    public final TvPlayerActivity activity;

    public TvPlayerHost(TvPlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * The sniffed media url is played with the headers the page sent ("http://error" when the
     * page failed). The sniffer may report from a WebView thread, so the work runs on the main
     * thread.
     */
    @Override
    public void onMediaFound(String url, Map<String, String> headers) {
        activity.runOnUiThread(() -> {
            if ("http://error".equals(url)) {
                activity.showError("Stream not found.");
                return;
            }
            activity.sniffer = null;
            activity.startPlayback(url, activity.currentDrmScheme, activity.currentDrmKey,
                    headers == null ? new LinkedHashMap<>() : headers);
        });
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        activity.progress.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        activity.showError("Stream not available: " + error.getErrorCodeName());
    }
}

package cast;

import com.lannerex.live.PlayerActivity;
import com.lannerex.live.app.ProApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import dialogs.PlaylistLauncher;
import model.LinkInfo;

/**
 * Sends streams to the cast device of the open cast session (ProApplication.castSession) instead
 * of the phone's player.
 */
public final class CastController {
    public final ProApplication app;

    public CastController(ProApplication app) {
        this.app = app;
    }

    /**
     * Casts the link at position of a links JSON (a channel's or an event's, encoded as
     * PlaylistLauncher.open takes it). A web-page link cannot be played without the player's page
     * sniffer, so the first stream link from position on is cast; with none, nothing is sent.
     */
    public final void cast(int position, String title, String links, boolean encoded) {
        ArrayList<LinkInfo> list = LinkInfo.parseLinks(PlaylistLauncher.decodeLinks(links, encoded));
        for (int i = Math.max(position, 0); i < list.size(); i++) {
            LinkInfo link = list.get(i);
            if (link.kind != 1) {
                LinkedHashMap<String, String> headers = new LinkedHashMap<>();
                String url = PlayerActivity.splitHeaders(PlayerActivity.cleanUrl(link.url), headers);
                castStream(title, url, headers, link.param, link.extra);
                return;
            }
        }
    }

    /** Loads one stream, with its request headers and DRM scheme and key, on the cast device. */
    public final void castStream(String title, String url, LinkedHashMap<String, String> headers, String drmScheme, String drmKey) {
        CastSession session = (CastSession) this.app.castSession;
        if (session != null) {
            session.load(url, title, headers, drmScheme, drmKey);
        }
    }
}

package com.lannerex.live;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.app.ProApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import app.livetv.MoreFragment;
import app.livetv.VideoWebViewClient;
import callbacks.MediaUrlListener;
import app.playlist.LinkAdapter;
import listeners.PlayerHost;
import model.LinkInfo;
import res.LayoutIds;
import res.ResIds;
import util.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The phone player. PlaylistLauncher opens it with a title and the links JSON ("links") of a
 * channel, an event or a highlight. The links are listed (LinkAdapter; a tap switches the stream),
 * the first one plays at once, and other channels are offered below (MoreFragment).
 * A link's url may carry request headers after '|' ("Referer=..&Origin=..&Cookie=..&User-Agent=.."),
 * its param names the DRM scheme (clearkey or widevine) and its extra holds the ClearKey keys
 * ("kid:key" in hex, several joined by ',') or the licence address. A web-page link (kind 1) is
 * loaded in a hidden WebView until VideoWebViewClient reports the media url it requests. While a
 * cast session is open the stream goes to the cast device instead.
 */
public class PlayerActivity extends AppCompatActivity {
    public ProApplication app;
    public PlayerHost host;
    public ExoPlayer player;
    public DefaultHttpDataSource.Factory httpFactory;
    public PlayerView playerView;
    public ProgressBar progress;
    public TextView errorText;
    public RecyclerView linksView;
    public LinkAdapter linkAdapter;
    public ArrayList<LinkInfo> links;
    public WebView sniffer;
    public String title;
    public String currentUrl;
    public String currentDrmScheme;
    public String currentDrmKey;
    public int currentKind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_player);
        app = (ProApplication) getApplication();
        host = new PlayerHost(this);
        playerView = findViewById(ResIds.player_view);
        progress = findViewById(ResIds.player_progress);
        errorText = findViewById(ResIds.player_error);
        linksView = findViewById(ResIds.player_links);
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(ResIds.player_title)).setText(title);

        links = LinkInfo.parseLinks(getIntent().getStringExtra("links"));
        linkAdapter = new LinkAdapter(this, links, host);
        linkAdapter.portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        linksView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        linksView.setAdapter(linkAdapter);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(ResIds.more_container, new MoreFragment()).commit();
        }

        httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        player = new ExoPlayer.Builder(this).build();
        player.addListener(host);
        playerView.setPlayer(player);

        if (links.isEmpty()) {
            showError("No links available.");
            return;
        }
        LinkInfo first = links.get(0);
        currentUrl = cleanUrl(first.url);
        currentDrmScheme = first.param;
        currentDrmKey = first.extra;
        currentKind = first.kind;
        startPlayback(currentUrl, currentDrmScheme, currentDrmKey, null);
    }

    /**
     * Plays url (the link's kind is currentKind). headers are the request headers a sniffed page
     * used; null for a link as listed, so a web-page link is sniffed first.
     */
    public final void startPlayback(String url, String drmScheme, String drmKey, Map<String, String> headers) {
        errorText.setVisibility(View.GONE);
        LinkedHashMap<String, String> requestHeaders = new LinkedHashMap<>();
        if (headers != null) requestHeaders.putAll(headers);
        url = splitHeaders(url, requestHeaders);
        if (currentKind == 1 && headers == null) {
            sniff(url, requestHeaders);
            return;
        }
        if (app.castSession != null) {
            player.stop();
            progress.setVisibility(View.GONE);
            app.castController.castStream(title, url, requestHeaders, drmScheme, drmKey);
            return;
        }
        player.setMediaSource(mediaSource(this, httpFactory, url, title, drmScheme, drmKey, requestHeaders));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** Loads a page in a hidden WebView; PlayerHost hears the media url it requests. */
    public final void sniff(String pageUrl, Map<String, String> headers) {
        player.stop();
        progress.setVisibility(View.VISIBLE);
        sniffer = sniffer(this, sniffer, host, pageUrl, headers);
    }

    /**
     * Replaces old (if any) with a hidden WebView that loads pageUrl with headers; listener hears the
     * media url the page requests. The one place the phone and the TV player sniff a page.
     */
    public static WebView sniffer(Context context, WebView old, MediaUrlListener listener,
            String pageUrl, Map<String, String> headers) {
        if (old != null) old.destroy();
        WebView sniffer = new WebView(context);
        sniffer.getSettings().setJavaScriptEnabled(true);
        sniffer.getSettings().setDomStorageEnabled(true);
        sniffer.setWebViewClient(new VideoWebViewClient(listener));
        sniffer.loadUrl(pageUrl, headers);
        return sniffer;
    }

    public final void showError(String message) {
        progress.setVisibility(View.GONE);
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * The media source of a link, the one place the phone and the TV player build it: the request
     * headers go with every request (a "User-Agent" among them becomes httpFactory's user agent),
     * and scheme/extra give the DRM as in drmSessionManager.
     */
    public static MediaSource mediaSource(Context context,
            DefaultHttpDataSource.Factory httpFactory, String url, String title, String drmScheme, String drmKey,
            Map<String, String> requestHeaders) {
        String userAgent = null;
        for (String name : new ArrayList<>(requestHeaders.keySet())) {
            if (name.equalsIgnoreCase("User-Agent")) userAgent = requestHeaders.remove(name);
        }
        httpFactory.setUserAgent(userAgent);
        httpFactory.setDefaultRequestProperties(requestHeaders);
        DrmSessionManager drm = drmSessionManager(httpFactory, drmScheme, drmKey, requestHeaders);
        MediaItem item = new MediaItem.Builder()
                .setUri(url)
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(title).build())
                .build();
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, httpFactory);
        try {
            return new DefaultMediaSourceFactory(dataSourceFactory).setDrmSessionManagerProvider(mediaItem -> drm).createMediaSource(item);
        } catch (IllegalStateException e) {
            // The url names a format whose Media3 module (HLS) is not in this build: it is tried as
            // a plain stream, and a failure shows as the player's error.
            return new ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManagerProvider(mediaItem -> drm).createMediaSource(item);
        }
    }

    /** No DRM for an empty scheme; otherwise the ClearKey keys or the licence server of drmKey. */
    public static DrmSessionManager drmSessionManager(DefaultHttpDataSource.Factory httpFactory, String drmScheme, String drmKey,
            Map<String, String> headers) {
        UUID uuid = drmUuid(drmScheme);
        if (uuid == null || drmKey == null || drmKey.isEmpty()) return DrmSessionManager.DRM_UNSUPPORTED;
        MediaDrmCallback callback;
        if (drmKey.startsWith("http")) {
            HttpMediaDrmCallback httpCallback = new HttpMediaDrmCallback(drmKey, httpFactory);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                httpCallback.setKeyRequestProperty(header.getKey(), header.getValue());
            }
            callback = httpCallback;
        } else {
            callback = new LocalMediaDrmCallback(clearKeyResponse(drmKey));
        }
        return new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(callback);
    }

    public static UUID drmUuid(String scheme) {
        if (scheme == null) return null;
        String name = scheme.toLowerCase();
        if (name.contains("clearkey")) return C.CLEARKEY_UUID;
        if (name.contains("widevine")) return C.WIDEVINE_UUID;
        if (name.contains("playready")) return C.PLAYREADY_UUID;
        return null;
    }

    /**
     * The ClearKey licence for keys given as "kid:key" hex pairs joined by ','; a JSON licence
     * ({"keys":[...]}) is used as it is.
     */
    public static byte[] clearKeyResponse(String keys) {
        String text = keys.trim();
        if (text.startsWith("{")) return text.getBytes(StandardCharsets.UTF_8);
        JSONArray array = new JSONArray();
        try {
            for (String pair : text.split(",")) {
                String[] parts = pair.trim().split(":");
                if (parts.length != 2) continue;
                JSONObject key = new JSONObject();
                key.put("kty", "oct");
                key.put("kid", base64Url(parts[0]));
                key.put("k", base64Url(parts[1]));
                array.put(key);
            }
            return new JSONObject().put("keys", array).put("type", "temporary").toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    private static String base64Url(String hex) {
        byte[] bytes = Util.getBytesFromHexString(hex.trim());
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** A listed link's url without the JSON escapes and brackets it may still carry. */
    public static String cleanUrl(String url) {
        return url.replaceAll("\\\\", "").replaceAll("]", "").replaceAll("\"", "");
    }

    /**
     * Moves the headers written after a url's '|' into headers and returns the url before it.
     */
    public static String splitHeaders(String url, Map<String, String> headers) {
        int bar = url.indexOf('|');
        if (bar < 0) return url;
        headers.putAll(DateUtils.parseHeaders(url.substring(bar + 1)));
        return url.substring(0, bar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        linkAdapter.portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        linkAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        player.pause();
    }

    @Override
    public void onDestroy() {
        if (sniffer != null) {
            sniffer.destroy();
            sniffer = null;
        }
        player.release();
        super.onDestroy();
    }
}

package com.lannerex.live.tv;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.PlayerActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import dialogs.PlaylistLauncher;
import model.LinkInfo;
import res.LayoutIds;
import res.ResIds;
import tvadapters.TvSelectorAdapter;
import tvplayer.TvPlayerHost;

/**
 * The TV player. It is opened with the links JSON of a channel, an event, a highlight or a network
 * stream ("links"; "isEncoded" when it may come Base64-encoded) and starts on the first link (the
 * senders' "position" is the chosen item's row, not a link). The links are listed along the bottom
 * (TvSelectorAdapter; the D-pad moves along them and a click switches the stream). Links are read
 * as the phone player reads them: headers after the url's '|', the DRM scheme and key or licence
 * address, and page links (kind 1) sniffed for their media url.
 */
public class TvPlayerActivity extends FragmentActivity {
    public TvPlayerHost host;
    public ExoPlayer player;
    public DefaultHttpDataSource.Factory httpFactory;
    public PlayerView playerView;
    public ProgressBar progress;
    public TextView errorText;
    public RecyclerView linksView;
    public TvSelectorAdapter linkAdapter;
    public ArrayList<LinkInfo> links;
    public WebView sniffer;
    public String currentUrl;
    public String currentDrmScheme;
    public String currentDrmKey;
    public int currentKind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_tv_player);
        host = new TvPlayerHost(this);
        playerView = findViewById(ResIds.tv_player_view);
        progress = findViewById(ResIds.tv_player_progress);
        errorText = findViewById(ResIds.tv_player_error);
        linksView = findViewById(ResIds.tv_player_links);

        links = LinkInfo.parseLinks(PlaylistLauncher.decodeLinks(getIntent().getStringExtra("links"),
                getIntent().getBooleanExtra("isEncoded", false)));
        linkAdapter = new TvSelectorAdapter(this, links, host, TvSelectorAdapter.LINKS);
        linksView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        linksView.setAdapter(linkAdapter);

        httpFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        player = new ExoPlayer.Builder(this).build();
        player.addListener(host);
        playerView.setPlayer(player);
        // The D-pad belongs to the link list; the player shows no controls of its own.
        playerView.setUseController(false);

        if (links.isEmpty()) {
            showError("No links available.");
            return;
        }
        LinkInfo link = links.get(0);
        currentUrl = PlayerActivity.cleanUrl(link.url);
        currentDrmScheme = link.param;
        currentDrmKey = link.extra;
        currentKind = link.kind;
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
        url = PlayerActivity.splitHeaders(url, requestHeaders);
        if (currentKind == 1 && headers == null) {
            sniff(url, requestHeaders);
            return;
        }
        player.setMediaSource(PlayerActivity.mediaSource(this, httpFactory, url, null, drmScheme, drmKey, requestHeaders));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    /** Loads a page in a hidden WebView; TvPlayerHost hears the media url it requests. */
    public final void sniff(String pageUrl, Map<String, String> headers) {
        player.stop();
        progress.setVisibility(View.VISIBLE);
        sniffer = PlayerActivity.sniffer(this, sniffer, host, pageUrl, headers);
    }

    public final void showError(String message) {
        progress.setVisibility(View.GONE);
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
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

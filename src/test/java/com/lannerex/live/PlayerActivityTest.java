/*
 * Robolectric tests of PlayerActivity: switching stream links, passing headers and DRM settings to
 * the player, a page sniffer or a CastSession, and the More grid of other channels. play builds
 * the activity either from a given intent or, when links is non-null, from a fresh intent with
 * title T and the links wrapped in a JSON array. playing reads the URI of the player's current
 * media item.
 */
package com.lannerex.live;

import static app.livetv.LiveFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import app.livetv.*;
import cast.CastSession;
import com.lannerex.live.app.ProApplication;
import com.sun.net.httpserver.*;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import res.*;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    static ProApplication app() {
        return (ProApplication) RuntimeEnvironment.getApplication();
    }

    static PlayerActivity play(Intent intent, String links) {
        // A non-null links string replaces any intent passed in.
        if (links != null) intent = new Intent(app(), PlayerActivity.class).putExtra("title", "T").putExtra("links", "[" + links + "]");
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    static String playing(PlayerActivity p) {
        return p.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void eventOpensPlayerAndLinksSwitchStream() throws Exception {
        LiveFragment f = events();
        row(f.binding.recyclerView, 0).performClick();
        // The event row's click starts the player intent used here; events and row come from
        // LiveFragmentTest.
        PlayerActivity p = play(shadowOf(f.requireActivity()).getNextStartedActivity(), null);
        assertEquals("Red Lions vs Blue Harbour", text(p.getWindow().getDecorView(), ResIds.player_title));
        assertTrue(playing(p).endsWith("/live/101.ts"));
        View first = row(p.linksView, 0), second = row(p.linksView, 1);
        second.performClick();
        assertTrue(playing(p).endsWith("/live/102.ts"));
        // Only the chosen link row gets links_bg_stroke as its background.
        assertEquals(DrawableIds.links_bg_stroke, shadowOf(second.getBackground()).getCreatedFromResId());
        assertNotEquals(DrawableIds.links_bg_stroke, shadowOf(first.getBackground()).getCreatedFromResId());
    }

    @Test
    public void headersUserAgentDrmReachPlayerOrCastDevice() throws Exception {
        Map<String, Headers> seen = new HashMap<>();
        // Port 0 lets the system pick a free port. Each request records its headers by path and
        // gets a 404 with no body, so only the request itself matters.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            seen.put(x.getRequestURI().getPath(), x.getRequestHeaders());
            x.sendResponseHeaders(404, -1);
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PlayerActivity p = play(null, "{link:'" + base + "/a.mp4|Referer=http%3A%2F%2Fr%2F&User-Agent=U',scheme:'clearkey',api:'k:v'},{link:'" + base + "/p',kind:1}");
        Stub.waitFor(() -> seen.containsKey("/a.mp4"));
        Headers sent = seen.get("/a.mp4");
        assertEquals("http://r/ U", sent.getFirst("Referer") + " " + sent.getFirst("User-Agent"));

        row(p.linksView, 1).performClick(); // a page, sniffed
        WebView page = p.sniffer;
        assertEquals(base + "/p", shadowOf(page).getLastLoadedUrl());
        // Reporting a .ts resource load from the sniffer WebView switches the player to that URL.
        shadowOf(page).getWebViewClient().onLoadResource(page, base + "/v.ts");
        assertTrue(playing(p).endsWith("/v.ts"));
        server.stop(0);

        // With a CastSession on the application, choosing a link sends its URL, title, decoded
        // headers and DRM fields to the session, while the local player keeps /v.ts.
        CastSession cast = new CastSession();
        app().castSession = cast;
        row(p.linksView, 0).performClick();
        assertEquals(base + "/a.mp4 T {Referer=http://r/, User-Agent=U} clearkey k:v",
                cast.url + " " + cast.title + " " + cast.headers + " " + cast.drmScheme + " " + cast.drmKey);
        assertTrue(playing(p).endsWith("/v.ts"));
    }

    @Test
    public void moreOffersUpTo15OtherChannelsAndOpensOne() {
        String m3u = "";
        // Sixteen channels, C0 to C15; C3 is made current below, which leaves fifteen others.
        for (int i = 0; i < 16; i++) m3u += "#EXTINF:-1,C" + i + "\nhttp://h/" + i + ".ts\n";
        app().currentChannels = ChannelsCallback.parsePlaylist(m3u, "m3u");
        app().currentChannelId = app().currentChannels.get(3).id;
        PlayerActivity p = play(null, "{link:'http://h/3.ts'}");
        MoreFragment more = (MoreFragment) p.getSupportFragmentManager().findFragmentById(ResIds.more_container);
        RecyclerView grid = more.getView().findViewById(ResIds.recycler_view);
        // Over three reloads, each showLoading followed by one second of looper time, the grid
        // shows 14 or 15 distinct names and never the current C3.
        for (int round = 0; round < 3; round++) {
            more.showLoading();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Set<String> shown = new HashSet<>();
            for (int i = 0; row(grid, i) != null; i++) shown.add(text(row(grid, i), ResIds.channel_text_view));
            assertTrue(shown.size() >= 14 && shown.size() <= 15 && !shown.contains("C3"));
        }
        // Opening a grid channel starts a new player titled with its name and finishes this one.
        row(grid, 0).performClick();
        assertEquals(text(row(grid, 0), ResIds.channel_text_view), shadowOf(p).getNextStartedActivity().getStringExtra("title"));
        assertTrue(p.isFinishing());
    }
}

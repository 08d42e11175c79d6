/*
 * Robolectric tests for the events screen and its helpers. The screen test starts SplashActivity
 * against the stub server, passes the intent it starts on to MainActivity and shows the events,
 * then checks the status chip counts, each row's status text, cancellation of row timers, the
 * category filter, the message link and a pull to refresh. Other tests cover the three banner
 * forms, Event.splitByStatus at exact start and end times, and which loaded URLs
 * VideoWebViewClient reports as media.
 */
package app.livetv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import binding.FilterBinding;
import com.lannerex.live.*;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.*;
import model.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import res.ResIds;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    public static LiveFragment events() throws Exception {
        Stub.useStubServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The splash screen starts MainActivity with the config it loaded; that intent is captured
        // and reused below.
        Stub.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        main.showEventsFragment();
        Stub.waitFor(() -> main.liveFragment.adapter != null);
        return main.liveFragment;
    }

    public static View row(RecyclerView list, int i) {
        // The tall layout gives several rows views; row() returns null where no row exists.
        list.measure(2000, 9000);
        list.layout(0, 0, 2000, 9000);
        return list.getChildAt(i);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String chips(LiveFragment f) {
        FilterBinding b = f.filterBinding;
        // Joins the four chip labels, for example "All (4)Live (1)Upcoming (2)Finished (1)", so
        // one assertion checks all counts.
        return "" + b.chipAll.getText() + b.chipLive.getText() + b.chipUpcoming.getText() + b.chipFinished.getText();
    }

    @Test
    public void eventsSplitFilterAndRefresh() throws Exception {
        LiveFragment f = events();
        assertEquals("All (4)Live (1)Upcoming (2)Finished (1)", chips(f));
        RecyclerView list = f.binding.recyclerView;
        // Rows come live first, then upcoming with " | " in the status, then ended.
        assertTrue(text(row(list, 0), ResIds.txt_status).startsWith("Live 00:"));
        assertTrue(text(row(list, 1), ResIds.txt_status).contains(" | "));
        assertEquals("Event Ended", text(row(list, 2), ResIds.txt_status));
        // Rebinding position 0 must cancel the timer held for that row before.
        Object timer = f.adapter.timers.get(0);
        f.adapter.bindViewHolder(list.findViewHolderForAdapterPosition(0), 0); // scrolled back
        assertTrue(shadowOf((android.os.CountDownTimer) timer).isCancelled());
        // Switching to the Live chip leaves one row and cancels the timer of the row that went
        // away.
        timer = f.adapter.timers.get(1);
        f.filterBinding.chipLive.performClick();
        assertEquals("Red Lions", text(row(list, 0), ResIds.teamAName));
        assertNull(row(list, 1));
        assertTrue(shadowOf((android.os.CountDownTimer) timer).isCancelled());

        row(f.filterBinding.eventTypeRv, 2).performClick(); // Cricket
        // The Cricket filter leaves two events, none live, so the still-selected Live chip shows
        // the no-event layout.
        assertEquals("All (2)Live (0)Upcoming (1)Finished (1)", chips(f));
        View none = f.binding.noEventLayout;
        assertEquals(View.VISIBLE, none.getVisibility());
        f.filterBinding.chipAll.performClick();
        assertEquals("Harbour XI", text(row(list, 0), ResIds.eventName));
        assertEquals(View.GONE, none.getVisibility());

        f.filterBinding.messageCard.performClick();
        assertTrue(shadowOf(f.requireActivity()).getNextStartedActivity().getDataString().endsWith("/news.html"));

        // Clears counts and message and picks Live, so the refresh must visibly restore counts,
        // select All and refill the message.
        f.updateCounts(0, 0, 0, 0);
        f.filterBinding.messageTxt.setText("");
        f.filterBinding.chipLive.performClick();
        new StreamListener(f).onRefresh(); // the swipe layout's listener
        Stub.waitFor(() -> chips(f).startsWith("All (4)"));
        assertTrue(f.filterBinding.chipAll.isChecked());
        assertTrue(f.filterBinding.messageTxt.getText().toString().startsWith("Welcome"));
        timer = f.adapter.timers.get(0);
        // Removing the fragment cancels the timers still running.
        f.getParentFragmentManager().beginTransaction().remove(f).commitNow();
        assertTrue(shadowOf((android.os.CountDownTimer) timer).isCancelled());
    }

    @Test
    public void bannerIsImageHtmlOrAdLink() throws Exception {
        LiveFragment f = events();
        ImageView img = f.binding.bannerImg;
        WebView web = f.binding.bannerWeb;
        Stub.waitFor(() -> img.getDrawable() != null);
        String image = f.viewModel.banner;

        // HTML content is loaded into the web view from a URL whose body, fetched here, ends with
        // the given markup.
        f.viewModel.banner = Base64.encodeToString("<script></script><b>Ad</b>".getBytes(), 0);
        f.loadBanner();
        assertEquals(View.GONE, img.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream()).useDelimiter("\\A").next().endsWith("<b>Ad</b>"));

        // A link ending in "*ad" is loaded with that suffix removed.
        f.viewModel.banner = Base64.encodeToString("https://ads.test/a.html*ad".getBytes(), 0);
        f.loadBanner();
        assertEquals("https://ads.test/a.html", shadowOf(web).getLastLoadedUrl());

        // Base64 of the image URL decodes back to the image, shown again in the ImageView.
        f.viewModel.banner = Base64.encodeToString(image.getBytes(), 0);
        img.setImageDrawable(null);
        f.loadBanner();
        Stub.waitFor(() -> img.getDrawable() != null);
    }

    static JSONObject event(String category, long start, long end) throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Formats start and end in UTC and splits them into date and time, giving the four fields
        // an event holds.
        String[] t = (utc.format(start) + " " + utc.format(end)).split(" ");
        return new JSONObject().put("category", category).put("startDate", t[0]).put("startTime", t[1])
                .put("endDate", t[2]).put("endTime", t[3]);
    }

    @Test
    public void statusAtTheEdgesOfStartAndEnd() throws Exception {
        // Cuts now to whole seconds, since the time format keeps no milliseconds.
        long now = System.currentTimeMillis() / 1000 * 1000, hour = 3600_000;
        List<List<Event>> split = Event.splitByStatus(new JSONArray()
                .put(event("ended", now - hour, now))
                .put(event("live", now, now + hour))
                .put(event("upcoming", now + 60_000, now + hour))
                .put(event("upcoming", now - hour, now + hour).put("startTime", "x")));
        String found = "";
        for (List<Event> part : split.subList(1, 4)) for (Event e : part) found += e.category + " ";
        // An event starting exactly now is live, one ending exactly now has ended, and one with an
        // unreadable start time counts as upcoming.
        assertEquals("live ended upcoming upcoming ", found);
    }

    @Test
    public void sniffReportsMediaUrlsWithHeaders() {
        List<String> found = new ArrayList<>();
        VideoWebViewClient sniffer = new VideoWebViewClient((url, headers) -> found.add(url + headers));
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        // The payload headers are attached to every URL reported.
        sniffer.payload = Map.of("Referer", "p");
        // An error for a request whose every method answers false must not stop the sniffing that
        // follows.
        sniffer.onReceivedError(page, (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> false), null);
        for (String url : "x/p.html x/i.m3u8?t=1 x/a.php?u=a.m3u8 x/a.php x/v.mpd".split(" ")) {
            sniffer.onLoadResource(page, url);
        }
        // The .html page and the plain .php are skipped; URLs with m3u8 in the path or query, and
        // .mpd, are reported.
        assertEquals("[x/i.m3u8?t=1{Referer=p}, x/a.php?u=a.m3u8{Referer=p}, x/v.mpd{Referer=p}]", found.toString());
    }
}

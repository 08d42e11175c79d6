/*
 * Robolectric tests, run on the television configuration, for two list rules. The first is how
 * left and right keys move a saved playlist row's selected state. The second is where
 * TvEventAdapter places its banner row among the events.
 */
package app.tv.list;

import static org.junit.Assert.assertEquals;
import static support.TvKeys.*;

import com.lannerex.live.tv.TvPlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import model.Event;
import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvListRulesTest {
    @Test
    public void leftAndRightCycleCardEditDelete() {
        tv();
        DateUtils.addPlaylist(RuntimeEnvironment.getApplication(), "P", "http://127.0.0.1:1/p.m3u", "", "", false);
        TvPlaylistActivity list = Robolectric.buildActivity(TvPlaylistActivity.class).setup().get();
        // Each press appends the adapter's selectedState, so six presses give six digits. L gives
        // 2, 1, 0 and R gives 1, 2, 0, which fits a state that starts at 0 and steps modulo 3 in
        // either direction.
        String states = "";
        for (int key : new int[]{L, L, L, R, R, R}) {
            press(list, key);
            states += list.adapter.selectedState;
        }
        assertEquals("210120", states);
    }

    /**
     * Builds one letter per adapter row, B for view type 2 and e otherwise, then appends
     * bannerPosition; a null banner yields no B row and position -1.
     */
    static String rows(String banner, int events) {
        TvEventAdapter adapter = new TvEventAdapter(RuntimeEnvironment.getApplication());
        ArrayList<Event> list = new ArrayList<>();
        while (list.size() < events) list.add(new Event());
        for (Event event : list) event.league = "e";
        adapter.setData(banner, "", list);
        String rows = "";
        for (int i = 0; i < adapter.getItemCount(); i++) rows += adapter.getItemViewType(i) == 2 ? "B" : "e";
        return rows + adapter.bannerPosition;
    }

    @Test
    public void bannerFollowsTheThirdEventOrEndsTheList() {
        // Five events put the banner at index 3, right after the third event; with only two events
        // it goes last, at index 2.
        assertEquals("eeeBee3", rows("http://x/b.png", 5));
        assertEquals("eeB2", rows("http://x/b.png", 2));
        assertEquals("ee-1", rows(null, 2));
    }
}

package app.playlist;

import static app.livetv.LiveFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.*;
import java.nio.file.*;
import java.util.*;
import model.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import res.ResIds;

@RunWith(RobolectricTestRunner.class)
public class MixedListAdapterTest {
    @Test
    public void highlightCardsShowDatesAndOpenThePlayer() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        JSONArray json = new JSONArray(Files.readString(Paths.get("stubs/data/highlights.json")));
        ArrayList<PlaylistInfo> items = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) items.add(PlaylistInfo.fromJson(json.getJSONObject(i)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MixedListAdapter(activity, items));
        View two = row(list, 0), one = row(list, 1);
        assertEquals("Premier Cup | Round 4 Red Lions North Town 01 Dec 2026", text(two, ResIds.txt_top) + " "
                + text(two, ResIds.teamAName) + " " + text(two, ResIds.teamBName) + " " + text(two, ResIds.eventDate));
        assertEquals("Season review 20 Nov 2026", text(one, ResIds.eventName) + " " + text(one, ResIds.date));
        assertEquals(View.VISIBLE, one.findViewById(ResIds.date).getVisibility());

        String[] titles = {"Red Lions vs North Town", "Season review"};
        for (int i = 0; i < 2; i++) {
            row(list, i).performClick();
            Intent player = shadowOf(activity).getNextStartedActivity();
            assertEquals(titles[i], player.getStringExtra("title"));
            assertEquals("{base}live/20" + (i + 1) + ".ts", LinkInfo.parseLinks(player.getStringExtra("links")).get(0).url);
        }
    }
}

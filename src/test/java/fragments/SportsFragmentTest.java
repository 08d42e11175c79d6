/*
 * Robolectric test of the sports screen against the stub server: it waits for the sports
 * categories, clicks one, checks that its channel list loads into the channels container under the
 * category's title, then checks that back brings the sports container back.
 */
package fragments;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.livetv.ChannelsFragment;
import res.ResIds;
import support.Stub;

import static app.livetv.ChannelsFragmentTest.*;

@RunWith(RobolectricTestRunner.class)
public class SportsFragmentTest {
    @Test
    public void categoryOpensItsChannelsAndBackReturns() throws Exception {
        MainActivity a = main();
        a.showSportsFragment();
        // Background answers post to the main looper, so waitFor idles it until both category
        // titles are bound.
        Stub.waitFor(() -> texts(a.sportsFragment.recyclerView, ResIds.category_title).size() == 2);
        RecyclerView grid = a.sportsFragment.recyclerView;
        assertEquals(List.of("Football", "News"), texts(grid, ResIds.category_title));
        // Child 1 is the second category, "News", as the assertion above shows.
        grid.getChildAt(1).performClick();
        Stub.waitFor(() -> a.channelsFragment.allChannels != null);
        ChannelsFragment channels = a.channelsFragment;
        // useStubServer starts the server only once, so this second call returns the same base URL
        // the category's playlist address was built from.
        assertEquals(Stub.useStubServer() + "channels/news.m3u", channels.apiUrl);
        assertEquals(ResIds.channels_fragment_container, ((View) channels.getView().getParent()).getId());
        assertEquals("News", ((TextView) a.findViewById(ResIds.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(ResIds.channels_fragment_container).getVisibility());
        assertEquals(List.of("World News", "City News"), texts(channels.binding.recyclerView, ResIds.channel_text_view));
        // Back closes the open category rather than the activity: the flag drops and the two
        // containers swap visibility.
        a.onBackPressed();
        assertFalse(a.categoryOpen);
        assertEquals(View.GONE, a.findViewById(ResIds.channels_fragment_container).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(ResIds.sports_fragment_container).getVisibility());
    }
}

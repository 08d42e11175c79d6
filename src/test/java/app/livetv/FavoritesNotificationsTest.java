/*
 * Robolectric tests for the favourites and notifications screens, built on the helpers of
 * ChannelsFragmentTest. Favourites are stored through DateUtils, loaded by a refresh, filtered by
 * name and removed through the long-press dialog. Notifications are delivered through PushService,
 * listed with the later one first, filtered by title or message, and marked read when opened.
 */
package app.livetv;

import static app.livetv.ChannelsFragmentTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.live.MainActivity;
import com.lannerex.live.room.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import data.NotificationDao;
import dialogs.EventDialog;
import push.PushService;
import res.ResIds;
import support.Stub;
import util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class FavoritesNotificationsTest {
    @Test
    public void favouritesListedFilteredAndRemoved() throws Exception {
        MainActivity a = main();
        FavoritesFragment f = add(a, ResIds.fav_fragment_container, new FavoritesFragment());
        // Waits for the empty-list message, so the first load is over before favourites are added.
        Stub.waitFor(() -> f.binding.notAvailable.getVisibility() == View.VISIBLE);
        DateUtils.addFavorite(a, "One", "k1", null, "m3u");
        DateUtils.addFavorite(a, "Two", "g[*]Two", null, "xtream");
        f.onRefresh();
        RecyclerView list = f.binding.recyclerView;
        Stub.waitFor(() -> texts(list, NAME).equals(List.of("One", "Two")));
        f.filterFavorites("TW");
        assertEquals(List.of("Two"), texts(list, NAME));
        f.filterFavorites("zzz");
        assertEquals(List.of(), texts(list, NAME));
        assertEquals("No Channel Found.", f.binding.notAvailable.getText().toString());
        f.filterFavorites("");
        // Removing a row also removes it from storage, leaving one stored favourite.
        favourite(list, 1, "remove from favorites");
        assertEquals(List.of("One"), texts(list, NAME));
        assertEquals(1, DateUtils.readFavorites(a).length());
        // Removing a row while a filter is on must still leave nothing when the filter is cleared.
        f.filterFavorites("ON");
        favourite(list, 0, "remove from favorites");
        f.filterFavorites("");
        assertEquals(List.of(), texts(list, NAME));
    }

    @Test
    public void notificationsStoredListedFilteredAndRead() throws Exception {
        // Clears the database instance so notifications stored by earlier tests do not show here.
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
        MainActivity a = main();
        PushService.deliver(a, Map.of("title", "Goal", "message", "Red Lions score")).join();
        // Keeps the two deliveries apart in time; the test expects the later one, "Kick-off",
        // listed first.
        Thread.sleep(5);
        PushService.deliver(a, Map.of("title", "Kick-off", "message", "Final starts")).join();
        NotificationFragment f = add(a, ResIds.noti_fragment_container, new NotificationFragment());
        RecyclerView list = f.binding.recyclerView;
        Stub.waitFor(() -> f.adapter != null);
        assertEquals(List.of("Kick-off", "Goal"), texts(list, ResIds.title));
        // "lions" appears only in the message of "Goal", so the filter also searches message text.
        f.filterNotifications("lions");
        assertEquals(List.of("Goal"), texts(list, ResIds.title));
        f.filterNotifications("KICK");
        assertEquals(List.of("Kick-off"), texts(list, ResIds.title));
        list.getChildAt(0).performClick();
        f.filterNotifications("lions");
        assertEquals(List.of("Goal"), texts(list, ResIds.title));
        // Opening "Kick-off" does not touch "Goal", whose read view stays visible while it is
        // unread.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(ResIds.read).getVisibility());
        f.filterNotifications("zzz");
        assertEquals(List.of(), texts(list, ResIds.title));
        f.filterNotifications("");
        assertEquals(2, texts(list, ResIds.title).size());
        View row = list.getChildAt(1);
        row.performClick();
        EventDialog dialog = (EventDialog) ShadowDialog.getLatestDialog();
        assertEquals("Red Lions score", ((TextView) dialog.findViewById(ResIds.event_dialog_content)).getText().toString());
        // Opening the row hides its read view at once.
        assertEquals(View.GONE, row.findViewById(ResIds.read).getVisibility());
        NotificationDao dao = AppDatabase.getInstance(a).notificationDao();
        // Queries the DAO off the main thread and waits until the stored row at index 1 is marked
        // read.
        Stub.waitFor(() -> CompletableFuture.supplyAsync(dao::getAll).join().get(1).read);
    }
}

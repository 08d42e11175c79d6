/*
 * Runs the launch path end to end. It resolves the launcher activity through the package manager
 * and lets it fetch config from the stub server. It then creates MainActivity with the intent that
 * was started and prints what each screen shows. texts and drawer flatten views and menu items
 * into bracketed strings that MainActivityTest also compares.
 */
package com.lannerex.live;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import model.AppDetail;
import support.Stub;

/** The app's start as Android runs it (README "Start"); prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLoadsConfigAndMainActivityEndsAtItsCheck() throws Exception {
        System.out.println("stub server: " + Stub.useStubServer());
        // The launcher class comes from the launch intent, not from the test, so the test starts
        // whichever activity the manifest makes the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lannerex.live");
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println(splash.getLocalClassName() + " shows:" + texts(splash.getWindow().getDecorView()));
        Intent[] next = new Intent[1];
        // The first activity the splash screen starts is taken, whatever its extras.
        Stub.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        AppDetail detail = next[0].getParcelableExtra("appDetail");
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("sports.json", detail.sportsApi);
        assertTrue(splash.isFinishing());
        System.out.println("it opens MainActivity with appDetail");

        // MainActivity gets only create, which is enough to reach the check the asserts below
        // inspect: the process is marked killed and initialized stays false.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).create().get();
        MenuItem custom = main.mainBinding.navigationView.getMenu().findItem(R.id.custom);
        // Waits until the custom item's icon, taken from the config, is four times as wide as it
        // is high.
        Stub.waitFor(() -> custom.getIcon().getIntrinsicWidth() == 4 * custom.getIcon().getIntrinsicHeight());
        String drawer = texts(main.mainBinding.navigationView.getHeaderView(0)) + drawer(main);
        System.out.println("MainActivity shows:" + texts(main.getWindow().getDecorView()));
        System.out.println("its drawer:" + drawer + " (the last with the config's icon)");
        assertEquals(" [Logo] [Live TV] [Version: 1.2] [Playlists] [Join our chat] [Cricket scores] [Schedule]", drawer);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(main.initialized);
        System.out.println("the app ended at MainActivity's check: DateUtils.abort() killed the process");
    }

    static String drawer(MainActivity m) {
        Menu menu = m.mainBinding.navigationView.getMenu();
        String s = "";
        // Hidden items add nothing, so the string lists visible titles only, in menu order.
        for (int i = 0; i < menu.size(); i++) s += menu.getItem(i).isVisible() ? " [" + menu.getItem(i).getTitle() + "]" : "";
        return s;
    }

    /** A view's visible texts and pictures' descriptions. */
    static String texts(View v) {
        // A non-visible view skips its whole subtree, children included.
        if (v.getVisibility() != View.VISIBLE) return "";
        CharSequence t = v instanceof TextView ? ((TextView) v).getText()
                : v instanceof ImageView ? v.getContentDescription() : null;
        // Null or empty text adds nothing; an ImageView contributes its content description
        // instead of text.
        String s = t != null && t.length() > 0 ? " [" + t + "]" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }
}

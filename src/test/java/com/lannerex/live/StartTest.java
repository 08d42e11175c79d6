package com.lannerex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import model.AppDetail;
import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLoadsConfigAndOpensMainActivity() throws Exception {
        Stub.useStubServer();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] next = new Intent[1];
        Stub.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        AppDetail detail = next[0].getParcelableExtra("appDetail");
        assertNotNull(detail);
        assertEquals("sports.json", detail.sportsApi);
    }
}

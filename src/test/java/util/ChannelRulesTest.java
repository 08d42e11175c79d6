package util;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    @Test
    public void headersAndXtreamStreamUrl() {
        assertEquals(Map.of("Referer", "http://r/", "Cookie", "a=b"),
                DateUtils.parseHeaders("Referer=http%3A%2F%2Fr%2F&bad&=x&Cookie=a=b"));
        assertEquals("http://s/live/u/p/7.ts", DateUtils.buildStreamUrl("http://s/", "u", "p", "7", null));
        assertEquals("http://s/live/u/p/7.m3u8", DateUtils.buildStreamUrl("http://s", "u", "p", "7", "m3u8"));
        assertNull(DateUtils.buildStreamUrl("http://s", "u", "", "7", null));
    }
}

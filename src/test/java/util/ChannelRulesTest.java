package util;

import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    /** The headers after a link's '|' (player, channels): broken pieces are skipped, a value may hold '='. */
    @Test
    public void headersSkipBrokenPieces() {
        assertEquals(Map.of("Referer", "http://r/", "Cookie", "a=b"),
                DateUtils.parseHeaders("Referer=http%3A%2F%2Fr%2F&bad&=x&Cookie=a=b"));
    }
}

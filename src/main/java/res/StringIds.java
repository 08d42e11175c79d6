package res;

import com.lannerex.live.R;

/**
 * The strings the code looks up, read from the generated R. The fields are not final, so
 * they are not compile-time constants. One field for each id the code names; a new one is
 * added by hand, in name order.
 */
public abstract class StringIds {

    public static int app_name = R.string.app_name;
    public static int close_drawer = R.string.close_drawer;
    public static int open_drawer = R.string.open_drawer;
    public static int promo_close = R.string.promo_close;
    public static int promo_wait = R.string.promo_wait;
    public static int server_base_url = R.string.server_base_url;
    public static int splash_failed = R.string.splash_failed;
}

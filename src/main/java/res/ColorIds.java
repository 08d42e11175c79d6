package res;

import com.lannerex.live.R;

/**
 * The colours the code looks up, read from the generated R. The fields are not final, so
 * they are not compile-time constants. One field for each id the code names; a new one is
 * added by hand, in name order.
 */
public abstract class ColorIds {

    public static int app_color = R.color.app_color;
    public static int event_background = R.color.event_background;
    public static int gray_77 = R.color.gray_77;
    public static int stroke_color = R.color.stroke_color;
    public static int tv_focused_color = R.color.tv_focused_color;
}

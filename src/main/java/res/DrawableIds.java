package res;

import com.lannerex.live.R;

/**
 * The drawables the code looks up, read from the generated R. The fields are not final, so
 * they are not compile-time constants. One field for each id the code names; a new one is
 * added by hand, in name order.
 */
public abstract class DrawableIds {

    public static int icon = R.drawable.icon;
    public static int links_bg = R.drawable.links_bg;
    public static int links_bg_potrait = R.drawable.links_bg_potrait;
    public static int links_bg_stroke = R.drawable.links_bg_stroke;
    public static int playlist_clear = R.drawable.playlist_clear;
    public static int playlist_paste = R.drawable.playlist_paste;
}

package res;

import com.lannerex.live.R;

/**
 * The menus the code looks up, read from the generated R. The fields are not final, so
 * they are not compile-time constants. One field for each id the code names; a new one is
 * added by hand, in name order.
 */
public abstract class MenuIds {

    public static int menu_buttons = R.menu.menu_buttons;
}

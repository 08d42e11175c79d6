/*
 * Collects each layout resource id the code inflates as a static int copied from R.layout, so
 * callers write LayoutIds.fragment_sports rather than R.layout.fragment_sports. Each value is
 * assigned when the class is first initialized, on first access to any field. Because the fields
 * are not constants, they cannot serve as switch case labels.
 */
package res;

import com.lannerex.live.R;

/**
 * The layouts the code looks up, read from the generated R. The fields are not final, so
 * they are not compile-time constants. One field for each id the code names; a new one is
 * added by hand, in name order.
 */
public abstract class LayoutIds {

    /**
     * MainBinding describes this layout's views, with the drawer layout as its root.
     */
    public static int activity_main = R.layout.activity_main;
    public static int activity_player = R.layout.activity_player;
    public static int activity_playlist = R.layout.activity_playlist;
    public static int activity_splash = R.layout.activity_splash;
    public static int activity_tv_highlights = R.layout.activity_tv_highlights;
    public static int activity_tv_home = R.layout.activity_tv_home;
    public static int activity_tv_ns = R.layout.activity_tv_ns;
    public static int activity_tv_player = R.layout.activity_tv_player;
    public static int activity_tv_playlist = R.layout.activity_tv_playlist;
    public static int activity_web = R.layout.activity_web;
    public static int chip_playlist = R.layout.chip_playlist;
    public static int dialog_event = R.layout.dialog_event;
    public static int dialog_playlist = R.layout.dialog_playlist;
    public static int dialog_telegram = R.layout.dialog_telegram;
    public static int dropdown_item = R.layout.dropdown_item;
    public static int fragment_channel_grid = R.layout.fragment_channel_grid;
    public static int fragment_event = R.layout.fragment_event;
    public static int fragment_favorite = R.layout.fragment_favorite;
    public static int fragment_more = R.layout.fragment_more;
    public static int fragment_notification = R.layout.fragment_notification;
    public static int fragment_promo = R.layout.fragment_promo;
    /**
     * SportsFragment inflates this layout and casts its root to SwipeRefreshLayout. The root must
     * therefore stay that view and must contain a view with the id sports_list.
     */
    public static int fragment_sports = R.layout.fragment_sports;
    public static int fragment_tv_channels = R.layout.fragment_tv_channels;
    public static int fragment_tv_series = R.layout.fragment_tv_series;
    public static int item_banner = R.layout.item_banner;
    public static int item_channel = R.layout.item_channel;
    public static int item_event = R.layout.item_event;
    public static int item_event2 = R.layout.item_event2;
    public static int item_event2_tv = R.layout.item_event2_tv;
    public static int item_event_category = R.layout.item_event_category;
    public static int item_event_tv = R.layout.item_event_tv;
    public static int item_highlight = R.layout.item_highlight;
    public static int item_highlight_tv = R.layout.item_highlight_tv;
    public static int item_link = R.layout.item_link;
    public static int item_noti = R.layout.item_noti;
    public static int item_playlist = R.layout.item_playlist;
    public static int item_sport_category = R.layout.item_sport_category;
    public static int item_tv_category = R.layout.item_tv_category;
    public static int item_tv_channel = R.layout.item_tv_channel;
    /**
     * If a layout file is renamed or deleted, its line here stops compiling until the field is
     * changed to match.
     */
    public static int item_tv_playlist = R.layout.item_tv_playlist;
}

/*
 * Holds a flat table of named int values with no methods or logic, read by other code as static
 * fields. Every value shares the upper half 0x7f08, and the lower halves rise strictly from 0x0028
 * to 0x02c7 in declaration order, so no two names share a number. Unlike the animator table, this
 * sequence has gaps, so a name's position does not predict its value. The fields are static and
 * not final, so they are not compile-time constants, can be reassigned at run time, and cannot be
 * used as switch case labels.
 */
package app.resources;

/**
 * Abstract without abstract members: it blocks direct instantiation but keeps an implicit
 * constructor, so a subclass could still be created, and nothing here needs an instance.
 */
public abstract class DrawableResources {

	/**
	 * As a worked split of the first value, 0x7f080028 >>> 16 gives 0x7f08 and 0x7f080028 & 0xffff
	 * gives 0x0028, so in decimal it is 127 × 2^24 + 8 × 2^16 + 40 = 2131230760; every later field
	 * differs only in its lower half.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;
	public static int abc_action_bar_item_background_material = 0x7f080029;
	public static int abc_btn_borderless_material = 0x7f08002a;
	public static int abc_btn_check_material = 0x7f08002b;
	public static int abc_btn_check_material_anim = 0x7f08002c;
	/**
	 * Suffix digits in names such as _000 and _015 belong to the name only; the values stay
	 * consecutive (0x002d, 0x002e) whatever those digits say.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;
	public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;
	public static int abc_btn_colored_material = 0x7f08002f;
	public static int abc_btn_default_mtrl_shape = 0x7f080030;
	public static int abc_btn_radio_material = 0x7f080031;
	public static int abc_btn_radio_material_anim = 0x7f080032;
	public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;
	public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;
	public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;
	public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;
	public static int abc_cab_background_internal_bg = 0x7f080037;
	public static int abc_cab_background_top_material = 0x7f080038;
	public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;
	public static int abc_control_background_material = 0x7f08003a;
	public static int abc_dialog_material_background = 0x7f08003b;
	public static int abc_edit_text_material = 0x7f08003c;
	public static int abc_ic_ab_back_material = 0x7f08003d;
	public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003e;
	public static int abc_ic_clear_material = 0x7f08003f;
	public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080040;
	public static int abc_ic_go_search_api_material = 0x7f080041;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080042;
	public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080043;
	public static int abc_ic_menu_overflow_material = 0x7f080044;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080045;
	public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080046;
	public static int abc_ic_menu_share_mtrl_alpha = 0x7f080047;
	public static int abc_ic_search_api_material = 0x7f080048;
	public static int abc_ic_voice_search_api_material = 0x7f080049;
	public static int abc_item_background_holo_dark = 0x7f08004a;
	public static int abc_item_background_holo_light = 0x7f08004b;
	public static int abc_list_divider_material = 0x7f08004c;
	public static int abc_list_divider_mtrl_alpha = 0x7f08004d;
	public static int abc_list_focused_holo = 0x7f08004e;
	public static int abc_list_longpressed_holo = 0x7f08004f;
	public static int abc_list_pressed_holo_dark = 0x7f080050;
	public static int abc_list_pressed_holo_light = 0x7f080051;
	public static int abc_list_selector_background_transition_holo_dark = 0x7f080052;
	public static int abc_list_selector_background_transition_holo_light = 0x7f080053;
	public static int abc_list_selector_disabled_holo_dark = 0x7f080054;
	public static int abc_list_selector_disabled_holo_light = 0x7f080055;
	public static int abc_list_selector_holo_dark = 0x7f080056;
	public static int abc_list_selector_holo_light = 0x7f080057;
	public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080058;
	public static int abc_popup_background_mtrl_mult = 0x7f080059;
	public static int abc_ratingbar_indicator_material = 0x7f08005a;
	public static int abc_ratingbar_material = 0x7f08005b;
	public static int abc_ratingbar_small_material = 0x7f08005c;
	public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005d;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005e;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08005f;
	public static int abc_scrubber_primary_mtrl_alpha = 0x7f080060;
	public static int abc_scrubber_track_mtrl_alpha = 0x7f080061;
	public static int abc_seekbar_thumb_material = 0x7f080062;
	public static int abc_seekbar_tick_mark_material = 0x7f080063;
	public static int abc_seekbar_track_material = 0x7f080064;
	public static int abc_spinner_mtrl_am_alpha = 0x7f080065;
	public static int abc_spinner_textfield_background_material = 0x7f080066;
	public static int abc_star_black_48dp = 0x7f080067;
	public static int abc_star_half_black_48dp = 0x7f080068;
	public static int abc_switch_thumb_material = 0x7f080069;
	public static int abc_switch_track_mtrl_alpha = 0x7f08006a;
	public static int abc_tab_indicator_material = 0x7f08006b;
	public static int abc_tab_indicator_mtrl_alpha = 0x7f08006c;
	public static int abc_text_cursor_material = 0x7f08006d;
	public static int abc_text_select_handle_left_mtrl = 0x7f08006e;
	public static int abc_text_select_handle_middle_mtrl = 0x7f08006f;
	public static int abc_text_select_handle_right_mtrl = 0x7f080070;
	public static int abc_textfield_activated_mtrl_alpha = 0x7f080071;
	public static int abc_textfield_default_mtrl_alpha = 0x7f080072;
	public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080073;
	public static int abc_textfield_search_default_mtrl_alpha = 0x7f080074;
	public static int abc_textfield_search_material = 0x7f080075;
	/**
	 * The fields from the first one down to this one form one unbroken run: 0x0028 through 0x0076
	 * is 0x4e + 1 = 79 values for 79 names.
	 */
	public static int abc_vector_test = 0x7f080076;
	/**
	 * First gap: 0x007a − 0x0076 = 4, so the three lower halves 0x0077 to 0x0079 are used by no
	 * field in this class; a field inserted here would have to take one of them to keep the
	 * sequence increasing and unique.
	 */
	public static int avd_hide_password = 0x7f08007a;
	public static int avd_show_password = 0x7f08007b;
	/**
	 * 0x0080 follows 0x007b, leaving 0x007c to 0x007f unused; the eight fields through 0x0087 then
	 * run without gaps.
	 */
	public static int btn_checkbox_checked_mtrl = 0x7f080080;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080081;
	public static int btn_checkbox_unchecked_mtrl = 0x7f080082;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080083;
	public static int btn_radio_off_mtrl = 0x7f080084;
	public static int btn_radio_off_to_on_mtrl_animation = 0x7f080085;
	public static int btn_radio_on_mtrl = 0x7f080086;
	public static int btn_radio_on_to_off_mtrl_animation = 0x7f080087;
	/**
	 * This is the widest jump so far: 0x00d9 − 0x0087 = 0x52 = 82, which leaves 81 unused lower
	 * halves between neighboring names.
	 */
	public static int design_fab_background = 0x7f0800d9;
	public static int design_ic_visibility = 0x7f0800da;
	public static int design_ic_visibility_off = 0x7f0800db;
	public static int design_password_eye = 0x7f0800dc;
	public static int design_snackbar_background = 0x7f0800dd;
	/**
	 * 0x0138 − 0x00dd = 0x5b = 91, so another 90 lower halves are skipped; from here on the values
	 * come in short runs split by gaps, for example 0x0140 to 0x0145 for the six ic_call_ names
	 * and then 0x0148 to 0x0149.
	 */
	public static int ic_arrow_back_black_24 = 0x7f080138;
	public static int ic_call_answer = 0x7f080140;
	public static int ic_call_answer_low = 0x7f080141;
	public static int ic_call_answer_video = 0x7f080142;
	public static int ic_call_answer_video_low = 0x7f080143;
	public static int ic_call_decline = 0x7f080144;
	public static int ic_call_decline_low = 0x7f080145;
	public static int ic_clear_black_24 = 0x7f080148;
	public static int ic_clock_black_24dp = 0x7f080149;
	/**
	 * 0x0172 stands alone between 0x0149 and 0x0177, so it is adjacent to neither neighbor's
	 * value.
	 */
	public static int ic_keyboard_black_24dp = 0x7f080172;
	public static int ic_m3_chip_check = 0x7f080177;
	public static int ic_m3_chip_checked_circle = 0x7f080178;
	public static int ic_m3_chip_close = 0x7f080179;
	/**
	 * This is the largest gap in the class: 0x0201 − 0x0179 = 0x88 = 136, leaving 135 unused lower
	 * halves before this run of four values, 0x0201 to 0x0204.
	 */
	public static int ic_mtrl_checked_circle = 0x7f080201;
	public static int ic_mtrl_chip_checked_black = 0x7f080202;
	public static int ic_mtrl_chip_checked_circle = 0x7f080203;
	public static int ic_mtrl_chip_close_circle = 0x7f080204;
	public static int ic_search_black_24 = 0x7f08020a;
	public static int indeterminate_static = 0x7f080219;
	/**
	 * The values 0x0222 through 0x0236 form one unbroken run covering the m3_ and material_ names:
	 * 0x0236 − 0x0222 + 1 = 21 fields.
	 */
	public static int m3_avd_hide_password = 0x7f080222;
	public static int m3_avd_show_password = 0x7f080223;
	public static int m3_bottom_sheet_drag_handle = 0x7f080224;
	public static int m3_password_eye = 0x7f080225;
	public static int m3_popupmenu_background_overlay = 0x7f080226;
	public static int m3_radiobutton_ripple = 0x7f080227;
	public static int m3_selection_control_ripple = 0x7f080228;
	public static int m3_tabs_background = 0x7f080229;
	public static int m3_tabs_line_indicator = 0x7f08022a;
	public static int m3_tabs_rounded_line_indicator = 0x7f08022b;
	public static int m3_tabs_transparent_background = 0x7f08022c;
	public static int material_cursor_drawable = 0x7f08022d;
	public static int material_ic_calendar_black_24dp = 0x7f08022e;
	public static int material_ic_clear_black_24dp = 0x7f08022f;
	public static int material_ic_edit_black_24dp = 0x7f080230;
	public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080231;
	public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080232;
	public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080233;
	public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080234;
	public static int material_ic_menu_arrow_down_black_24dp = 0x7f080235;
	public static int material_ic_menu_arrow_up_black_24dp = 0x7f080236;
	/**
	 * 0x0258 − 0x0236 = 34, so 33 lower halves are skipped; the run that starts here reaches
	 * 0x027c without gaps, 0x24 + 1 = 37 fields in all.
	 */
	public static int mtrl_bottomsheet_drag_handle = 0x7f080258;
	public static int mtrl_checkbox_button = 0x7f080259;
	public static int mtrl_checkbox_button_checked_unchecked = 0x7f08025a;
	public static int mtrl_checkbox_button_icon = 0x7f08025b;
	public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08025c;
	public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08025d;
	public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08025e;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08025f;
	public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080260;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080261;
	public static int mtrl_checkbox_button_unchecked_checked = 0x7f080262;
	public static int mtrl_dialog_background = 0x7f080263;
	public static int mtrl_dropdown_arrow = 0x7f080264;
	public static int mtrl_ic_arrow_drop_down = 0x7f080265;
	public static int mtrl_ic_arrow_drop_up = 0x7f080266;
	public static int mtrl_ic_cancel = 0x7f080267;
	public static int mtrl_ic_check_mark = 0x7f080268;
	public static int mtrl_ic_checkbox_checked = 0x7f080269;
	public static int mtrl_ic_checkbox_unchecked = 0x7f08026a;
	public static int mtrl_ic_error = 0x7f08026b;
	public static int mtrl_ic_indeterminate = 0x7f08026c;
	public static int mtrl_navigation_bar_item_background = 0x7f08026d;
	public static int mtrl_popupmenu_background = 0x7f08026e;
	public static int mtrl_popupmenu_background_overlay = 0x7f08026f;
	/**
	 * The mtrl_switch_thumb_ names here differ only in the order of their state words, such as
	 * _checked_pressed and _pressed_checked, yet each has its own value (0x0272 and 0x0275), so
	 * code has to pick the field by its exact name and not by the words it contains.
	 */
	public static int mtrl_switch_thumb = 0x7f080270;
	public static int mtrl_switch_thumb_checked = 0x7f080271;
	public static int mtrl_switch_thumb_checked_pressed = 0x7f080272;
	public static int mtrl_switch_thumb_checked_unchecked = 0x7f080273;
	public static int mtrl_switch_thumb_pressed = 0x7f080274;
	public static int mtrl_switch_thumb_pressed_checked = 0x7f080275;
	public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080276;
	public static int mtrl_switch_thumb_unchecked = 0x7f080277;
	public static int mtrl_switch_thumb_unchecked_checked = 0x7f080278;
	public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080279;
	public static int mtrl_switch_track = 0x7f08027a;
	public static int mtrl_switch_track_decoration = 0x7f08027b;
	public static int mtrl_tabs_default_indicator = 0x7f08027c;
	/**
	 * 0x027d is skipped, so this run restarts at 0x027e and continues to 0x028b, 14 fields.
	 */
	public static int navigation_empty_icon = 0x7f08027e;
	public static int notification_action_background = 0x7f08027f;
	public static int notification_bg = 0x7f080280;
	public static int notification_bg_low = 0x7f080281;
	public static int notification_bg_low_normal = 0x7f080282;
	public static int notification_bg_low_pressed = 0x7f080283;
	public static int notification_bg_normal = 0x7f080284;
	public static int notification_bg_normal_pressed = 0x7f080285;
	public static int notification_icon_background = 0x7f080286;
	public static int notification_oversize_large_icon_bg = 0x7f080287;
	public static int notification_template_icon_bg = 0x7f080288;
	public static int notification_template_icon_low_bg = 0x7f080289;
	public static int notification_tile_bg = 0x7f08028a;
	public static int notify_panel_notification_icon_bg = 0x7f08028b;
	/**
	 * 0x02c4 − 0x028b = 0x39 = 57 leaves 56 lower halves unused; 0x02c5 is also skipped before the
	 * last two fields, so the highest value in the class is 0x02c7.
	 */
	public static int test_level_drawable = 0x7f0802c4;
	public static int tooltip_frame_dark = 0x7f0802c6;
	public static int tooltip_frame_light = 0x7f0802c7;
}

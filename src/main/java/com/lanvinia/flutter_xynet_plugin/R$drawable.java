/*
 * Holds integer identifiers for drawable resources as public static final int fields that other
 * code reads by name, for example to pass to an Android drawable lookup such as getDrawable. The
 * class has no mutable state, no methods other than a private constructor, and no required order
 * of calls. Since each field is a compile-time constant, javac copies the value into every class
 * that reads it. A changed value therefore reaches those callers only after they are recompiled
 * too.
 */
package com.lanvinia.flutter_xynet_plugin;

/**
 * The dollar sign is part of the class name as written. It equals the binary name javac would give
 * a nested class drawable inside a class R in this package, so that nested class and this
 * top-level class cannot both be compiled here. Being final, the class cannot be subclassed.
 */
public final class R$drawable {
  /**
   * Every field in the class shares the high half 0x7f08. The low half rises strictly with each
   * declaration, from 0x0015 here to 0x02e1 at the last field. No two fields hold the same number,
   * so a value maps back to one name.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080015;
  
  public static final int abc_action_bar_item_background_material = 0x7f080016;
  
  public static final int abc_btn_borderless_material = 0x7f080017;
  
  public static final int abc_btn_check_material = 0x7f080018;
  
  public static final int abc_btn_check_material_anim = 0x7f080019;
  
  /**
   * This field and the next take adjacent values, 0x7f08001a and 0x7f08001b. Consecutive values
   * run unbroken through 79 fields, from 0x7f080015 at the first field to 0x7f080063 at
   * abc_vector_test.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001a;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001b;
  
  public static final int abc_btn_colored_material = 0x7f08001c;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f08001d;
  
  public static final int abc_btn_radio_material = 0x7f08001e;
  
  public static final int abc_btn_radio_material_anim = 0x7f08001f;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080020;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080021;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080022;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080023;
  
  /**
   * Like its neighbours, this value is exactly one more than the field above: 0x7f080023 plus one
   * gives 0x7f080024.
   */
  public static final int abc_cab_background_internal_bg = 0x7f080024;
  
  public static final int abc_cab_background_top_material = 0x7f080025;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080026;
  
  public static final int abc_control_background_material = 0x7f080027;
  
  public static final int abc_dialog_material_background = 0x7f080028;
  
  public static final int abc_edit_text_material = 0x7f080029;
  
  public static final int abc_ic_ab_back_material = 0x7f08002a;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002b;
  
  public static final int abc_ic_clear_material = 0x7f08002c;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002d;
  
  public static final int abc_ic_go_search_api_material = 0x7f08002e;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002f;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080030;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080031;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080032;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080033;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080034;
  
  public static final int abc_ic_search_api_material = 0x7f080035;
  
  public static final int abc_ic_voice_search_api_material = 0x7f080036;
  
  public static final int abc_item_background_holo_dark = 0x7f080037;
  
  public static final int abc_item_background_holo_light = 0x7f080038;
  
  public static final int abc_list_divider_material = 0x7f080039;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f08003a;
  
  public static final int abc_list_focused_holo = 0x7f08003b;
  
  public static final int abc_list_longpressed_holo = 0x7f08003c;
  
  public static final int abc_list_pressed_holo_dark = 0x7f08003d;
  
  public static final int abc_list_pressed_holo_light = 0x7f08003e;
  
  /**
   * Long names do not change how a field works. Each is still a single int, here 0x7f08003f, and
   * the next field takes 0x7f080040.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003f;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080040;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080041;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f080042;
  
  public static final int abc_list_selector_holo_dark = 0x7f080043;
  
  public static final int abc_list_selector_holo_light = 0x7f080044;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080045;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f080046;
  
  public static final int abc_ratingbar_indicator_material = 0x7f080047;
  
  public static final int abc_ratingbar_material = 0x7f080048;
  
  public static final int abc_ratingbar_small_material = 0x7f080049;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004a;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004b;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004c;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004d;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004e;
  
  public static final int abc_seekbar_thumb_material = 0x7f08004f;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f080050;
  
  public static final int abc_seekbar_track_material = 0x7f080051;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080052;
  
  public static final int abc_spinner_textfield_background_material = 0x7f080053;
  
  public static final int abc_star_black_48dp = 0x7f080054;
  
  public static final int abc_star_half_black_48dp = 0x7f080055;
  
  public static final int abc_switch_thumb_material = 0x7f080056;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f080057;
  
  public static final int abc_tab_indicator_material = 0x7f080058;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080059;
  
  public static final int abc_text_cursor_material = 0x7f08005a;
  
  public static final int abc_text_select_handle_left_mtrl = 0x7f08005b;
  
  public static final int abc_text_select_handle_middle_mtrl = 0x7f08005c;
  
  public static final int abc_text_select_handle_right_mtrl = 0x7f08005d;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08005e;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f08005f;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080060;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080061;
  
  public static final int abc_textfield_search_material = 0x7f080062;
  
  /**
   * This is the last field of the unbroken run that began at the top of the class. The following
   * field skips two values.
   */
  public static final int abc_vector_test = 0x7f080063;
  
  /**
   * Here the low half jumps from 0x0063 to 0x0066, and after the next field it jumps again, from
   * 0x0067 to 0x00ea. Neighbouring fields are therefore not always one apart. Code that steps from
   * one ID to the next by adding one would reach values that no field here holds.
   */
  public static final int avd_hide_password = 0x7f080066;
  
  public static final int avd_show_password = 0x7f080067;
  
  /**
   * This field and the next differ by 0xc, 0x7f0800ea to 0x7f0800f6, so even fields with similar
   * names need not hold adjacent values.
   */
  public static final int bg_solid_orange_change_radius_20 = 0x7f0800ea;
  
  public static final int bg_solid_white_radius_16 = 0x7f0800f6;
  
  /**
   * The four checkbox fields hold the consecutive values 0x7f080124 to 0x7f080127. The four radio
   * fields that follow hold 0x7f08012a to 0x7f08012d, skipping two values in between.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080124;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080125;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080126;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080127;
  
  public static final int btn_radio_off_mtrl = 0x7f08012a;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08012b;
  
  public static final int btn_radio_on_mtrl = 0x7f08012c;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08012d;
  
  /**
   * The five fields from here hold consecutive values, 0x7f080134 to 0x7f080138.
   */
  public static final int design_fab_background = 0x7f080134;
  
  public static final int design_ic_visibility = 0x7f080135;
  
  public static final int design_ic_visibility_off = 0x7f080136;
  
  public static final int design_password_eye = 0x7f080137;
  
  public static final int design_snackbar_background = 0x7f080138;
  
  /**
   * This field is 0x7f08018b and the next is 0x7f08018e, so the two are three apart rather than
   * one.
   */
  public static final int ic_clock_black_24dp = 0x7f08018b;
  
  public static final int ic_keyboard_black_24dp = 0x7f08018e;
  
  /**
   * The four fields from here run consecutively from 0x7f080194 to 0x7f080197.
   */
  public static final int ic_mtrl_checked_circle = 0x7f080194;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f080195;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f080196;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f080197;
  
  /**
   * This field begins a run of ten consecutive values, ending at 0x7f080285 with
   * material_ic_menu_arrow_up_black_24dp.
   */
  public static final int material_cursor_drawable = 0x7f08027c;
  
  public static final int material_ic_calendar_black_24dp = 0x7f08027d;
  
  public static final int material_ic_clear_black_24dp = 0x7f08027e;
  
  public static final int material_ic_edit_black_24dp = 0x7f08027f;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080280;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080281;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080282;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080283;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080284;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080285;
  
  /**
   * The four fields from here run consecutively from 0x7f080293 to 0x7f080296. The four that
   * follow hold 0x7f080297 to 0x7f08029a.
   */
  public static final int mtrl_dialog_background = 0x7f080293;
  
  public static final int mtrl_dropdown_arrow = 0x7f080294;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f080295;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f080296;
  
  public static final int mtrl_ic_cancel = 0x7f080297;
  
  public static final int mtrl_ic_error = 0x7f080298;
  
  public static final int mtrl_navigation_bar_item_background = 0x7f080299;
  
  public static final int mtrl_popupmenu_background = 0x7f08029a;
  
  /**
   * This value is 0x7f08029c. It follows 0x7f08029a two lines up, so 0x7f08029b belongs to no
   * field here.
   */
  public static final int mtrl_tabs_default_indicator = 0x7f08029c;
  
  public static final int navigation_empty_icon = 0x7f08029d;
  
  /**
   * The twelve fields from here through notify_panel_notification_icon_bg hold consecutive values,
   * 0x7f08029e to 0x7f0802a9.
   */
  public static final int notification_action_background = 0x7f08029e;
  
  public static final int notification_bg = 0x7f08029f;
  
  public static final int notification_bg_low = 0x7f0802a0;
  
  public static final int notification_bg_low_normal = 0x7f0802a1;
  
  public static final int notification_bg_low_pressed = 0x7f0802a2;
  
  public static final int notification_bg_normal = 0x7f0802a3;
  
  public static final int notification_bg_normal_pressed = 0x7f0802a4;
  
  public static final int notification_icon_background = 0x7f0802a5;
  
  public static final int notification_template_icon_bg = 0x7f0802a6;
  
  public static final int notification_template_icon_low_bg = 0x7f0802a7;
  
  public static final int notification_tile_bg = 0x7f0802a8;
  
  public static final int notify_panel_notification_icon_bg = 0x7f0802a9;
  
  /**
   * After a jump from 0x7f0802a9, the final four fields run consecutively from 0x7f0802de to
   * 0x7f0802e1.
   */
  public static final int test_custom_background = 0x7f0802de;
  
  public static final int test_level_drawable = 0x7f0802df;
  
  public static final int tooltip_frame_dark = 0x7f0802e0;
  
  /**
   * This field holds the largest value in the class, 0x7f0802e1.
   */
  public static final int tooltip_frame_light = 0x7f0802e1;
  
  /**
   * The class creates no instance itself, and the private constructor stops any other class from
   * creating one. Its fields are therefore reached only statically, as R$drawable.name.
   */
  private R$drawable() {}
}

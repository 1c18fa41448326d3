/*
 * Maps 735 drawable names to fixed int values, each a public static final field of one final class
 * that holds no state and has no methods. The values form a dense ascending run from 0x7f080007 to
 * 0x7f0802e5, one per declaration, so no two names share a value. Callers use them only by reading
 * a field through its name, and because each field is a compile-time constant, the Java compiler
 * copies the number into every referencing class rather than loading this class at run time. No
 * call order exists, and nothing here checks that anything behind these numbers exists.
 */
package com.galvafen.teacher;

/**
 * Being final and having only a private constructor, the class cannot be subclassed or
 * instantiated from outside, so its sole use is static field access such as R$drawable.icon_logo.
 * Each initializer is an int literal, which makes every field a constant expression. Two rules
 * follow: the fields may appear as case labels in a switch, and their values are copied into
 * callers when those callers are compiled. Changing a number here therefore has no effect on an
 * already compiled caller until that caller is rebuilt too.
 */
public final class R$drawable {
  /**
   * First and lowest value in the run. Every later field is exactly one greater than the one
   * declared before it. The last field, wwapi_transparent, holds 0x7f0802e5, and 0x7f0802e5 minus
   * 0x7f080007 is 0x2de, or 734, so with both ends counted there are 735 fields, matching the 735
   * declarations. Because the run has no gaps, a check such as id >= 0x7f080007 && id <=
   * 0x7f0802e5 accepts exactly the values declared here and nothing else.
   */
  public static final int __picker_bg_material_item=0x7f080007;

  /**
   * The fourteen names beginning with two underscores take the lowest values, 0x7f080007 through
   * 0x7f080014. Declarations follow the character order of the names, and the underscore has
   * character code 95, below the code 97 of the lowercase a. That is why these names sort ahead of
   * every abc_ entry that follows them.
   */
  public static final int __picker_camera=0x7f080008;

  public static final int __picker_checkbox_bg=0x7f080009;

  public static final int __picker_checkbox_marked=0x7f08000a;

  public static final int __picker_checkbox_n=0x7f08000b;

  public static final int __picker_delete=0x7f08000c;

  public static final int __picker_ic_broken_image_black_48dp=0x7f08000d;

  /**
   * This name and the next differ only in the final _n or _p, and their values sit side by side at
   * 0x7f08000e and 0x7f08000f. That adjacency comes from name order alone. Code that needs one of
   * the pair should name it directly rather than add or subtract 1 from the other, because any
   * name sorting between them would shift the second value and break such arithmetic.
   */
  public static final int __picker_ic_camera_n=0x7f08000e;

  public static final int __picker_ic_camera_p=0x7f08000f;

  public static final int __picker_ic_delete_black_24dp=0x7f080010;

  /**
   * Another _n and _p pair, at 0x7f080011 and 0x7f080012. The same caution holds: their closeness
   * is only a consequence of sorting, not a link that anything here enforces. Note also that
   * __picker_delete at 0x7f08000c and __picker_ic_delete_black_24dp at 0x7f080010 are separate
   * fields with different values, despite sharing a word.
   */
  public static final int __picker_ic_delete_n=0x7f080011;

  public static final int __picker_ic_delete_p=0x7f080012;

  public static final int __picker_ic_photo_black_48dp=0x7f080013;

  public static final int __picker_photo_bg=0x7f080014;

  /**
   * Start of the 79 abc_ entries, running from 0x7f080015 to 0x7f080063. They follow the
   * underscore group directly, with no gap between 0x7f080014 and 0x7f080015. A caller that treats
   * this prefix as a block can use those two bounds, but only as long as no other name sorts into
   * the range.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080015;

  public static final int abc_action_bar_item_background_material=0x7f080016;

  public static final int abc_btn_borderless_material=0x7f080017;

  public static final int abc_btn_check_material=0x7f080018;

  public static final int abc_btn_check_material_anim=0x7f080019;

  /**
   * The numeric suffixes here are zero padded to three digits (_000, _015), so sorting by
   * characters puts _000 before _015, the same as numeric order. Unpadded suffixes elsewhere in
   * this class do not behave this way; see the battery_ and radius_ entries further down.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08001a;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08001b;

  public static final int abc_btn_colored_material=0x7f08001c;

  public static final int abc_btn_default_mtrl_shape=0x7f08001d;

  public static final int abc_btn_radio_material=0x7f08001e;

  public static final int abc_btn_radio_material_anim=0x7f08001f;

  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080020;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080021;

  /**
   * The _00001 and _00012 suffixes are padded to five digits. That keeps these two fields in
   * numeric order as well, at 0x7f080022 and 0x7f080023.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080022;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080023;

  public static final int abc_cab_background_internal_bg=0x7f080024;

  public static final int abc_cab_background_top_material=0x7f080025;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080026;

  public static final int abc_control_background_material=0x7f080027;

  public static final int abc_dialog_material_background=0x7f080028;

  public static final int abc_edit_text_material=0x7f080029;

  public static final int abc_ic_ab_back_material=0x7f08002a;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08002b;

  public static final int abc_ic_clear_material=0x7f08002c;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08002d;

  public static final int abc_ic_go_search_api_material=0x7f08002e;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08002f;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080030;

  public static final int abc_ic_menu_overflow_material=0x7f080031;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080032;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080033;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080034;

  public static final int abc_ic_search_api_material=0x7f080035;

  public static final int abc_ic_voice_search_api_material=0x7f080036;

  public static final int abc_item_background_holo_dark=0x7f080037;

  public static final int abc_item_background_holo_light=0x7f080038;

  public static final int abc_list_divider_material=0x7f080039;

  public static final int abc_list_divider_mtrl_alpha=0x7f08003a;

  public static final int abc_list_focused_holo=0x7f08003b;

  public static final int abc_list_longpressed_holo=0x7f08003c;

  public static final int abc_list_pressed_holo_dark=0x7f08003d;

  public static final int abc_list_pressed_holo_light=0x7f08003e;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f08003f;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080040;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080041;

  public static final int abc_list_selector_disabled_holo_light=0x7f080042;

  public static final int abc_list_selector_holo_dark=0x7f080043;

  public static final int abc_list_selector_holo_light=0x7f080044;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080045;

  public static final int abc_popup_background_mtrl_mult=0x7f080046;

  public static final int abc_ratingbar_indicator_material=0x7f080047;

  public static final int abc_ratingbar_material=0x7f080048;

  public static final int abc_ratingbar_small_material=0x7f080049;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08004a;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08004b;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08004c;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f08004d;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f08004e;

  public static final int abc_seekbar_thumb_material=0x7f08004f;

  public static final int abc_seekbar_tick_mark_material=0x7f080050;

  public static final int abc_seekbar_track_material=0x7f080051;

  public static final int abc_spinner_mtrl_am_alpha=0x7f080052;

  public static final int abc_spinner_textfield_background_material=0x7f080053;

  public static final int abc_star_black_48dp=0x7f080054;

  public static final int abc_star_half_black_48dp=0x7f080055;

  public static final int abc_switch_thumb_material=0x7f080056;

  public static final int abc_switch_track_mtrl_alpha=0x7f080057;

  public static final int abc_tab_indicator_material=0x7f080058;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f080059;

  public static final int abc_text_cursor_material=0x7f08005a;

  public static final int abc_text_select_handle_left_mtrl=0x7f08005b;

  public static final int abc_text_select_handle_middle_mtrl=0x7f08005c;

  public static final int abc_text_select_handle_right_mtrl=0x7f08005d;

  public static final int abc_textfield_activated_mtrl_alpha=0x7f08005e;

  public static final int abc_textfield_default_mtrl_alpha=0x7f08005f;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080060;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080061;

  public static final int abc_textfield_search_material=0x7f080062;

  /**
   * Last abc_ field, at 0x7f080063. The next name, above_shadow, gets 0x7f080064 because after the
   * shared letters "ab", the c of abc_ sorts before the o of above. This ends the abc_ block at 79
   * entries.
   */
  public static final int abc_vector_test=0x7f080063;

  public static final int above_shadow=0x7f080064;

  public static final int area_select=0x7f080065;

  public static final int avd_hide_password=0x7f080066;

  public static final int avd_show_password=0x7f080067;

  /**
   * The seven battery_ fields show that value order follows character order, not the number in the
   * name. battery_10 is 0x7f080068, battery_100 is 0x7f080069, battery_20 is 0x7f08006a, then
   * battery_50, battery_80, battery_charging and battery_full. Code that maps a level such as 100
   * to an id must therefore use an explicit lookup, for example a switch over these constant
   * fields. Computing an offset from battery_10 would go wrong: 100 would land on 0x7f080069,
   * which is right only by accident, and 20 would not be two steps away.
   */
  public static final int battery_10=0x7f080068;

  public static final int battery_100=0x7f080069;

  public static final int battery_20=0x7f08006a;

  public static final int battery_50=0x7f08006b;

  public static final int battery_80=0x7f08006c;

  public static final int battery_charging=0x7f08006d;

  public static final int battery_full=0x7f08006e;

  public static final int below_shadow=0x7f08006f;

  /**
   * Start of the 176 bg_ entries, 0x7f080070 through 0x7f08011f. Names whose next character is a
   * digit come first, because digits (codes 48 to 57) sort below lowercase letters. That is why
   * bg_1dc060_to_3ee199 leads and bg_307fa2_10 and bg_309af2_to_5ecafa follow before bg_black_0_3.
   */
  public static final int bg_1dc060_to_3ee199=0x7f080070;

  public static final int bg_307fa2_10=0x7f080071;

  public static final int bg_309af2_to_5ecafa=0x7f080072;

  public static final int bg_black_0_3=0x7f080073;

  public static final int bg_black_20_60=0x7f080074;

  public static final int bg_black_50_radius_16=0x7f080075;

  public static final int bg_black_50_to_write=0x7f080076;

  public static final int bg_blank_10=0x7f080077;

  public static final int bg_c0e0fb_red_14=0x7f080078;

  /**
   * bg_chech_task at 0x7f080079 and bg_check_task_top at 0x7f08007a are two independent fields. A
   * reference has to match the spelling exactly as declared. The compiler rejects a name that
   * matches neither, so a mistyped reference fails at build time rather than at run time.
   */
  public static final int bg_chech_task=0x7f080079;

  public static final int bg_check_task_top=0x7f08007a;

  public static final int bg_circle_000000_5_stroke_e5e5e5=0x7f08007b;

  public static final int bg_circle_blue=0x7f08007c;

  public static final int bg_circle_eaf4fd=0x7f08007d;

  public static final int bg_circle_ff7c53=0x7f08007e;

  public static final int bg_circle_ffa516=0x7f08007f;

  public static final int bg_circle_green=0x7f080080;

  public static final int bg_circle_red=0x7f080081;

  public static final int bg_circle_score_yellow=0x7f080082;

  public static final int bg_circle_white_radius_blue=0x7f080083;

  public static final int bg_f6f6f6_0_100=0x7f080084;

  public static final int bg_ff3c30_to_ff6f5f=0x7f080085;

  public static final int bg_gray_30_to_white=0x7f080086;

  public static final int bg_home_top=0x7f080087;

  public static final int bg_rectangle_7dc4ff_30af2=0x7f080088;

  public static final int bg_rectangle_e6e6e6_c8c8c8=0x7f080089;

  public static final int bg_retry=0x7f08008a;

  public static final int bg_scoll_bottom=0x7f08008b;

  public static final int bg_scoll_top=0x7f08008c;

  public static final int bg_shadow=0x7f08008d;

  /**
   * The three 1485e3 fields show unpadded radius suffixes sorting as text. radius_15 is
   * 0x7f08008e, radius_20 is 0x7f08008f, and radius_4 comes last at 0x7f080090, because the
   * character 4 sorts after the characters 1 and 2.
   */
  public static final int bg_solid_1485e3_radius_15=0x7f08008e;

  public static final int bg_solid_1485e3_radius_20=0x7f08008f;

  public static final int bg_solid_1485e3_radius_4=0x7f080090;

  public static final int bg_solid_1a75b_change_86dbaf_radius_8=0x7f080091;

  public static final int bg_solid_1dc060_10_radius_6=0x7f080092;

  public static final int bg_solid_309fa2_10_to_309fa2=0x7f080093;

  public static final int bg_solid_30f92_10_radius_6=0x7f080094;

  public static final int bg_solid_48130a_40_radius_18=0x7f080095;

  public static final int bg_solid_6dbbfc_blue_radius_15=0x7f080096;

  public static final int bg_solid_6dbbfc_blue_radius_20=0x7f080097;

  public static final int bg_solid_6dbbfc_to_309fa2=0x7f080098;

  public static final int bg_solid_8056ff_change_bfaaff_radius_8=0x7f080099;

  public static final int bg_solid_999999_10_radius_6=0x7f08009a;

  public static final int bg_solid_999999_radius_2=0x7f08009b;

  public static final int bg_solid_999999_radius_4=0x7f08009c;

  public static final int bg_solid_back_50_top_radius_8=0x7f08009d;

  public static final int bg_solid_black_60_radius_12=0x7f08009e;

  public static final int bg_solid_black_60_radius_8=0x7f08009f;

  public static final int bg_solid_black_80_radius_8=0x7f0800a0;

  public static final int bg_solid_black_radius_10=0x7f0800a1;

  public static final int bg_solid_black_radius_35=0x7f0800a2;

  public static final int bg_solid_blue_button_radius_16=0x7f0800a3;

  public static final int bg_solid_blue_change_radius_20=0x7f0800a4;

  public static final int bg_solid_blue_change_radius_22=0x7f0800a5;

  public static final int bg_solid_blue_change_radius_8=0x7f0800a6;

  public static final int bg_solid_blue_enabled_radius_15=0x7f0800a7;

  public static final int bg_solid_blue_enabled_radius_20=0x7f0800a8;

  public static final int bg_solid_blue_enabled_radius_4=0x7f0800a9;

  public static final int bg_solid_blue_left_radius_4=0x7f0800aa;

  /**
   * The eight bg_solid_blue_radius_ fields run 14, 15, 17, 20, 23, 35, 4, 8, with values
   * 0x7f0800ab through 0x7f0800b2. Here radius_4 (0x7f0800b1) follows radius_35 (0x7f0800b0) for
   * the same character-order reason. Any table built on the assumption that a larger suffix means
   * a larger value would pick the wrong field.
   */
  public static final int bg_solid_blue_radius_14=0x7f0800ab;

  public static final int bg_solid_blue_radius_15=0x7f0800ac;

  public static final int bg_solid_blue_radius_17=0x7f0800ad;

  public static final int bg_solid_blue_radius_20=0x7f0800ae;

  public static final int bg_solid_blue_radius_23=0x7f0800af;

  public static final int bg_solid_blue_radius_35=0x7f0800b0;

  public static final int bg_solid_blue_radius_4=0x7f0800b1;

  public static final int bg_solid_blue_radius_8=0x7f0800b2;

  /**
   * The two right_ radius_35 fields, 0x7f0800b3 and 0x7f0800b4, differ only by the extra word
   * enable. Because the two differ by just one word, a reference that uses the wrong one still
   * compiles and only changes which value is passed.
   */
  public static final int bg_solid_blue_right_enable_radius_35=0x7f0800b3;

  public static final int bg_solid_blue_right_radius_35=0x7f0800b4;

  public static final int bg_solid_blue_right_radius_4=0x7f0800b5;

  public static final int bg_solid_button_1dc060_to_3ee199_8=0x7f0800b6;

  public static final int bg_solid_button_309af2_to_5ecafa_8=0x7f0800b7;

  public static final int bg_solid_button_ff3c30_to_ff6f5f_8=0x7f0800b8;

  public static final int bg_solid_c0e0f_radius_15=0x7f0800b9;

  public static final int bg_solid_c0e0fb=0x7f0800ba;

  public static final int bg_solid_c8c8c8_radius_20=0x7f0800bb;

  public static final int bg_solid_e5e5e5_radius_4=0x7f0800bc;

  public static final int bg_solid_e5e5e5_stroke_f6f6f6_radius_20=0x7f0800bd;

  public static final int bg_solid_e5e5e5_stroke_f6f6f6_radius_8=0x7f0800be;

  public static final int bg_solid_e8f1ff_change_e8f9ef_radius_16=0x7f0800bf;

  public static final int bg_solid_e8f1ff_change_f6f6f6_radius_16=0x7f0800c0;

  public static final int bg_solid_e8f1ff_radius_17=0x7f0800c1;

  public static final int bg_solid_e8f8ef_radius_8=0x7f0800c2;

  public static final int bg_solid_ea1d11_radius_20=0x7f0800c3;

  public static final int bg_solid_eaf4fd_f6f6f6_radius_12=0x7f0800c4;

  public static final int bg_solid_eaf4fd_radius_10_10_10_0=0x7f0800c5;

  public static final int bg_solid_eaf4fd_radius_13=0x7f0800c6;

  public static final int bg_solid_eaf4fd_radius_20=0x7f0800c7;

  public static final int bg_solid_eaf4fd_radius_4=0x7f0800c8;

  public static final int bg_solid_eaf4fd_right_radius_13=0x7f0800c9;

  public static final int bg_solid_eaf4fd_stroke_309af2_radius_15=0x7f0800ca;

  public static final int bg_solid_eaf4fd_stroke_blue_radius_16=0x7f0800cb;

  public static final int bg_solid_eaf4fd_stroke_blue_radius_4=0x7f0800cc;

  public static final int bg_solid_eaf5fe_change_write_radius_14=0x7f0800cd;

  public static final int bg_solid_eafded_f6f6f6_radius_12=0x7f0800ce;

  public static final int bg_solid_f1f1f1_radius_16=0x7f0800cf;

  public static final int bg_solid_f1f1f1_radius_4=0x7f0800d0;

  public static final int bg_solid_f1f1f1_radius_8=0x7f0800d1;

  public static final int bg_solid_f1f1f1_stroke_c8c8c8_radius_8=0x7f0800d2;

  public static final int bg_solid_f1f1f1_stroke_e5e5e5_radius_15=0x7f0800d3;

  /**
   * Nine f6f6f6 radius fields occupy 0x7f0800d4 to 0x7f0800dc in the order 12, 14, 16, 20, 22, 30,
   * 4, 6, 8. So radius_4 is 0x7f0800da, two above radius_30 at 0x7f0800d9 and 0x7f0800d8. A new
   * suffix such as radius_10 would sort between radius_4 and radius_6 by characters, but the range
   * has no free value to give it. Adding such a name means renumbering the fields after it, and
   * every compiled caller of those fields must then be rebuilt because the old numbers are
   * inlined.
   */
  public static final int bg_solid_f6f6f6_radius_12=0x7f0800d4;

  public static final int bg_solid_f6f6f6_radius_14=0x7f0800d5;

  public static final int bg_solid_f6f6f6_radius_16=0x7f0800d6;

  public static final int bg_solid_f6f6f6_radius_20=0x7f0800d7;

  public static final int bg_solid_f6f6f6_radius_22=0x7f0800d8;

  public static final int bg_solid_f6f6f6_radius_30=0x7f0800d9;

  public static final int bg_solid_f6f6f6_radius_4=0x7f0800da;

  public static final int bg_solid_f6f6f6_radius_6=0x7f0800db;

  public static final int bg_solid_f6f6f6_radius_8=0x7f0800dc;

  public static final int bg_solid_f6f6f6_stroke_blue_radius_20=0x7f0800dd;

  public static final int bg_solid_f6f6f6_stroke_blue_radius_23=0x7f0800de;

  public static final int bg_solid_f6f6f6_stroke_c8c8c8_radius_4=0x7f0800df;

  public static final int bg_solid_f6f6f6_stroke_e5e5e5_radius_4=0x7f0800e0;

  public static final int bg_solid_f6f6f6_stroke_e5e5e5_radius_8=0x7f0800e1;

  public static final int bg_solid_f6f6f6_stroke_efefef_radius_20=0x7f0800e2;

  public static final int bg_solid_f6f6f6_stroke_green_radius_23=0x7f0800e3;

  /**
   * bg_solid_f6f6f6f_radius_20, with seven hex-like characters, is a field separate from
   * bg_solid_f6f6f6_radius_20 at 0x7f0800d7. It lands after all the f6f6f6_ names, at 0x7f0800e4,
   * because the underscore (95) sorts below the letter f (102).
   */
  public static final int bg_solid_f6f6f6f_radius_20=0x7f0800e4;

  public static final int bg_solid_fff6e7_radius_8=0x7f0800e5;

  public static final int bg_solid_green_10_stroke_green_50_radius_22=0x7f0800e6;

  public static final int bg_solid_green_radius_2=0x7f0800e7;

  public static final int bg_solid_green_radius_4=0x7f0800e8;

  public static final int bg_solid_grey_radius_8=0x7f0800e9;

  public static final int bg_solid_orange_change_radius_20=0x7f0800ea;

  public static final int bg_solid_red_10_stroke_red_50_radius_22=0x7f0800eb;

  public static final int bg_solid_red_change_radius_8=0x7f0800ec;

  public static final int bg_solid_red_radius_15=0x7f0800ed;

  public static final int bg_solid_red_radius_20=0x7f0800ee;

  public static final int bg_solid_red_radius_22=0x7f0800ef;

  public static final int bg_solid_red_radius_8=0x7f0800f0;

  public static final int bg_solid_white_alpha_0_100=0x7f0800f1;

  public static final int bg_solid_white_button_radius_16=0x7f0800f2;

  public static final int bg_solid_white_button_stroke_d6ebfc_radius_16=0x7f0800f3;

  public static final int bg_solid_white_radius_12=0x7f0800f4;

  public static final int bg_solid_white_radius_14=0x7f0800f5;

  public static final int bg_solid_white_radius_16=0x7f0800f6;

  public static final int bg_solid_white_radius_17=0x7f0800f7;

  public static final int bg_solid_white_radius_24=0x7f0800f8;

  public static final int bg_solid_white_radius_30=0x7f0800f9;

  public static final int bg_solid_white_radius_4=0x7f0800fa;

  public static final int bg_solid_white_radius_8=0x7f0800fb;

  public static final int bg_solid_white_stroke_blue_radius_20=0x7f0800fc;

  public static final int bg_solid_white_stroke_e5e5e5_radius_15=0x7f0800fd;

  public static final int bg_solid_white_stroke_e5e5e5_radius_8=0x7f0800fe;

  public static final int bg_solid_white_stroke_efefef_radius_16=0x7f0800ff;

  public static final int bg_solid_white_stroke_efefef_radius_8=0x7f080100;

  public static final int bg_solid_white_stroke_gray_radius_20=0x7f080101;

  public static final int bg_solid_white_stroke_gray_radius_8=0x7f080102;

  public static final int bg_solid_white_top_radius_16=0x7f080103;

  public static final int bg_solid_write_e5e5e5_write=0x7f080104;

  public static final int bg_solid_yellow_10_stroke_yellow_50_radius_22=0x7f080105;

  public static final int bg_special=0x7f080106;

  public static final int bg_splash_theme_leader=0x7f080107;

  public static final int bg_stroke_blue_14=0x7f080108;

  public static final int bg_stroke_blue_4=0x7f080109;

  public static final int bg_stroke_blue_left_radius_4=0x7f08010a;

  public static final int bg_stroke_blue_radius_26=0x7f08010b;

  public static final int bg_stroke_blue_radius_3=0x7f08010c;

  public static final int bg_stroke_blue_right_radius_4=0x7f08010d;

  public static final int bg_stroke_c8c8c8_radius_3=0x7f08010e;

  public static final int bg_stroke_d6ebfc_16=0x7f08010f;

  public static final int bg_stroke_e5e5e5_radius_17=0x7f080110;

  public static final int bg_stroke_e5e5e5_radius_20=0x7f080111;

  public static final int bg_stroke_e5e5e5_radius_4=0x7f080112;

  public static final int bg_stroke_e5e5e5_radius_8=0x7f080113;

  public static final int bg_stroke_eaf4fd_radius_17=0x7f080114;

  public static final int bg_stroke_efefef=0x7f080115;

  public static final int bg_stroke_efefef_radius_12=0x7f080116;

  public static final int bg_stroke_f1f1f1_radius_8=0x7f080117;

  public static final int bg_stroke_ff3c30_20=0x7f080118;

  public static final int bg_stroke_gray_dash_line_radius_8=0x7f080119;

  public static final int bg_stroke_red_14=0x7f08011a;

  public static final int bg_stroke_white_dotted_radius_16=0x7f08011b;

  public static final int bg_stroke_white_radius_4=0x7f08011c;

  public static final int bg_text_click=0x7f08011d;

  public static final int bg_webview_top=0x7f08011e;

  /**
   * Last bg_ field, at 0x7f08011f. Adding 1 gives 0x7f080120, the first brvah_ entry, which
   * confirms that the 176 bg_ entries end here with no gap.
   */
  public static final int bg_write_to_black_50=0x7f08011f;

  public static final int brvah_sample_footer_loading=0x7f080120;

  public static final int brvah_sample_footer_loading_progress=0x7f080121;

  public static final int btn_back=0x7f080122;

  public static final int btn_back_white=0x7f080123;

  public static final int btn_checkbox_checked_mtrl=0x7f080124;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080125;

  public static final int btn_checkbox_unchecked_mtrl=0x7f080126;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080127;

  public static final int btn_choice_on=0x7f080128;

  public static final int btn_close=0x7f080129;

  public static final int btn_radio_off_mtrl=0x7f08012a;

  public static final int btn_radio_off_to_on_mtrl_animation=0x7f08012b;

  public static final int btn_radio_on_mtrl=0x7f08012c;

  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08012d;

  /**
   * The four cb_check_ fields sort first on off and on, then on size. So off_48 and off_60 take
   * 0x7f08012e and 0x7f08012f, and on_48 and on_60 take 0x7f080130 and 0x7f080131. A two-way
   * choice between states at one size therefore moves by 2, not by 1; it is clearer to name the
   * field directly.
   */
  public static final int cb_check_off_48=0x7f08012e;

  public static final int cb_check_off_60=0x7f08012f;

  public static final int cb_check_on_48=0x7f080130;

  public static final int cb_check_on_60=0x7f080131;

  /**
   * Short names such as clear, empty and error (0x7f080132, 0x7f080139, 0x7f08013a) are ordinary
   * static fields. A static import of this class's members brings them into scope, where a local
   * variable or field of the same name in the importing class shadows them.
   */
  public static final int clear=0x7f080132;

  public static final int default_bg_tab=0x7f080133;

  public static final int design_fab_background=0x7f080134;

  public static final int design_ic_visibility=0x7f080135;

  public static final int design_ic_visibility_off=0x7f080136;

  public static final int design_password_eye=0x7f080137;

  public static final int design_snackbar_background=0x7f080138;

  public static final int empty=0x7f080139;

  public static final int error=0x7f08013a;

  /**
   * Start of the 79 exo_ entries, 0x7f08013b through 0x7f080189. The same action words recur under
   * the controls_, icon_, notification_ and styled_controls_ sub-prefixes. Each occurrence is its
   * own field with its own value: exo_controls_play is 0x7f080140, exo_icon_play is 0x7f080161 and
   * exo_styled_controls_play is 0x7f08017d.
   */
  public static final int exo_controls_fastforward=0x7f08013b;

  public static final int exo_controls_fullscreen_enter=0x7f08013c;

  public static final int exo_controls_fullscreen_exit=0x7f08013d;

  public static final int exo_controls_next=0x7f08013e;

  public static final int exo_controls_pause=0x7f08013f;

  public static final int exo_controls_play=0x7f080140;

  public static final int exo_controls_previous=0x7f080141;

  public static final int exo_controls_repeat_all=0x7f080142;

  public static final int exo_controls_repeat_off=0x7f080143;

  public static final int exo_controls_repeat_one=0x7f080144;

  public static final int exo_controls_rewind=0x7f080145;

  public static final int exo_controls_shuffle_off=0x7f080146;

  public static final int exo_controls_shuffle_on=0x7f080147;

  public static final int exo_controls_vr=0x7f080148;

  public static final int exo_edit_mode_logo=0x7f080149;

  public static final int exo_ic_audiotrack=0x7f08014a;

  public static final int exo_ic_check=0x7f08014b;

  public static final int exo_ic_chevron_left=0x7f08014c;

  public static final int exo_ic_chevron_right=0x7f08014d;

  public static final int exo_ic_default_album_image=0x7f08014e;

  public static final int exo_ic_forward=0x7f08014f;

  public static final int exo_ic_fullscreen_enter=0x7f080150;

  public static final int exo_ic_fullscreen_exit=0x7f080151;

  public static final int exo_ic_pause_circle_filled=0x7f080152;

  public static final int exo_ic_play_circle_filled=0x7f080153;

  public static final int exo_ic_rewind=0x7f080154;

  public static final int exo_ic_settings=0x7f080155;

  public static final int exo_ic_skip_next=0x7f080156;

  public static final int exo_ic_skip_previous=0x7f080157;

  public static final int exo_ic_speed=0x7f080158;

  public static final int exo_ic_subtitle_off=0x7f080159;

  public static final int exo_ic_subtitle_on=0x7f08015a;

  public static final int exo_icon_circular_play=0x7f08015b;

  public static final int exo_icon_fastforward=0x7f08015c;

  public static final int exo_icon_fullscreen_enter=0x7f08015d;

  public static final int exo_icon_fullscreen_exit=0x7f08015e;

  public static final int exo_icon_next=0x7f08015f;

  public static final int exo_icon_pause=0x7f080160;

  public static final int exo_icon_play=0x7f080161;

  public static final int exo_icon_previous=0x7f080162;

  public static final int exo_icon_repeat_all=0x7f080163;

  public static final int exo_icon_repeat_off=0x7f080164;

  public static final int exo_icon_repeat_one=0x7f080165;

  public static final int exo_icon_rewind=0x7f080166;

  public static final int exo_icon_shuffle_off=0x7f080167;

  public static final int exo_icon_shuffle_on=0x7f080168;

  public static final int exo_icon_stop=0x7f080169;

  public static final int exo_icon_vr=0x7f08016a;

  public static final int exo_notification_fastforward=0x7f08016b;

  public static final int exo_notification_next=0x7f08016c;

  public static final int exo_notification_pause=0x7f08016d;

  public static final int exo_notification_play=0x7f08016e;

  public static final int exo_notification_previous=0x7f08016f;

  public static final int exo_notification_rewind=0x7f080170;

  public static final int exo_notification_small_icon=0x7f080171;

  public static final int exo_notification_stop=0x7f080172;

  public static final int exo_rounded_rectangle=0x7f080173;

  public static final int exo_styled_controls_audiotrack=0x7f080174;

  public static final int exo_styled_controls_check=0x7f080175;

  public static final int exo_styled_controls_fastforward=0x7f080176;

  public static final int exo_styled_controls_fullscreen_enter=0x7f080177;

  public static final int exo_styled_controls_fullscreen_exit=0x7f080178;

  public static final int exo_styled_controls_next=0x7f080179;

  public static final int exo_styled_controls_overflow_hide=0x7f08017a;

  public static final int exo_styled_controls_overflow_show=0x7f08017b;

  public static final int exo_styled_controls_pause=0x7f08017c;

  public static final int exo_styled_controls_play=0x7f08017d;

  public static final int exo_styled_controls_previous=0x7f08017e;

  public static final int exo_styled_controls_repeat_all=0x7f08017f;

  public static final int exo_styled_controls_repeat_off=0x7f080180;

  public static final int exo_styled_controls_repeat_one=0x7f080181;

  public static final int exo_styled_controls_rewind=0x7f080182;

  public static final int exo_styled_controls_settings=0x7f080183;

  public static final int exo_styled_controls_shuffle_off=0x7f080184;

  public static final int exo_styled_controls_shuffle_on=0x7f080185;

  public static final int exo_styled_controls_speed=0x7f080186;

  public static final int exo_styled_controls_subtitle_off=0x7f080187;

  public static final int exo_styled_controls_subtitle_on=0x7f080188;

  public static final int exo_styled_controls_vr=0x7f080189;

  /**
   * head_default at 0x7f08018a and icon_default_head at 0x7f0801dc are distinct fields. Similar
   * wording across names implies no shared value anywhere in this class.
   */
  public static final int head_default=0x7f08018a;

  public static final int ic_clock_black_24dp=0x7f08018b;

  public static final int ic_dashboard_black_24dp=0x7f08018c;

  public static final int ic_home_black_24dp=0x7f08018d;

  public static final int ic_keyboard_black_24dp=0x7f08018e;

  public static final int ic_launcher_background=0x7f08018f;

  public static final int ic_launcher_foreground=0x7f080190;

  public static final int ic_m3_chip_check=0x7f080191;

  public static final int ic_m3_chip_checked_circle=0x7f080192;

  public static final int ic_m3_chip_close=0x7f080193;

  public static final int ic_mtrl_checked_circle=0x7f080194;

  public static final int ic_mtrl_chip_checked_black=0x7f080195;

  public static final int ic_mtrl_chip_checked_circle=0x7f080196;

  public static final int ic_mtrl_chip_close_circle=0x7f080197;

  public static final int ic_notifications_black_24dp=0x7f080198;

  public static final int ic_palyer_brightness=0x7f080199;

  public static final int ic_palyer_share=0x7f08019a;

  public static final int ic_palyer_volume=0x7f08019b;

  public static final int ic_player_back=0x7f08019c;

  public static final int ic_player_center_start=0x7f08019d;

  public static final int ic_player_enlarge=0x7f08019e;

  public static final int ic_player_pause=0x7f08019f;

  public static final int ic_player_replay=0x7f0801a0;

  public static final int ic_player_shrink=0x7f0801a1;

  public static final int ic_player_start=0x7f0801a2;

  /**
   * Start of the 207 icon_ entries, the largest group, running from 0x7f0801a3 to 0x7f080271.
   * Within it, pairs that differ only in a last word, such as icon_add_off and icon_add_on at
   * 0x7f0801a6 and 0x7f0801a7, are adjacent only while no other name sorts between them.
   */
  public static final int icon_about=0x7f0801a3;

  public static final int icon_add_blue=0x7f0801a4;

  public static final int icon_add_class=0x7f0801a5;

  public static final int icon_add_off=0x7f0801a6;

  public static final int icon_add_on=0x7f0801a7;

  public static final int icon_add_photo=0x7f0801a8;

  public static final int icon_add_school=0x7f0801a9;

  public static final int icon_add_task=0x7f0801aa;

  public static final int icon_ai_login=0x7f0801ab;

  public static final int icon_ai_no_permission=0x7f0801ac;

  public static final int icon_area_special=0x7f0801ad;

  public static final int icon_arrange_exam=0x7f0801ae;

  public static final int icon_arrange_normal=0x7f0801af;

  public static final int icon_arrange_selected=0x7f0801b0;

  public static final int icon_arrow_right_gray=0x7f0801b1;

  public static final int icon_average_score=0x7f0801b2;

  public static final int icon_back_white=0x7f0801b3;

  public static final int icon_bg_question=0x7f0801b4;

  public static final int icon_bg_splash=0x7f0801b5;

  public static final int icon_black_indicate=0x7f0801b6;

  public static final int icon_blank_open=0x7f0801b7;

  public static final int icon_blue_close=0x7f0801b8;

  public static final int icon_blue_open=0x7f0801b9;

  public static final int icon_book=0x7f0801ba;

  public static final int icon_book_bg=0x7f0801bb;

  public static final int icon_book_choice=0x7f0801bc;

  public static final int icon_box_select_off_60=0x7f0801bd;

  public static final int icon_box_select_on_60=0x7f0801be;

  public static final int icon_button_black_indicate=0x7f0801bf;

  public static final int icon_change=0x7f0801c0;

  public static final int icon_change_module=0x7f0801c1;

  public static final int icon_change_pwd=0x7f0801c2;

  public static final int icon_check_normal=0x7f0801c3;

  public static final int icon_check_selected=0x7f0801c4;

  public static final int icon_check_update=0x7f0801c5;

  public static final int icon_choice_off=0x7f0801c6;

  public static final int icon_choice_on=0x7f0801c7;

  public static final int icon_choice_word=0x7f0801c8;

  public static final int icon_class_copy=0x7f0801c9;

  public static final int icon_class_id_copy=0x7f0801ca;

  /**
   * icon_class_line at 0x7f0801cb comes right before icon_class_line1 at 0x7f0801cc. A name that
   * is a strict prefix of another always sorts first under character order.
   */
  public static final int icon_class_line=0x7f0801cb;

  public static final int icon_class_line1=0x7f0801cc;

  public static final int icon_class_operation=0x7f0801cd;

  public static final int icon_class_setting=0x7f0801ce;

  public static final int icon_class_setting_white=0x7f0801cf;

  public static final int icon_clear_area=0x7f0801d0;

  public static final int icon_clese_dialog=0x7f0801d1;

  public static final int icon_close=0x7f0801d2;

  public static final int icon_close_activity=0x7f0801d3;

  public static final int icon_close_dialog=0x7f0801d4;

  public static final int icon_close_gray=0x7f0801d5;

  public static final int icon_close_gray_big=0x7f0801d6;

  public static final int icon_contact_us=0x7f0801d7;

  public static final int icon_copy=0x7f0801d8;

  public static final int icon_copy2=0x7f0801d9;

  public static final int icon_data_overview=0x7f0801da;

  public static final int icon_date=0x7f0801db;

  public static final int icon_default_head=0x7f0801dc;

  public static final int icon_delete=0x7f0801dd;

  public static final int icon_delete_gray_60=0x7f0801de;

  public static final int icon_down=0x7f0801df;

  /**
   * The up and down fields are not contiguous. icon_down_false and icon_down_true sit at
   * 0x7f0801e0 and 0x7f0801e2 with icon_down_mak between them, while icon_up_false and
   * icon_up_true are far away at 0x7f080261 and 0x7f080262. A toggle between these states has to
   * pick its fields by name.
   */
  public static final int icon_down_false=0x7f0801e0;

  public static final int icon_down_mak=0x7f0801e1;

  public static final int icon_down_true=0x7f0801e2;

  public static final int icon_drop_down=0x7f0801e3;

  public static final int icon_dubbing=0x7f0801e4;

  public static final int icon_dubbing_detail=0x7f0801e5;

  public static final int icon_dubbing_play=0x7f0801e6;

  public static final int icon_exam=0x7f0801e7;

  public static final int icon_exam_list=0x7f0801e8;

  public static final int icon_exam_list_not=0x7f0801e9;

  public static final int icon_exam_normal=0x7f0801ea;

  public static final int icon_exam_num=0x7f0801eb;

  public static final int icon_exam_record=0x7f0801ec;

  public static final int icon_exam_selected=0x7f0801ed;

  public static final int icon_exam_tips=0x7f0801ee;

  public static final int icon_expand=0x7f0801ef;

  public static final int icon_expand_download=0x7f0801f0;

  public static final int icon_expediting=0x7f0801f1;

  public static final int icon_explanation=0x7f0801f2;

  public static final int icon_export=0x7f0801f3;

  public static final int icon_export_homework=0x7f0801f4;

  public static final int icon_export_white=0x7f0801f5;

  public static final int icon_finish=0x7f0801f6;

  public static final int icon_get_points=0x7f0801f7;

  public static final int icon_grade_normal=0x7f0801f8;

  public static final int icon_grade_selected=0x7f0801f9;

  public static final int icon_gray_triangle=0x7f0801fa;

  public static final int icon_green_gray=0x7f0801fb;

  public static final int icon_green_triangle=0x7f0801fc;

  public static final int icon_group_manage=0x7f0801fd;

  public static final int icon_group_manager=0x7f0801fe;

  public static final int icon_hear=0x7f0801ff;

  public static final int icon_help=0x7f080200;

  public static final int icon_home_phonetic=0x7f080201;

  public static final int icon_learning_card=0x7f080202;

  public static final int icon_left_mark=0x7f080203;

  public static final int icon_listening_reading=0x7f080204;

  public static final int icon_logo=0x7f080205;

  public static final int icon_logout=0x7f080206;

  public static final int icon_mock_exam=0x7f080207;

  public static final int icon_more_group=0x7f080208;

  public static final int icon_next=0x7f080209;

  public static final int icon_no_data=0x7f08020a;

  public static final int icon_not_class=0x7f08020b;

  public static final int icon_operate=0x7f08020c;

  public static final int icon_order=0x7f08020d;

  public static final int icon_order_just=0x7f08020e;

  public static final int icon_order_rise=0x7f08020f;

  public static final int icon_pan=0x7f080210;

  public static final int icon_paper_open=0x7f080211;

  public static final int icon_paper_select=0x7f080212;

  public static final int icon_password_close=0x7f080213;

  public static final int icon_password_open=0x7f080214;

  public static final int icon_phonetic=0x7f080215;

  public static final int icon_pic_del=0x7f080216;

  public static final int icon_play=0x7f080217;

  public static final int icon_play_recording=0x7f080218;

  public static final int icon_points=0x7f080219;

  public static final int icon_privacy=0x7f08021a;

  public static final int icon_profile_normal=0x7f08021b;

  public static final int icon_profile_selected=0x7f08021c;

  public static final int icon_qq=0x7f08021d;

  public static final int icon_qrcoderror=0x7f08021e;

  public static final int icon_read_type_normal=0x7f08021f;

  public static final int icon_read_type_selected=0x7f080220;

  public static final int icon_read_type_selected_enable=0x7f080221;

  public static final int icon_read_write=0x7f080222;

  public static final int icon_reade_type_open=0x7f080223;

  public static final int icon_record=0x7f080224;

  public static final int icon_recording_gif=0x7f080225;

  public static final int icon_rectangle=0x7f080226;

  public static final int icon_remove=0x7f080227;

  public static final int icon_remove_off=0x7f080228;

  public static final int icon_remove_on=0x7f080229;

  public static final int icon_report=0x7f08022a;

  public static final int icon_report_right=0x7f08022b;

  public static final int icon_resource_center=0x7f08022c;

  public static final int icon_reviews=0x7f08022d;

  /**
   * The icon_right_black family runs plain, _18, _36, _big at 0x7f08022e through 0x7f080231. The
   * bare name sorts first because it is a prefix of the others, and the digit suffixes sort before
   * the letter suffix.
   */
  public static final int icon_right_black=0x7f08022e;

  public static final int icon_right_black_18=0x7f08022f;

  public static final int icon_right_black_36=0x7f080230;

  public static final int icon_right_black_big=0x7f080231;

  public static final int icon_right_blue=0x7f080232;

  public static final int icon_right_grey=0x7f080233;

  public static final int icon_right_open=0x7f080234;

  public static final int icon_right_open_black=0x7f080235;

  public static final int icon_scan=0x7f080236;

  public static final int icon_scan_scroll=0x7f080237;

  public static final int icon_school=0x7f080238;

  public static final int icon_screen=0x7f080239;

  public static final int icon_screen_grey=0x7f08023a;

  public static final int icon_scroll_bg_buttom=0x7f08023b;

  public static final int icon_scroll_bg_top=0x7f08023c;

  public static final int icon_select=0x7f08023d;

  public static final int icon_select_big=0x7f08023e;

  public static final int icon_select_grade=0x7f08023f;

  public static final int icon_select_on=0x7f080240;

  public static final int icon_setting=0x7f080241;

  public static final int icon_share=0x7f080242;

  public static final int icon_share_wechat=0x7f080243;

  public static final int icon_shopping_open=0x7f080244;

  public static final int icon_show_write=0x7f080245;

  public static final int icon_sopt_record=0x7f080246;

  public static final int icon_special_training=0x7f080247;

  public static final int icon_spinner_open=0x7f080248;

  public static final int icon_splash=0x7f080249;

  public static final int icon_statistical_report=0x7f08024a;

  public static final int icon_statistics_explain=0x7f08024b;

  public static final int icon_student_play=0x7f08024c;

  public static final int icon_synchronized_practice=0x7f08024d;

  public static final int icon_task_close=0x7f08024e;

  public static final int icon_task_helper=0x7f08024f;

  public static final int icon_task_list=0x7f080250;

  public static final int icon_task_list_not=0x7f080251;

  public static final int icon_task_normal=0x7f080252;

  public static final int icon_task_record=0x7f080253;

  public static final int icon_task_report=0x7f080254;

  public static final int icon_task_selected=0x7f080255;

  public static final int icon_teaching_assistant=0x7f080256;

  public static final int icon_tips=0x7f080257;

  public static final int icon_tips_gray=0x7f080258;

  public static final int icon_top_black_indicate=0x7f080259;

  public static final int icon_top_indicate=0x7f08025a;

  public static final int icon_total_time=0x7f08025b;

  public static final int icon_triangle_open_blue=0x7f08025c;

  public static final int icon_triangle_up_gray=0x7f08025d;

  public static final int icon_triangle_up_white=0x7f08025e;

  public static final int icon_unit_close=0x7f08025f;

  public static final int icon_unit_open=0x7f080260;

  public static final int icon_up_false=0x7f080261;

  public static final int icon_up_true=0x7f080262;

  public static final int icon_update_student_name=0x7f080263;

  /**
   * icon_v is a field like any other, at 0x7f080264. Its value says nothing beyond its position in
   * the sorted run.
   */
  public static final int icon_v=0x7f080264;

  public static final int icon_wechat=0x7f080265;

  public static final int icon_white_triangle_open=0x7f080266;

  public static final int icon_winter_task=0x7f080267;

  public static final int icon_word=0x7f080268;

  public static final int icon_word_check_bg=0x7f080269;

  public static final int icon_word_choice_mean=0x7f08026a;

  public static final int icon_word_listen=0x7f08026b;

  public static final int icon_word_phonetic=0x7f08026c;

  public static final int icon_word_play=0x7f08026d;

  public static final int icon_word_redeing=0x7f08026e;

  public static final int icon_word_spell=0x7f08026f;

  public static final int icon_write_tips=0x7f080270;

  /**
   * Last icon_ field, at 0x7f080271. The next value, 0x7f080272, belongs to img_placeholder,
   * closing the 207-entry icon_ block.
   */
  public static final int icon_wxcom=0x7f080271;

  public static final int img_placeholder=0x7f080272;

  /**
   * The eight m3_ fields take 0x7f080273 to 0x7f08027a, directly after img_placeholder. They come
   * before marker2 and material_ because the digit 3 sorts below the letter a.
   */
  public static final int m3_appbar_background=0x7f080273;

  public static final int m3_popupmenu_background_overlay=0x7f080274;

  public static final int m3_radiobutton_ripple=0x7f080275;

  public static final int m3_selection_control_ripple=0x7f080276;

  public static final int m3_tabs_background=0x7f080277;

  public static final int m3_tabs_line_indicator=0x7f080278;

  public static final int m3_tabs_rounded_line_indicator=0x7f080279;

  public static final int m3_tabs_transparent_background=0x7f08027a;

  public static final int marker2=0x7f08027b;

  public static final int material_cursor_drawable=0x7f08027c;

  public static final int material_ic_calendar_black_24dp=0x7f08027d;

  public static final int material_ic_clear_black_24dp=0x7f08027e;

  public static final int material_ic_edit_black_24dp=0x7f08027f;

  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080280;

  public static final int material_ic_keyboard_arrow_next_black_24dp=0x7f080281;

  public static final int material_ic_keyboard_arrow_previous_black_24dp=0x7f080282;

  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080283;

  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080284;

  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080285;

  /**
   * The thirteen md_ fields span 0x7f080286 to 0x7f080292, and the ten mtrl_ fields that follow
   * span 0x7f080293 to 0x7f08029c. Light and _dark variants such as md_btn_selected and
   * md_btn_selected_dark are adjacent pairs.
   */
  public static final int md_btn_selected=0x7f080286;

  public static final int md_btn_selected_dark=0x7f080287;

  public static final int md_btn_selector=0x7f080288;

  public static final int md_btn_selector_dark=0x7f080289;

  public static final int md_btn_selector_ripple=0x7f08028a;

  public static final int md_btn_selector_ripple_dark=0x7f08028b;

  public static final int md_btn_shape=0x7f08028c;

  public static final int md_item_selected=0x7f08028d;

  public static final int md_item_selected_dark=0x7f08028e;

  public static final int md_nav_back=0x7f08028f;

  public static final int md_selector=0x7f080290;

  public static final int md_selector_dark=0x7f080291;

  public static final int md_transparent=0x7f080292;

  public static final int mtrl_dialog_background=0x7f080293;

  public static final int mtrl_dropdown_arrow=0x7f080294;

  public static final int mtrl_ic_arrow_drop_down=0x7f080295;

  public static final int mtrl_ic_arrow_drop_up=0x7f080296;

  public static final int mtrl_ic_cancel=0x7f080297;

  public static final int mtrl_ic_error=0x7f080298;

  public static final int mtrl_navigation_bar_item_background=0x7f080299;

  public static final int mtrl_popupmenu_background=0x7f08029a;

  public static final int mtrl_popupmenu_background_overlay=0x7f08029b;

  public static final int mtrl_tabs_default_indicator=0x7f08029c;

  public static final int navigation_empty_icon=0x7f08029d;

  /**
   * The eleven notification_ fields occupy 0x7f08029e to 0x7f0802a8.
   * notify_panel_notification_icon_bg follows at 0x7f0802a9, because the a in notification sorts
   * before the y in notify.
   */
  public static final int notification_action_background=0x7f08029e;

  public static final int notification_bg=0x7f08029f;

  public static final int notification_bg_low=0x7f0802a0;

  public static final int notification_bg_low_normal=0x7f0802a1;

  public static final int notification_bg_low_pressed=0x7f0802a2;

  public static final int notification_bg_normal=0x7f0802a3;

  public static final int notification_bg_normal_pressed=0x7f0802a4;

  public static final int notification_icon_background=0x7f0802a5;

  public static final int notification_template_icon_bg=0x7f0802a6;

  public static final int notification_template_icon_low_bg=0x7f0802a7;

  public static final int notification_tile_bg=0x7f0802a8;

  public static final int notify_panel_notification_icon_bg=0x7f0802a9;

  /**
   * The pb_ names do not share one word order: pb_blue_vertical and pb_gray_vertical (0x7f0802aa,
   * 0x7f0802ab) put the color first, while pb_vertical_green, _red and _yellow (0x7f0802ad to
   * 0x7f0802af) put it last. A caller choosing by color must list each field explicitly.
   */
  public static final int pb_blue_vertical=0x7f0802aa;

  public static final int pb_gray_vertical=0x7f0802ab;

  public static final int pb_horizontal=0x7f0802ac;

  public static final int pb_vertical_green=0x7f0802ad;

  public static final int pb_vertical_red=0x7f0802ae;

  public static final int pb_vertical_yellow=0x7f0802af;

  public static final int player_mask_bottom=0x7f0802b0;

  public static final int player_mask_top=0x7f0802b1;

  public static final int record_original_play=0x7f0802b2;

  /**
   * record_original_play_samll at 0x7f0802b3 is declared with that exact spelling, and references
   * must match it letter for letter.
   */
  public static final int record_original_play_samll=0x7f0802b3;

  public static final int ripple=0x7f0802b4;

  /**
   * The twenty scankit_ fields run from 0x7f0802b5 to 0x7f0802c8. Light on and off states come in
   * adjacent pairs here too, for example scankit_flashlight_off and scankit_flashlight_on at
   * 0x7f0802be and 0x7f0802bf.
   */
  public static final int scankit_appbar_pressed_selected=0x7f0802b5;

  public static final int scankit_appbar_pressed_shape=0x7f0802b6;

  public static final int scankit_back=0x7f0802b7;

  public static final int scankit_dialog_bg=0x7f0802b8;

  public static final int scankit_divider_h=0x7f0802b9;

  public static final int scankit_flash_selected_selector2=0x7f0802ba;

  public static final int scankit_flash_selector=0x7f0802bb;

  public static final int scankit_flashlight_layer_off=0x7f0802bc;

  public static final int scankit_flashlight_layer_on=0x7f0802bd;

  public static final int scankit_flashlight_off=0x7f0802be;

  public static final int scankit_flashlight_on=0x7f0802bf;

  public static final int scankit_hivision_light=0x7f0802c0;

  public static final int scankit_ic_back=0x7f0802c1;

  public static final int scankit_ic_back_mirroring=0x7f0802c2;

  public static final int scankit_ic_light_off=0x7f0802c3;

  public static final int scankit_ic_light_on=0x7f0802c4;

  public static final int scankit_ic_photo=0x7f0802c5;

  public static final int scankit_photo=0x7f0802c6;

  public static final int scankit_scan_light=0x7f0802c7;

  public static final int scankit_scan_tail=0x7f0802c8;

  public static final int seek_progress=0x7f0802c9;

  public static final int seek_thumb=0x7f0802ca;

  public static final int seek_thumb_normal=0x7f0802cb;

  public static final int seek_thumb_pressed=0x7f0802cc;

  /**
   * The sixteen selector_ fields span 0x7f0802cd to 0x7f0802dc. Their radius suffixes again sort
   * by characters: selector_blue_radius_15 and _20 come before _4 (0x7f0802ce, 0x7f0802cf,
   * 0x7f0802d0).
   */
  public static final int selector_area_grade=0x7f0802cd;

  public static final int selector_blue_radius_15=0x7f0802ce;

  public static final int selector_blue_radius_20=0x7f0802cf;

  public static final int selector_blue_radius_4=0x7f0802d0;

  public static final int selector_choice=0x7f0802d1;

  public static final int selector_choice_60=0x7f0802d2;

  public static final int selector_f6f6f6_radius_16=0x7f0802d3;

  public static final int selector_module=0x7f0802d4;

  public static final int selector_pickerview_btn=0x7f0802d5;

  public static final int selector_read_type=0x7f0802d6;

  public static final int selector_red_radius_20=0x7f0802d7;

  public static final int selector_tab_arrange=0x7f0802d8;

  public static final int selector_tab_check=0x7f0802d9;

  public static final int selector_tab_grade=0x7f0802da;

  public static final int selector_tab_profile=0x7f0802db;

  public static final int selector_tab_task=0x7f0802dc;

  public static final int shape_ripple=0x7f0802dd;

  public static final int test_custom_background=0x7f0802de;

  public static final int test_level_drawable=0x7f0802df;

  public static final int tooltip_frame_dark=0x7f0802e0;

  public static final int tooltip_frame_light=0x7f0802e1;

  /**
   * The four wwapi_ fields close the class at 0x7f0802e2 to 0x7f0802e5. wwapi_transparent holds
   * the highest value, which makes 0x7f0802e5 the upper bound of the whole dense run described at
   * the first field.
   */
  public static final int wwapi_top_bar_back_normal=0x7f0802e2;

  public static final int wwapi_top_bar_button_pressed_color=0x7f0802e3;

  public static final int wwapi_top_bar_button_stateful_color=0x7f0802e4;

  public static final int wwapi_transparent=0x7f0802e5;

  /**
   * Declaring a private no-argument constructor stops Java from supplying the default public one,
   * so code outside this class cannot use new on it. The constructor body is empty because
   * instances would carry no data; everything here is static.
   */
  private R$drawable() {}
}

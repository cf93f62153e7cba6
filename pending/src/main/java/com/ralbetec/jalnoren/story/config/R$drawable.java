/*
 * Holds 531 named int constants and nothing else, each naming a drawable going by its name; no
 * method runs and no state changes, so a caller only reads a field such as common_back to get its
 * fixed number. Each field is a constant variable, so the number itself is copied into any class
 * compiled against it, and a changed value here reaches such a class only after that class is
 * compiled again. The values rise strictly in declaration order, from 2131230796 to 2131232473,
 * which also makes all 531 distinct. Gaps break the sequence, so arithmetic on a value reaches a
 * named neighbour only inside the unbroken runs noted below.
 */
package com.ralbetec.jalnoren.story.config;

/**
 * Being final with only a private constructor, the class cannot be subclassed or instantiated from
 * outside, so every use is a static read of a field. Because every value is distinct, any set of
 * these fields can serve as case labels in one switch without a duplicate-label error.
 */
public final class R$drawable {
  /**
   * Opens an unbroken run of 84 consecutive values, 2131230796 through abc_vector_test at
   * 2131230879, so here adding n to this value gives the n-th following field; for example,
   * 2131230796 + 5 = 2131230801, which is abc_ab_share_pack_mtrl_alpha.
   */
  public static final int _xpopup_round3_bg = 2131230796;

  /**
   * Each dark variant here sits exactly one above its plain partner: 2131230796 to 2131230797, and
   * again 2131230798 to 2131230799 for the top pair. Nothing enforces this, so code that derives
   * one from the other holds only while the values stay as written.
   */
  public static final int _xpopup_round3_dark_bg = 2131230797;

  public static final int _xpopup_round3_top_bg = 2131230798;

  public static final int _xpopup_round3_top_dark_bg = 2131230799;

  public static final int _xpopup_shadow = 2131230800;

  public static final int abc_ab_share_pack_mtrl_alpha = 2131230801;

  public static final int abc_action_bar_item_background_material = 2131230802;

  public static final int abc_btn_borderless_material = 2131230803;

  public static final int abc_btn_check_material = 2131230804;

  public static final int abc_btn_check_material_anim = 2131230805;

  /**
   * The suffixes 000 and 015 are not offsets: the two values are adjacent, 2131230806 and
   * 2131230807. The same holds for the switch pair 00001 and 00012 (2131230814, 2131230815) and
   * the scrubber pair 000 and 005 (2131230855, 2131230856).
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230806;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230807;

  public static final int abc_btn_colored_material = 2131230808;

  public static final int abc_btn_default_mtrl_shape = 2131230809;

  public static final int abc_btn_radio_material = 2131230810;

  public static final int abc_btn_radio_material_anim = 2131230811;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230812;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230813;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230814;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230815;

  public static final int abc_cab_background_internal_bg = 2131230816;

  public static final int abc_cab_background_top_material = 2131230817;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230818;

  public static final int abc_control_background_material = 2131230819;

  public static final int abc_dialog_material_background = 2131230820;

  public static final int abc_edit_text_material = 2131230821;

  public static final int abc_ic_ab_back_material = 2131230822;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230823;

  public static final int abc_ic_clear_material = 2131230824;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230825;

  public static final int abc_ic_go_search_api_material = 2131230826;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230827;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230828;

  public static final int abc_ic_menu_overflow_material = 2131230829;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230830;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230831;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230832;

  public static final int abc_ic_search_api_material = 2131230833;

  public static final int abc_ic_voice_search_api_material = 2131230834;

  /**
   * In each holo dark and light pair the dark entry comes first, with light one above it, as in
   * 2131230835 and 2131230836. The same order repeats for pressed (841, 842), transition (843,
   * 844), disabled (845, 846) and selector (847, 848).
   */
  public static final int abc_item_background_holo_dark = 2131230835;

  public static final int abc_item_background_holo_light = 2131230836;

  public static final int abc_list_divider_material = 2131230837;

  public static final int abc_list_divider_mtrl_alpha = 2131230838;

  public static final int abc_list_focused_holo = 2131230839;

  public static final int abc_list_longpressed_holo = 2131230840;

  public static final int abc_list_pressed_holo_dark = 2131230841;

  public static final int abc_list_pressed_holo_light = 2131230842;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230843;

  public static final int abc_list_selector_background_transition_holo_light = 2131230844;

  public static final int abc_list_selector_disabled_holo_dark = 2131230845;

  public static final int abc_list_selector_disabled_holo_light = 2131230846;

  public static final int abc_list_selector_holo_dark = 2131230847;

  public static final int abc_list_selector_holo_light = 2131230848;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230849;

  public static final int abc_popup_background_mtrl_mult = 2131230850;

  public static final int abc_ratingbar_indicator_material = 2131230851;

  public static final int abc_ratingbar_material = 2131230852;

  public static final int abc_ratingbar_small_material = 2131230853;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230854;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230855;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230856;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230857;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230858;

  public static final int abc_seekbar_thumb_material = 2131230859;

  public static final int abc_seekbar_tick_mark_material = 2131230860;

  public static final int abc_seekbar_track_material = 2131230861;

  public static final int abc_spinner_mtrl_am_alpha = 2131230862;

  public static final int abc_spinner_textfield_background_material = 2131230863;

  /**
   * The full and half star values are adjacent, 2131230864 and 2131230865.
   */
  public static final int abc_star_black_48dp = 2131230864;

  public static final int abc_star_half_black_48dp = 2131230865;

  public static final int abc_switch_thumb_material = 2131230866;

  public static final int abc_switch_track_mtrl_alpha = 2131230867;

  public static final int abc_tab_indicator_material = 2131230868;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230869;

  public static final int abc_text_cursor_material = 2131230870;

  public static final int abc_text_select_handle_left_mtrl = 2131230871;

  public static final int abc_text_select_handle_middle_mtrl = 2131230872;

  public static final int abc_text_select_handle_right_mtrl = 2131230873;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230874;

  public static final int abc_textfield_default_mtrl_alpha = 2131230875;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230876;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230877;

  public static final int abc_textfield_search_material = 2131230878;

  /**
   * Closes the first run. The next value, 2131231051, leaves 171 numbers in between with no field,
   * so abc_vector_test + 1 names nothing here.
   */
  public static final int abc_vector_test = 2131230879;

  /**
   * The two password entries are adjacent, 2131231051 and 2131231052, but base_arrow_left_gray
   * follows at 2131231055, skipping two numbers.
   */
  public static final int avd_hide_password = 2131231051;

  public static final int avd_show_password = 2131231052;

  public static final int base_arrow_left_gray = 2131231055;

  /**
   * These two are adjacent, 2131231070 and 2131231071. The button group that follows starts at
   * 2131231080, so the eight numbers in between have no field.
   */
  public static final int selsaria_bg_progress_blue_indeterminate = 2131231070;

  public static final int selsaria_bg_progress_indeterminate = 2131231071;

  /**
   * Starts 21 consecutive values, 2131231080 through selsaria_content_shadow at 2131231100. Each
   * button family runs base, then optional disable, then pressed, then selector, so the offset
   * from base to selector depends on whether a disable entry exists. For example, 3c cancel goes
   * 1080 to 1082, an offset of 2, while 3c submit goes 1083 through disable 1084 and pressed 1085
   * to selector 1086, an offset of 3.
   */
  public static final int selsaria_btn_3c_cancel = 2131231080;

  public static final int selsaria_btn_3c_cancel_pressed = 2131231081;

  public static final int selsaria_btn_3c_cancel_selector = 2131231082;

  public static final int selsaria_btn_3c_submit = 2131231083;

  public static final int selsaria_btn_3c_submit_disable = 2131231084;

  public static final int selsaria_btn_3c_submit_pressed = 2131231085;

  public static final int selsaria_btn_3c_submit_selector = 2131231086;

  public static final int selsaria_btn_alert_cancel = 2131231087;

  public static final int selsaria_btn_alert_cancel_pressed = 2131231088;

  public static final int selsaria_btn_alert_cancel_selector = 2131231089;

  /**
   * Alert submit has no disable entry, so its selector sits two above the base (2131231090 to
   * 2131231092). Story submit below does have one, giving three (2131231096 to 2131231099).
   */
  public static final int selsaria_btn_alert_submit = 2131231090;

  public static final int selsaria_btn_alert_submit_pressed = 2131231091;

  public static final int selsaria_btn_alert_submit_selector = 2131231092;

  public static final int selsaria_btn_story_cancel = 2131231093;

  public static final int selsaria_btn_story_cancel_pressed = 2131231094;

  public static final int selsaria_btn_story_cancel_selector = 2131231095;

  public static final int selsaria_btn_story_submit = 2131231096;

  public static final int selsaria_btn_story_submit_disable = 2131231097;

  public static final int selsaria_btn_story_submit_pressed = 2131231098;

  public static final int selsaria_btn_story_submit_selector = 2131231099;

  public static final int selsaria_content_shadow = 2131231100;

  /**
   * These four are consecutive, 2131231145 through 2131231148, with the white home-up entry one
   * above the plain one.
   */
  public static final int selsaria_ic_dialog_input_clear = 2131231145;

  public static final int selsaria_ic_dialog_update = 2131231146;

  public static final int selsaria_ic_home_up = 2131231147;

  public static final int selsaria_ic_home_up_white = 2131231148;

  /**
   * Off comes before on, 2131231186 then 2131231187. The switch pair further down reverses the
   * wording but keeps adjacency: close 2131231228, open 2131231229.
   */
  public static final int selsaria_icon_btn_radio_off = 2131231186;

  public static final int selsaria_icon_btn_radio_on = 2131231187;

  public static final int selsaria_icon_feedback_submit = 2131231211;

  public static final int selsaria_icon_header_loading = 2131231213;

  public static final int selsaria_icon_switch_close = 2131231228;

  public static final int selsaria_icon_switch_open = 2131231229;

  /**
   * Isolated: the nearest declared values are 2131231229 below and 2131231291 above, so no
   * neighbour can be reached from it by offset.
   */
  public static final int selsaria_item_jalrivel_calendar_audio_loading_icon = 2131231275;

  public static final int selsaria_page_loading = 2131231291;

  public static final int selsaria_progress_drawable_white = 2131231305;

  public static final int selsaria_select_shadow = 2131231306;

  public static final int selsaria_shape_scan_btn_bg = 2131231310;

  public static final int selsaria_shape_scan_btn_dark_bg = 2131231311;

  public static final int selsaria_shape_text_item_bg = 2131231312;

  /**
   * 2131231320 has no field, so browser_loading_anim (1319) and browser_more_menu_bg (1321) differ
   * by two. From 1321 an unbroken run continues through btn_radio_on_to_off_mtrl_animation at
   * 2131231333.
   */
  public static final int browser_change_fontsize_bg = 2131231318;

  public static final int browser_loading_anim = 2131231319;

  public static final int browser_more_menu_bg = 2131231321;

  public static final int browser_seekbar_bg = 2131231322;

  public static final int browser_webview_progress = 2131231323;

  public static final int brvah_sample_footer_loading = 2131231324;

  public static final int brvah_sample_footer_loading_progress = 2131231325;

  /**
   * The checkbox four (1326 to 1329) and the radio four (1330 to 1333) follow different orders.
   * For checkboxes both states come before both animations, while for radio each state is followed
   * by its own animation, so one offset cannot map checkbox entries onto radio entries.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231326;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231327;

  public static final int btn_checkbox_unchecked_mtrl = 2131231328;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231329;

  public static final int btn_radio_off_mtrl = 2131231330;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131231331;

  public static final int btn_radio_on_mtrl = 2131231332;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131231333;

  /**
   * Six consecutive values, 2131231351 through 2131231356, followed by a two-number gap before
   * 2131231359.
   */
  public static final int ccc_ic_bg = 2131231351;

  public static final int ccc_ui_base_dialog_download_header = 2131231352;

  public static final int ccc_ui_base_ic_common_load_error = 2131231353;

  public static final int ccc_ui_base_ic_list_empty = 2131231354;

  public static final int ccc_ui_dialog_big_pic_close = 2131231355;

  public static final int ccc_ui_ic_placeholder = 2131231356;

  /**
   * Lies far from the five common_header_bus frames, which run from 2131231472 to 2131231476, 113
   * to 117 above this value, so the frames cannot be reached from it by a fixed small offset.
   */
  public static final int common_anim_header_bus = 2131231359;

  public static final int common_app_ic_download_white = 2131231360;

  /**
   * The six colored entries here, 2131231361 to 2131231366, appear in the same colour order as the
   * common_cpb_iv_bt entries. Each matching entry sits exactly 65 higher, for example blue
   * 2131231362 and 2131231427, and check_cover 2131231367 and 2131231432.
   */
  public static final int common_app_iv_bt_black = 2131231361;

  public static final int common_app_iv_bt_blue = 2131231362;

  public static final int common_app_iv_bt_green = 2131231363;

  public static final int common_app_iv_bt_red = 2131231364;

  public static final int common_app_iv_bt_white = 2131231365;

  public static final int common_app_iv_bt_yellow = 2131231366;

  public static final int common_app_iv_check_cover = 2131231367;

  public static final int common_app_logo_default = 2131231368;

  /**
   * The 65 offset does not extend to the progress entries: this is 2131231369, while
   * common_cpb_progress_bg is 2131231433, a difference of 64.
   */
  public static final int common_app_progress_bg = 2131231369;

  /**
   * Five consecutive values, 2131231373 to 2131231377, after three unnamed numbers, 1370 to 1372.
   */
  public static final int common_appdetail_detail_download_blue = 2131231373;

  public static final int common_appdetail_detail_download_gray = 2131231374;

  public static final int common_appdetail_detail_download_green = 2131231375;

  public static final int common_appdetail_detail_download_progress = 2131231376;

  public static final int common_appdetail_detail_download_red = 2131231377;

  public static final int common_audio_album_default = 2131231381;

  public static final int common_audio_default = 2131231382;

  public static final int common_audio_ic_white_next = 2131231383;

  public static final int common_audio_ic_white_pause = 2131231384;

  public static final int common_audio_ic_white_play = 2131231385;

  public static final int common_audio_ic_white_prev = 2131231386;

  public static final int common_audio_image_mask_shape = 2131231387;

  /**
   * The five playing frames are consecutive, so frame k is 2131231387 + k; for example, frame 3 is
   * 2131231390. The animation entry follows directly at 2131231393.
   */
  public static final int common_audio_playing_white_1 = 2131231388;

  public static final int common_audio_playing_white_2 = 2131231389;

  public static final int common_audio_playing_white_3 = 2131231390;

  public static final int common_audio_playing_white_4 = 2131231391;

  public static final int common_audio_playing_white_5 = 2131231392;

  public static final int common_audio_playing_white_animation = 2131231393;

  public static final int common_audio_progress_controller_bg = 2131231394;

  /**
   * Ends an unbroken run that began at 2131231381. The next field is 2131231410, leaving 14
   * unnamed numbers.
   */
  public static final int common_back = 2131231395;

  /**
   * The eight numbered frames follow this entry directly, so frame k equals this value plus k; for
   * example, common_buffering_8 is 2131231410 + 8 = 2131231418.
   */
  public static final int common_buffering = 2131231410;

  public static final int common_buffering_1 = 2131231411;

  public static final int common_buffering_2 = 2131231412;

  public static final int common_buffering_3 = 2131231413;

  public static final int common_buffering_4 = 2131231414;

  public static final int common_buffering_5 = 2131231415;

  public static final int common_buffering_6 = 2131231416;

  public static final int common_buffering_7 = 2131231417;

  public static final int common_buffering_8 = 2131231418;

  public static final int common_cache_empty = 2131231419;

  public static final int common_cast_screen_upnp_device_logo = 2131231420;

  /**
   * Starts 14 consecutive values, 2131231421 through common_cpb_progress_selector at 2131231434,
   * and the run keeps going through 1437.
   */
  public static final int common_cpb_background = 2131231421;

  public static final int common_cpb_complete_state_selector = 2131231422;

  public static final int common_cpb_download_button_blue = 2131231423;

  public static final int common_cpb_error_state_selector = 2131231424;

  public static final int common_cpb_idle_state_selector = 2131231425;

  public static final int common_cpb_iv_bt_black = 2131231426;

  public static final int common_cpb_iv_bt_blue = 2131231427;

  public static final int common_cpb_iv_bt_green = 2131231428;

  public static final int common_cpb_iv_bt_red = 2131231429;

  public static final int common_cpb_iv_bt_white = 2131231430;

  public static final int common_cpb_iv_bt_yellow = 2131231431;

  public static final int common_cpb_iv_check_cover = 2131231432;

  public static final int common_cpb_progress_bg = 2131231433;

  public static final int common_cpb_progress_selector = 2131231434;

  public static final int common_default_net_error = 2131231435;

  /**
   * Cancel and confirm are adjacent, 2131231436 and 2131231437, but common_dialog_selector skips
   * 1438 and 1439 and sits at 2131231440.
   */
  public static final int common_dialog_cancel_selector = 2131231436;

  public static final int common_dialog_confirm_selector = 2131231437;

  public static final int common_dialog_selector = 2131231440;

  /**
   * Six consecutive values, 2131231441 to 2131231446. Among them, the no-remind selector at 1444
   * sits between its select (1443) and unselect (1445) entries.
   */
  public static final int common_distance_dialog_bg = 2131231441;

  public static final int common_distance_dialog_close = 2131231442;

  public static final int common_distance_dialog_no_remind_select = 2131231443;

  public static final int common_distance_dialog_no_remind_selector = 2131231444;

  public static final int common_distance_dialog_no_remind_unselect = 2131231445;

  public static final int common_distance_red_tip = 2131231446;

  public static final int common_download_button_blue = 2131231447;

  public static final int common_download_empty = 2131231448;

  /**
   * After the two forbidden entries at 1451 and 1452, the 19 numbers 1453 to 1471 have no field.
   */
  public static final int common_forbidden_corner = 2131231451;

  public static final int common_forbidden_icon = 2131231452;

  /**
   * The five bus frames are consecutive, so frame k is 2131231471 + k; for example,
   * common_header_bus5 is 2131231476.
   */
  public static final int common_header_bus1 = 2131231472;

  public static final int common_header_bus2 = 2131231473;

  public static final int common_header_bus3 = 2131231474;

  public static final int common_header_bus4 = 2131231475;

  public static final int common_header_bus5 = 2131231476;

  public static final int common_hint_dialog_bg = 2131231477;

  public static final int common_hint_dialog_bg_trans = 2131231478;

  public static final int common_hint_dialog_btn_bg = 2131231479;

  /**
   * The menu search and time icons differ by three (2131231480, 2131231483), so two numbers
   * between them have no field.
   */
  public static final int common_ic_menu_search = 2131231480;

  public static final int common_ic_time = 2131231483;

  public static final int common_image_default = 2131231494;

  public static final int common_item_selector = 2131231495;

  public static final int common_iv_residue_memory_insufficient = 2131231496;

  public static final int common_iv_small_download_background = 2131231497;

  public static final int common_iv_small_download_progress = 2131231498;

  /**
   * The five download-state entries, 2131231499 to 2131231503, are consecutive and sit inside a
   * run that starts at common_image_default (1494) and ends at 1504.
   */
  public static final int common_iv_state_download = 2131231499;

  public static final int common_iv_state_download_err = 2131231500;

  public static final int common_iv_state_download_ing = 2131231501;

  public static final int common_iv_state_download_open = 2131231502;

  public static final int common_iv_state_download_wait = 2131231503;

  public static final int common_main_toolbar_tl_line = 2131231504;

  public static final int common_no_data_footer = 2131231507;

  public static final int common_novideo = 2131231508;

  /**
   * Part of the run 2131231507 to 2131231513. The pressed button entry (1513) comes after close
   * and head, not next to the plain button (1509).
   */
  public static final int common_parent_check_btn = 2131231509;

  public static final int common_parent_check_btn_selector = 2131231510;

  public static final int common_parent_check_close = 2131231511;

  public static final int common_parent_check_head = 2131231512;

  public static final int common_parent_check_pressed_btn = 2131231513;

  /**
   * Isolated at 2131231531. The next fields are at 1538 and 1539, then a gap at 1540, then 1541 to
   * 1543.
   */
  public static final int common_progress_selector = 2131231531;

  public static final int common_setting = 2131231538;

  public static final int common_setting_webview_progress = 2131231539;

  public static final int common_shape_corner = 2131231541;

  public static final int common_shape_corner_large = 2131231542;

  public static final int common_shape_residue_memory_insufficient = 2131231543;

  /**
   * Button, pressed and selector are consecutive, 2131231546 to 2131231548, with
   * common_sleep_unlock directly after at 1549. The run then continues unbroken to 2131231556.
   */
  public static final int common_sleep_btn = 2131231546;

  public static final int common_sleep_btn_pressed = 2131231547;

  public static final int common_sleep_btn_selector = 2131231548;

  public static final int common_sleep_unlock = 2131231549;

  public static final int common_small_download_progress = 2131231550;

  public static final int common_table_screen_background = 2131231551;

  public static final int common_table_screen_bg = 2131231552;

  public static final int common_table_screen_btn_cacel = 2131231553;

  public static final int common_table_screen_btn_enter = 2131231554;

  public static final int common_table_screen_close = 2131231555;

  public static final int common_table_screen_close_ab = 2131231556;

  public static final int common_toast = 2131231558;

  public static final int common_topbar_home = 2131231560;

  public static final int common_unbind_dialog_head = 2131231561;

  /**
   * The five video-download states are consecutive, 2131231562 to 2131231566, and continue the run
   * that begins at common_topbar_home (1560).
   */
  public static final int common_video_download_failed = 2131231562;

  public static final int common_video_download_on = 2131231563;

  public static final int common_video_download_pause = 2131231564;

  public static final int common_video_download_success = 2131231565;

  public static final int common_video_download_waiting = 2131231566;

  public static final int common_view_parent_content_bg = 2131231569;

  /**
   * Begins the run 2131231580 to 2131231589, which crosses from the cus entries into
   * default_drawable_indicator and the design entries without a gap.
   */
  public static final int cus_ic_feedback_close = 2131231580;

  public static final int cus_ic_feedback_down = 2131231581;

  public static final int cus_ic_feedback_wechat = 2131231582;

  public static final int cus_img_default_popup = 2131231583;

  public static final int default_drawable_indicator = 2131231584;

  public static final int design_fab_background = 2131231585;

  public static final int design_ic_visibility = 2131231586;

  public static final int design_ic_visibility_off = 2131231587;

  public static final int design_password_eye = 2131231588;

  public static final int design_snackbar_background = 2131231589;

  /**
   * Starts the longest unbroken run here: 81 values from 2131231592 to exo_styled_controls_vr at
   * 2131231672.
   */
  public static final int dialog_media_type_choose_bg = 2131231592;

  public static final int dialog_media_type_choose_land_cancel_bg = 2131231593;

  /**
   * The same action appears in three exo families with offsets that differ between actions. Play
   * is 1599 here, 1632 as exo_icon_play and 1660 as exo_styled_controls_play (offsets 33 and 61),
   * while next is 1597, 1630 and 1656 (offsets 33 and 59). The styled family cannot be derived
   * from this one by one offset.
   */
  public static final int exo_controls_fastforward = 2131231594;

  public static final int exo_controls_fullscreen_enter = 2131231595;

  public static final int exo_controls_fullscreen_exit = 2131231596;

  public static final int exo_controls_next = 2131231597;

  public static final int exo_controls_pause = 2131231598;

  public static final int exo_controls_play = 2131231599;

  public static final int exo_controls_previous = 2131231600;

  public static final int exo_controls_repeat_all = 2131231601;

  public static final int exo_controls_repeat_off = 2131231602;

  public static final int exo_controls_repeat_one = 2131231603;

  public static final int exo_controls_rewind = 2131231604;

  public static final int exo_controls_shuffle_off = 2131231605;

  public static final int exo_controls_shuffle_on = 2131231606;

  public static final int exo_controls_vr = 2131231607;

  /**
   * Sits between the controls family (ending at 1607) and the exo_ic family (1609 to 1625).
   */
  public static final int exo_edit_mode_logo = 2131231608;

  public static final int exo_ic_audiotrack = 2131231609;

  public static final int exo_ic_check = 2131231610;

  public static final int exo_ic_chevron_left = 2131231611;

  public static final int exo_ic_chevron_right = 2131231612;

  public static final int exo_ic_default_album_image = 2131231613;

  public static final int exo_ic_forward = 2131231614;

  public static final int exo_ic_fullscreen_enter = 2131231615;

  public static final int exo_ic_fullscreen_exit = 2131231616;

  public static final int exo_ic_pause_circle_filled = 2131231617;

  public static final int exo_ic_play_circle_filled = 2131231618;

  public static final int exo_ic_rewind = 2131231619;

  public static final int exo_ic_settings = 2131231620;

  public static final int exo_ic_skip_next = 2131231621;

  public static final int exo_ic_skip_previous = 2131231622;

  public static final int exo_ic_speed = 2131231623;

  public static final int exo_ic_subtitle_off = 2131231624;

  public static final int exo_ic_subtitle_on = 2131231625;

  public static final int exo_icon_circular_play = 2131231626;

  public static final int exo_icon_fastforward = 2131231627;

  public static final int exo_icon_fullscreen_enter = 2131231628;

  public static final int exo_icon_fullscreen_exit = 2131231629;

  public static final int exo_icon_next = 2131231630;

  public static final int exo_icon_pause = 2131231631;

  public static final int exo_icon_play = 2131231632;

  public static final int exo_icon_previous = 2131231633;

  public static final int exo_icon_repeat_all = 2131231634;

  public static final int exo_icon_repeat_off = 2131231635;

  public static final int exo_icon_repeat_one = 2131231636;

  public static final int exo_icon_rewind = 2131231637;

  public static final int exo_icon_shuffle_off = 2131231638;

  public static final int exo_icon_shuffle_on = 2131231639;

  public static final int exo_icon_stop = 2131231640;

  public static final int exo_icon_vr = 2131231641;

  /**
   * The eight notification entries run from 2131231642 to 2131231649.
   */
  public static final int exo_notification_fastforward = 2131231642;

  public static final int exo_notification_next = 2131231643;

  public static final int exo_notification_pause = 2131231644;

  public static final int exo_notification_play = 2131231645;

  public static final int exo_notification_previous = 2131231646;

  public static final int exo_notification_rewind = 2131231647;

  public static final int exo_notification_small_icon = 2131231648;

  public static final int exo_notification_stop = 2131231649;

  public static final int exo_rounded_rectangle = 2131231650;

  public static final int exo_styled_controls_audiotrack = 2131231651;

  public static final int exo_styled_controls_check = 2131231652;

  public static final int exo_styled_controls_fastforward = 2131231653;

  public static final int exo_styled_controls_fullscreen_enter = 2131231654;

  public static final int exo_styled_controls_fullscreen_exit = 2131231655;

  public static final int exo_styled_controls_next = 2131231656;

  public static final int exo_styled_controls_overflow_hide = 2131231657;

  public static final int exo_styled_controls_overflow_show = 2131231658;

  public static final int exo_styled_controls_pause = 2131231659;

  public static final int exo_styled_controls_play = 2131231660;

  public static final int exo_styled_controls_previous = 2131231661;

  public static final int exo_styled_controls_repeat_all = 2131231662;

  public static final int exo_styled_controls_repeat_off = 2131231663;

  public static final int exo_styled_controls_repeat_one = 2131231664;

  public static final int exo_styled_controls_rewind = 2131231665;

  public static final int exo_styled_controls_settings = 2131231666;

  public static final int exo_styled_controls_shuffle_off = 2131231667;

  public static final int exo_styled_controls_shuffle_on = 2131231668;

  public static final int exo_styled_controls_speed = 2131231669;

  public static final int exo_styled_controls_subtitle_off = 2131231670;

  public static final int exo_styled_controls_subtitle_on = 2131231671;

  public static final int exo_styled_controls_vr = 2131231672;

  /**
   * Isolated at 2131231674. The 27 numbers 1675 to 1701 have no field before the four mtrl chip
   * entries at 1702 to 1705.
   */
  public static final int gogo_card_placholder = 2131231674;

  public static final int ic_mtrl_checked_circle = 2131231702;

  public static final int ic_mtrl_chip_checked_black = 2131231703;

  public static final int ic_mtrl_chip_checked_circle = 2131231704;

  public static final int ic_mtrl_chip_close_circle = 2131231705;

  public static final int icon_picture_media_type = 2131231715;

  public static final int icon_video_media_type = 2131231716;

  /**
   * The two media-type icons are adjacent (1715, 1716), but this entry skips 1717.
   */
  public static final int img_radio_on_big = 2131231718;

  public static final int listen_dialog_doll_done = 2131231770;

  public static final int listen_dialog_doll_more = 2131231771;

  /**
   * The left and right keyboard arrows are not adjacent: left is 2131231927 and right is
   * 2131231930, with two unnamed numbers between them.
   */
  public static final int material_ic_calendar_black_24dp = 2131231924;

  public static final int material_ic_clear_black_24dp = 2131231925;

  public static final int material_ic_edit_black_24dp = 2131231926;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231927;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231930;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231931;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231932;

  public static final int mtrl_dialog_background = 2131231938;

  public static final int mtrl_dropdown_arrow = 2131231939;

  public static final int mtrl_ic_arrow_drop_down = 2131231940;

  public static final int mtrl_ic_arrow_drop_up = 2131231941;

  public static final int mtrl_ic_cancel = 2131231942;

  public static final int mtrl_ic_error = 2131231943;

  /**
   * 2131231944 has no field, so mtrl_ic_error (1943) and mtrl_popupmenu_background (1945) differ
   * by two. From 1945 the run continues unbroken through notification_bg_normal_pressed at 1960.
   */
  public static final int mtrl_popupmenu_background = 2131231945;

  public static final int mtrl_popupmenu_background_dark = 2131231946;

  public static final int mtrl_tabs_default_indicator = 2131231947;

  public static final int navigation_empty_icon = 2131231948;

  public static final int nfc_bind_fail = 2131231949;

  public static final int nfc_dialog_close = 2131231950;

  public static final int nfc_dialog_copy = 2131231951;

  public static final int nfc_dialog_doll_guide_top_bg = 2131231952;

  public static final int nfc_dialog_success = 2131231953;

  public static final int notification_action_background = 2131231954;

  public static final int notification_bg = 2131231955;

  public static final int notification_bg_low = 2131231956;

  public static final int notification_bg_low_normal = 2131231957;

  public static final int notification_bg_low_pressed = 2131231958;

  public static final int notification_bg_normal = 2131231959;

  public static final int notification_bg_normal_pressed = 2131231960;

  /**
   * Skips 1961 and 1962 after notification_bg_normal_pressed. The last four notification entries
   * then run from 2131231963 to 2131231966.
   */
  public static final int notification_icon_background = 2131231963;

  public static final int notification_template_icon_bg = 2131231964;

  public static final int notification_template_icon_low_bg = 2131231965;

  public static final int notification_tile_bg = 2131231966;

  public static final int notify_panel_notification_icon_bg = 2131231998;

  /**
   * Begins the replaceable block, which is split into runs: 2101 to 2104, 2119 to 2121, 2124 to
   * 2136, 2138 to 2141, 2144 to 2156 and 2158 to 2239. Offsets hold only within one run.
   */
  public static final int replaceable_anim_loading = 2131232101;

  public static final int replaceable_drawable_album_default = 2131232102;

  public static final int replaceable_drawable_app_download = 2131232103;

  public static final int replaceable_drawable_appmanager_tab_bg = 2131232104;

  public static final int replaceable_drawable_banner_default = 2131232119;

  public static final int replaceable_drawable_bottom_curve = 2131232120;

  public static final int replaceable_drawable_dialog_bg = 2131232121;

  public static final int replaceable_drawable_download_indicator = 2131232124;

  public static final int replaceable_drawable_elite_album_default = 2131232125;

  public static final int replaceable_drawable_empty_default = 2131232126;

  public static final int replaceable_drawable_history = 2131232127;

  /**
   * Each selected variant sits one above its plain entry here (home 2128 and 2129), as it does for
   * offline (2145, 2146) and study (2185, 2186).
   */
  public static final int replaceable_drawable_home = 2131232128;

  public static final int replaceable_drawable_home_selected = 2131232129;

  public static final int replaceable_drawable_image_default = 2131232130;

  /**
   * The six loading frames are consecutive, so frame k is 2131232130 + k; for example, frame 6 is
   * 2131232136. They lie 30 to 35 above replaceable_anim_loading (2131232101).
   */
  public static final int replaceable_drawable_loading_1 = 2131232131;

  public static final int replaceable_drawable_loading_2 = 2131232132;

  public static final int replaceable_drawable_loading_3 = 2131232133;

  public static final int replaceable_drawable_loading_4 = 2131232134;

  public static final int replaceable_drawable_loading_5 = 2131232135;

  public static final int replaceable_drawable_loading_6 = 2131232136;

  /**
   * Day and night are adjacent here (2131232138, 2131232139).
   */
  public static final int replaceable_drawable_main_sleep_day = 2131232138;

  public static final int replaceable_drawable_main_sleep_night = 2131232139;

  public static final int replaceable_drawable_main_tab_bg = 2131232140;

  public static final int replaceable_drawable_main_watch_time = 2131232141;

  public static final int replaceable_drawable_no_network_default = 2131232144;

  public static final int replaceable_drawable_offline = 2131232145;

  public static final int replaceable_drawable_offline_selected = 2131232146;

  public static final int replaceable_drawable_parent_check_answer = 2131232147;

  public static final int replaceable_drawable_parent_check_bg = 2131232148;

  public static final int replaceable_drawable_parent_check_btn = 2131232149;

  public static final int replaceable_drawable_parent_check_btn_pressed = 2131232150;

  public static final int replaceable_drawable_parent_check_close = 2131232151;

  public static final int replaceable_drawable_parent_check_text_error = 2131232152;

  public static final int replaceable_drawable_recommend_download_default = 2131232153;

  public static final int replaceable_drawable_recommend_downloaded = 2131232154;

  public static final int replaceable_drawable_recommend_downloading = 2131232155;

  public static final int replaceable_drawable_recommend_downloading_ani = 2131232156;

  public static final int replaceable_drawable_recommend_title_default = 2131232158;

  public static final int replaceable_drawable_search = 2131232159;

  public static final int replaceable_drawable_search_delete = 2131232160;

  public static final int replaceable_drawable_search_edit = 2131232161;

  public static final int replaceable_drawable_search_empty = 2131232162;

  /**
   * Starts 22 consecutive setting entries, 2131232163 through
   * replaceable_drawable_setting_watch_time at 2131232184.
   */
  public static final int replaceable_drawable_setting = 2131232163;

  public static final int replaceable_drawable_setting_4g = 2131232164;

  public static final int replaceable_drawable_setting_4g_download = 2131232165;

  public static final int replaceable_drawable_setting_about_us = 2131232166;

  public static final int replaceable_drawable_setting_about_us_copyright = 2131232167;

  public static final int replaceable_drawable_setting_account_tip = 2131232168;

  public static final int replaceable_drawable_setting_arrow = 2131232169;

  public static final int replaceable_drawable_setting_blue_filter = 2131232170;

  public static final int replaceable_drawable_setting_cache = 2131232171;

  public static final int replaceable_drawable_setting_comment = 2131232172;

  public static final int replaceable_drawable_setting_feedback = 2131232173;

  public static final int replaceable_drawable_setting_join_us = 2131232174;

  public static final int replaceable_drawable_setting_logo = 2131232175;

  public static final int replaceable_drawable_setting_sd = 2131232176;

  public static final int replaceable_drawable_setting_share = 2131232177;

  public static final int replaceable_drawable_setting_sleep = 2131232178;

  /**
   * Unlike the main and landscape sleep pairs, day and night are not adjacent here. The empty
   * entry sits between them, giving day 2131232179, empty 2180 and night 2181.
   */
  public static final int replaceable_drawable_setting_sleep_day = 2131232179;

  public static final int replaceable_drawable_setting_sleep_empty = 2131232180;

  public static final int replaceable_drawable_setting_sleep_night = 2131232181;

  public static final int replaceable_drawable_setting_taobao = 2131232182;

  public static final int replaceable_drawable_setting_voice = 2131232183;

  public static final int replaceable_drawable_setting_watch_time = 2131232184;

  public static final int replaceable_drawable_study = 2131232185;

  public static final int replaceable_drawable_study_selected = 2131232186;

  public static final int replaceable_drawable_table_screen_content_default = 2131232187;

  /**
   * Only hot, new and recommend have both sizes, each with small one above large (for example hot
   * 2189 and 2190). First and serialise have only a large entry.
   */
  public static final int replaceable_drawable_tag_first_large = 2131232188;

  public static final int replaceable_drawable_tag_hot_large = 2131232189;

  public static final int replaceable_drawable_tag_hot_small = 2131232190;

  public static final int replaceable_drawable_tag_new_large = 2131232191;

  public static final int replaceable_drawable_tag_new_small = 2131232192;

  public static final int replaceable_drawable_tag_recommend_large = 2131232193;

  public static final int replaceable_drawable_tag_recommend_small = 2131232194;

  public static final int replaceable_drawable_tag_serialise_large = 2131232195;

  public static final int replaceable_drawable_toolbar_bg = 2131232196;

  public static final int replaceable_drawable_toolbar_curve = 2131232197;

  public static final int replaceable_drawable_toolbar_search_bg = 2131232198;

  public static final int replaceable_drawable_toolbar_title = 2131232199;

  /**
   * Starts 25 consecutive video-player entries, 2131232200 through 2131232224. Where a pressed
   * variant exists it sits one above its base, as with back 2200 and 2201, or play 2215 and 2216.
   */
  public static final int replaceable_drawable_video_player_back = 2131232200;

  public static final int replaceable_drawable_video_player_back_pressed = 2131232201;

  public static final int replaceable_drawable_video_player_bg = 2131232202;

  public static final int replaceable_drawable_video_player_download = 2131232203;

  public static final int replaceable_drawable_video_player_failed_refresh = 2131232204;

  public static final int replaceable_drawable_video_player_failed_refresh_pressed = 2131232205;

  /**
   * The four video-player loading frames are consecutive, so frame k is 2131232205 + k; for
   * example, frame 4 is 2131232209.
   */
  public static final int replaceable_drawable_video_player_loading_1 = 2131232206;

  public static final int replaceable_drawable_video_player_loading_2 = 2131232207;

  public static final int replaceable_drawable_video_player_loading_3 = 2131232208;

  public static final int replaceable_drawable_video_player_loading_4 = 2131232209;

  public static final int replaceable_drawable_video_player_lock = 2131232210;

  public static final int replaceable_drawable_video_player_more_bg = 2131232211;

  public static final int replaceable_drawable_video_player_panel_bg = 2131232212;

  public static final int replaceable_drawable_video_player_pause = 2131232213;

  public static final int replaceable_drawable_video_player_pause_pressed = 2131232214;

  public static final int replaceable_drawable_video_player_play = 2131232215;

  public static final int replaceable_drawable_video_player_play_pressed = 2131232216;

  public static final int replaceable_drawable_video_player_policy_back = 2131232217;

  public static final int replaceable_drawable_video_player_policy_back_pressed = 2131232218;

  public static final int replaceable_drawable_video_player_recycle_play = 2131232219;

  public static final int replaceable_drawable_video_player_recycle_play_pressed = 2131232220;

  public static final int replaceable_drawable_video_player_rest_time = 2131232221;

  public static final int replaceable_drawable_video_player_screen = 2131232222;

  public static final int replaceable_drawable_video_player_single_play = 2131232223;

  public static final int replaceable_drawable_video_player_single_play_pressed = 2131232224;

  /**
   * The landscape day and night pair is adjacent (2225, 2226), which keeps the run unbroken after
   * the video-player entries.
   */
  public static final int replaceable_drawable_video_sleep_day_landscape = 2131232225;

  public static final int replaceable_drawable_video_sleep_night_landscape = 2131232226;

  public static final int replaceable_ripple_item_material = 2131232227;

  public static final int replaceable_selector_setting_feedback_bg = 2131232228;

  public static final int replaceable_selector_setting_feedback_btn_bg = 2131232229;

  public static final int replaceable_shape_audio_help = 2131232230;

  public static final int replaceable_shape_audio_help_bg = 2131232231;

  public static final int replaceable_shape_edit_cursor = 2131232232;

  public static final int replaceable_shape_main_color_bg = 2131232233;

  public static final int replaceable_shape_search_history_word_bg = 2131232234;

  public static final int replaceable_shape_search_toolbar_edit = 2131232235;

  public static final int replaceable_shape_video_help = 2131232236;

  public static final int replaceable_shape_video_item_video_player = 2131232237;

  public static final int replaceable_shape_video_item_video_player_selected = 2131232238;

  /**
   * Closes the run that began at 2131232158. Its value, 2131232239, is unrelated to
   * common_table_screen_close (2131231555).
   */
  public static final int replaceable_table_screen_close = 2131232239;

  /**
   * The 229 numbers 2131232240 to 2131232468 have no field. The three test entries and the two
   * tooltip entries then run consecutively from 2469 to 2473.
   */
  public static final int test_custom_background = 2131232469;

  public static final int test_head = 2131232470;

  public static final int test_level_drawable = 2131232471;

  public static final int tooltip_frame_dark = 2131232472;

  /**
   * The largest value here, 2131232473, is 16,251,174 below Integer.MAX_VALUE, so adding any two
   * of these values in int arithmetic overflows to a negative number.
   */
  public static final int tooltip_frame_light = 2131232473;

  /**
   * The empty private constructor is never called within the class, so no instance is ever made.
   * All fields are static, so none is needed.
   */
  private R$drawable() {}
}

/*
 * Maps each drawable resource name visible to this module to its integer ID in the app's resource
 * table, so Java code can pass a named field to Android APIs that take a drawable resource ID
 * instead of writing a raw number. Every member is a public static final int, so the Java compiler
 * inlines each value into every class that reads it; a class compiled against different values
 * keeps its old numbers until it is recompiled. The class holds no state and no behaviour, and
 * nothing here needs to be called in any order.
 */
package com.ralbetec.jalnoren.story.modulebase;

/**
 * Final, and reached only through static fields such as R$drawable.abc_vector_test, so no subclass
 * can add or shadow IDs. The dollar sign is a legal identifier character, which makes this a
 * top-level class in its package even though the name reads like a nested one; code must import or
 * qualify it as R$drawable, not as R.drawable, unless a separate R class with such a nested class
 * is in scope.
 */
public final class R$drawable {
  /**
   * Each value follows the Android resource ID layout 0xPPTTEEEE: the top byte 0x7f is the
   * application package, the next byte 0x08 is shared by every field in this class and so marks
   * the type this class lists, and the low 16 bits are the entry index. Traced for this field:
   * 0x7f08004c splits into package 0x7f, type 0x08 and entry 0x004c, which is 76 in decimal.
   */
  public static final int _xpopup_round3_bg = 0x7f08004c;

  /**
   * Light and dark looks are two separate entries, 0x7f08004c here and 0x7f08004d for the dark
   * one, so the look a view gets depends on which field the code names; one ID never resolves to
   * another ID's entry.
   */
  public static final int _xpopup_round3_dark_bg = 0x7f08004d;

  public static final int _xpopup_round3_top_bg = 0x7f08004e;

  public static final int _xpopup_round3_top_dark_bg = 0x7f08004f;

  /**
   * Entry 0x0050 is 80 in decimal, four past the first field at 76; the fields from
   * _xpopup_round3_bg up to this one occupy five consecutive indices, 0x4c through 0x50.
   */
  public static final int _xpopup_shadow = 0x7f080050;

  /**
   * The abc_ fields run without a gap from 0x7f080051 to 0x7f08009f, which is 79 entries in a row.
   * That adjacency is a property of this table only, so code must never step from one ID to the
   * next by adding 1; it must name each field.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080051;

  public static final int abc_action_bar_item_background_material = 0x7f080052;

  public static final int abc_btn_borderless_material = 0x7f080053;

  public static final int abc_btn_check_material = 0x7f080054;

  /**
   * The ID carries no type information beyond being an int: the compiler accepts this animated
   * entry (0x7f080055) anywhere the plain abc_btn_check_material (0x7f080054) is accepted, so
   * swapping the two compiles cleanly and only differs when the resource is loaded at run time.
   */
  public static final int abc_btn_check_material_anim = 0x7f080055;

  /**
   * The trailing _000 and _015 are part of the names, not offsets; the two IDs are 0x7f080056 and
   * 0x7f080057, one apart, not fifteen.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080056;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080057;

  public static final int abc_btn_colored_material = 0x7f080058;

  public static final int abc_btn_default_mtrl_shape = 0x7f080059;

  public static final int abc_btn_radio_material = 0x7f08005a;

  public static final int abc_btn_radio_material_anim = 0x7f08005b;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08005c;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08005d;

  /**
   * A clear case that suffix digits never encode an offset: ..._00001 is 0x7f08005e and ..._00012
   * is 0x7f08005f, so the suffixes differ by 11 while the IDs differ by 1.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08005e;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08005f;

  public static final int abc_cab_background_internal_bg = 0x7f080060;

  public static final int abc_cab_background_top_material = 0x7f080061;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080062;

  public static final int abc_control_background_material = 0x7f080063;

  public static final int abc_dialog_material_background = 0x7f080064;

  public static final int abc_edit_text_material = 0x7f080065;

  public static final int abc_ic_ab_back_material = 0x7f080066;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080067;

  public static final int abc_ic_clear_material = 0x7f080068;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080069;

  public static final int abc_ic_go_search_api_material = 0x7f08006a;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08006b;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08006c;

  public static final int abc_ic_menu_overflow_material = 0x7f08006d;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08006e;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08006f;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080070;

  public static final int abc_ic_search_api_material = 0x7f080071;

  public static final int abc_ic_voice_search_api_material = 0x7f080072;

  /**
   * The holo_dark and holo_light twins (0x7f080073 and 0x7f080074) are separate entries, like the
   * _dark_ pair above; theme selection between them happens only by naming one field or the other.
   */
  public static final int abc_item_background_holo_dark = 0x7f080073;

  public static final int abc_item_background_holo_light = 0x7f080074;

  public static final int abc_list_divider_material = 0x7f080075;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080076;

  public static final int abc_list_focused_holo = 0x7f080077;

  public static final int abc_list_longpressed_holo = 0x7f080078;

  public static final int abc_list_pressed_holo_dark = 0x7f080079;

  public static final int abc_list_pressed_holo_light = 0x7f08007a;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08007b;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08007c;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08007d;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08007e;

  public static final int abc_list_selector_holo_dark = 0x7f08007f;

  public static final int abc_list_selector_holo_light = 0x7f080080;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080081;

  public static final int abc_popup_background_mtrl_mult = 0x7f080082;

  public static final int abc_ratingbar_indicator_material = 0x7f080083;

  public static final int abc_ratingbar_material = 0x7f080084;

  public static final int abc_ratingbar_small_material = 0x7f080085;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080086;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080087;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080088;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080089;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08008a;

  public static final int abc_seekbar_thumb_material = 0x7f08008b;

  public static final int abc_seekbar_tick_mark_material = 0x7f08008c;

  public static final int abc_seekbar_track_material = 0x7f08008d;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08008e;

  public static final int abc_spinner_textfield_background_material = 0x7f08008f;

  public static final int abc_star_black_48dp = 0x7f080090;

  public static final int abc_star_half_black_48dp = 0x7f080091;

  public static final int abc_switch_thumb_material = 0x7f080092;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080093;

  public static final int abc_tab_indicator_material = 0x7f080094;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080095;

  public static final int abc_text_cursor_material = 0x7f080096;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080097;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080098;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080099;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08009a;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08009b;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08009c;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08009d;

  public static final int abc_textfield_search_material = 0x7f08009e;

  /**
   * Last entry of the consecutive run that began at 0x7f08004c; its index 0x009f is 159 in
   * decimal.
   */
  public static final int abc_vector_test = 0x7f08009f;

  /**
   * The entry index jumps here from 0x009f (159) to 0x014b (331). The values are not dense, so
   * looping over the numeric range 0x7f08004c to 0x7f0806d9 would produce many numbers that no
   * field in this class names, and passing one of those to a resource lookup can fail at run time.
   */
  public static final int avd_hide_password = 0x7f08014b;

  public static final int avd_show_password = 0x7f08014c;

  public static final int base_arrow_left_gray = 0x7f08014f;

  /**
   * Values rise strictly from the top of the listing to the bottom, 0x7f08004c up to 0x7f0806d9,
   * so field order and value order agree; name order does not, since selsaria_ fields sit between
   * base_ and browser_ rather than in alphabetical position.
   */
  public static final int selsaria_bg_progress_blue_indeterminate = 0x7f08015e;

  public static final int selsaria_bg_progress_indeterminate = 0x7f08015f;

  /**
   * Buttons come as sets of separate IDs: a base, a _pressed and a _selector entry (0x7f080168,
   * 0x7f080169, 0x7f08016a for this cancel set). Each is its own entry, so code that sets one of
   * them on a view does not thereby set the others.
   */
  public static final int selsaria_btn_3c_cancel = 0x7f080168;

  public static final int selsaria_btn_3c_cancel_pressed = 0x7f080169;

  public static final int selsaria_btn_3c_cancel_selector = 0x7f08016a;

  public static final int selsaria_btn_3c_submit = 0x7f08016b;

  /**
   * The submit sets also carry a _disable entry, 0x7f08016c here, which the cancel sets lack; code
   * that picks an ID per button state must not assume every set has the same members.
   */
  public static final int selsaria_btn_3c_submit_disable = 0x7f08016c;

  public static final int selsaria_btn_3c_submit_pressed = 0x7f08016d;

  public static final int selsaria_btn_3c_submit_selector = 0x7f08016e;

  public static final int selsaria_btn_alert_cancel = 0x7f08016f;

  public static final int selsaria_btn_alert_cancel_pressed = 0x7f080170;

  public static final int selsaria_btn_alert_cancel_selector = 0x7f080171;

  public static final int selsaria_btn_alert_submit = 0x7f080172;

  public static final int selsaria_btn_alert_submit_pressed = 0x7f080173;

  public static final int selsaria_btn_alert_submit_selector = 0x7f080174;

  public static final int selsaria_btn_story_cancel = 0x7f080175;

  public static final int selsaria_btn_story_cancel_pressed = 0x7f080176;

  public static final int selsaria_btn_story_cancel_selector = 0x7f080177;

  public static final int selsaria_btn_story_submit = 0x7f080178;

  public static final int selsaria_btn_story_submit_disable = 0x7f080179;

  public static final int selsaria_btn_story_submit_pressed = 0x7f08017a;

  public static final int selsaria_btn_story_submit_selector = 0x7f08017b;

  public static final int selsaria_content_shadow = 0x7f08017c;

  /**
   * Another gap: the previous field is 0x7f08017c and this one is 0x7f0801a9, 45 indices later, so
   * adjacent lines in this listing are not adjacent entries in general.
   */
  public static final int selsaria_ic_dialog_input_clear = 0x7f0801a9;

  public static final int selsaria_ic_dialog_update = 0x7f0801aa;

  public static final int selsaria_ic_home_up = 0x7f0801ab;

  public static final int selsaria_ic_home_up_white = 0x7f0801ac;

  /**
   * An off/on pair with consecutive IDs, 0x7f0801d2 and 0x7f0801d3; a boolean toggle should choose
   * between the two fields by name, for example checked ? selsaria_icon_btn_radio_on :
   * selsaria_icon_btn_radio_off, rather than by adding the boolean to a base value.
   */
  public static final int selsaria_icon_btn_radio_off = 0x7f0801d2;

  public static final int selsaria_icon_btn_radio_on = 0x7f0801d3;

  public static final int selsaria_icon_feedback_submit = 0x7f0801eb;

  public static final int selsaria_icon_header_loading = 0x7f0801ed;

  public static final int selsaria_icon_switch_close = 0x7f0801fc;

  public static final int selsaria_icon_switch_open = 0x7f0801fd;

  public static final int selsaria_item_jalrivel_calendar_audio_loading_icon = 0x7f08022b;

  public static final int selsaria_page_loading = 0x7f08023b;

  public static final int selsaria_progress_drawable_white = 0x7f080249;

  public static final int selsaria_select_shadow = 0x7f08024a;

  public static final int selsaria_shape_scan_btn_bg = 0x7f08024e;

  public static final int selsaria_shape_scan_btn_dark_bg = 0x7f08024f;

  public static final int selsaria_shape_text_item_bg = 0x7f080250;

  /**
   * The browser_ entries are not all consecutive: browser_loading_anim is 0x7f080257 and
   * browser_more_menu_bg is 0x7f080259, skipping one index between them.
   */
  public static final int browser_change_fontsize_bg = 0x7f080256;

  public static final int browser_loading_anim = 0x7f080257;

  public static final int browser_more_menu_bg = 0x7f080259;

  public static final int browser_seekbar_bg = 0x7f08025a;

  public static final int browser_webview_progress = 0x7f08025b;

  public static final int brvah_sample_footer_loading = 0x7f08025c;

  public static final int brvah_sample_footer_loading_progress = 0x7f08025d;

  /**
   * Checked, unchecked and the two transition animations between them are four separate IDs,
   * 0x7f08025e through 0x7f080261; the _animation fields name the transitions, not either resting
   * state.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08025e;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08025f;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080260;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080261;

  public static final int btn_radio_off_mtrl = 0x7f080262;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080263;

  public static final int btn_radio_on_mtrl = 0x7f080264;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080265;

  public static final int ccc_ic_bg = 0x7f080277;

  public static final int ccc_ui_base_dialog_download_header = 0x7f080278;

  public static final int ccc_ui_base_ic_common_load_error = 0x7f080279;

  public static final int ccc_ui_base_ic_list_empty = 0x7f08027a;

  public static final int ccc_ui_dialog_big_pic_close = 0x7f08027b;

  public static final int ccc_ui_ic_placeholder = 0x7f08027c;

  /**
   * Like every field here this value is nonzero; Android resource APIs treat 0 as no resource, so
   * an unset int field that defaults to 0 can always be told apart from a real drawable ID from
   * this class.
   */
  public static final int common_anim_header_bus = 0x7f08027f;

  public static final int common_app_ic_download_white = 0x7f080280;

  /**
   * The common_app_iv_bt_ colours start here at 0x7f080281; the matching common_cpb_iv_bt_ colours
   * further down start at 0x7f0802c2. Parallel names do not mean equal values, so comparing an ID
   * from one family with its namesake in the other using == never matches.
   */
  public static final int common_app_iv_bt_black = 0x7f080281;

  public static final int common_app_iv_bt_blue = 0x7f080282;

  public static final int common_app_iv_bt_green = 0x7f080283;

  public static final int common_app_iv_bt_red = 0x7f080284;

  public static final int common_app_iv_bt_white = 0x7f080285;

  public static final int common_app_iv_bt_yellow = 0x7f080286;

  public static final int common_app_iv_check_cover = 0x7f080287;

  public static final int common_app_logo_default = 0x7f080288;

  public static final int common_app_progress_bg = 0x7f080289;

  public static final int common_appdetail_detail_download_blue = 0x7f08028d;

  public static final int common_appdetail_detail_download_gray = 0x7f08028e;

  public static final int common_appdetail_detail_download_green = 0x7f08028f;

  public static final int common_appdetail_detail_download_progress = 0x7f080290;

  public static final int common_appdetail_detail_download_red = 0x7f080291;

  public static final int common_audio_album_default = 0x7f080295;

  public static final int common_audio_default = 0x7f080296;

  public static final int common_audio_ic_white_next = 0x7f080297;

  public static final int common_audio_ic_white_pause = 0x7f080298;

  public static final int common_audio_ic_white_play = 0x7f080299;

  public static final int common_audio_ic_white_prev = 0x7f08029a;

  public static final int common_audio_image_mask_shape = 0x7f08029b;

  /**
   * Frames 1 to 5 occupy 0x7f08029c to 0x7f0802a0 in a row, followed by the _animation entry at
   * 0x7f0802a1. Computing frame n as 0x7f08029c + (n - 1) gives 0x7f08029e for n = 3 with this
   * table, but naming each field is the only form that stays correct when the table changes.
   */
  public static final int common_audio_playing_white_1 = 0x7f08029c;

  public static final int common_audio_playing_white_2 = 0x7f08029d;

  public static final int common_audio_playing_white_3 = 0x7f08029e;

  public static final int common_audio_playing_white_4 = 0x7f08029f;

  public static final int common_audio_playing_white_5 = 0x7f0802a0;

  public static final int common_audio_playing_white_animation = 0x7f0802a1;

  public static final int common_audio_progress_controller_bg = 0x7f0802a2;

  public static final int common_back = 0x7f0802a3;

  /**
   * The unnumbered common_buffering is 0x7f0802b2 and sits directly before common_buffering_1 at
   * 0x7f0802b3. An array built as {common_buffering_1, ..., common_buffering_8} therefore holds
   * eight distinct values from 0x7f0802b3 to 0x7f0802ba, and its index 0 is frame 1, not the
   * unnumbered entry.
   */
  public static final int common_buffering = 0x7f0802b2;

  public static final int common_buffering_1 = 0x7f0802b3;

  public static final int common_buffering_2 = 0x7f0802b4;

  public static final int common_buffering_3 = 0x7f0802b5;

  public static final int common_buffering_4 = 0x7f0802b6;

  public static final int common_buffering_5 = 0x7f0802b7;

  public static final int common_buffering_6 = 0x7f0802b8;

  public static final int common_buffering_7 = 0x7f0802b9;

  public static final int common_buffering_8 = 0x7f0802ba;

  public static final int common_cache_empty = 0x7f0802bb;

  public static final int common_cast_screen_upnp_device_logo = 0x7f0802bc;

  public static final int common_cpb_background = 0x7f0802bd;

  /**
   * The common_cpb_ selectors are distinct per state, complete, error and idle at 0x7f0802be,
   * 0x7f0802c0 and 0x7f0802c1, with the download button entry between the first two; a
   * state-to-drawable mapping must list each field explicitly.
   */
  public static final int common_cpb_complete_state_selector = 0x7f0802be;

  public static final int common_cpb_download_button_blue = 0x7f0802bf;

  public static final int common_cpb_error_state_selector = 0x7f0802c0;

  public static final int common_cpb_idle_state_selector = 0x7f0802c1;

  /**
   * Same colour names as the common_app_iv_bt_ fields, different values: black is 0x7f080281 there
   * and 0x7f0802c2 here, so swapping one family's field for the other's changes which entry is
   * loaded.
   */
  public static final int common_cpb_iv_bt_black = 0x7f0802c2;

  public static final int common_cpb_iv_bt_blue = 0x7f0802c3;

  public static final int common_cpb_iv_bt_green = 0x7f0802c4;

  public static final int common_cpb_iv_bt_red = 0x7f0802c5;

  public static final int common_cpb_iv_bt_white = 0x7f0802c6;

  public static final int common_cpb_iv_bt_yellow = 0x7f0802c7;

  public static final int common_cpb_iv_check_cover = 0x7f0802c8;

  public static final int common_cpb_progress_bg = 0x7f0802c9;

  public static final int common_cpb_progress_selector = 0x7f0802ca;

  public static final int common_default_net_error = 0x7f0802cb;

  public static final int common_dialog_cancel_selector = 0x7f0802cc;

  public static final int common_dialog_confirm_selector = 0x7f0802cd;

  public static final int common_dialog_selector = 0x7f0802d0;

  public static final int common_distance_dialog_bg = 0x7f0802d1;

  public static final int common_distance_dialog_close = 0x7f0802d2;

  public static final int common_distance_dialog_no_remind_select = 0x7f0802d3;

  public static final int common_distance_dialog_no_remind_selector = 0x7f0802d4;

  public static final int common_distance_dialog_no_remind_unselect = 0x7f0802d5;

  public static final int common_distance_red_tip = 0x7f0802d6;

  /**
   * Compare common_cpb_download_button_blue at 0x7f0802bf: the two names differ only by the cpb_
   * part, yet their IDs are 24 entries apart, so a name-based lookup must use the exact field.
   */
  public static final int common_download_button_blue = 0x7f0802d7;

  public static final int common_download_empty = 0x7f0802d8;

  public static final int common_forbidden_corner = 0x7f0802db;

  public static final int common_forbidden_icon = 0x7f0802dc;

  /**
   * Five frames, common_header_bus1 to common_header_bus5, at 0x7f0802f0 to 0x7f0802f4; these are
   * separate from common_anim_header_bus at 0x7f08027f, and the frame suffix has no underscore
   * before the digit, unlike common_buffering_1.
   */
  public static final int common_header_bus1 = 0x7f0802f0;

  public static final int common_header_bus2 = 0x7f0802f1;

  public static final int common_header_bus3 = 0x7f0802f2;

  public static final int common_header_bus4 = 0x7f0802f3;

  public static final int common_header_bus5 = 0x7f0802f4;

  public static final int common_hint_dialog_bg = 0x7f0802f5;

  public static final int common_hint_dialog_bg_trans = 0x7f0802f6;

  public static final int common_hint_dialog_btn_bg = 0x7f0802f7;

  public static final int common_ic_menu_search = 0x7f0802f8;

  public static final int common_ic_time = 0x7f0802fb;

  public static final int common_image_default = 0x7f080306;

  public static final int common_item_selector = 0x7f080307;

  public static final int common_iv_residue_memory_insufficient = 0x7f080308;

  public static final int common_iv_small_download_background = 0x7f080309;

  public static final int common_iv_small_download_progress = 0x7f08030a;

  /**
   * Five download-state IDs follow, 0x7f08030b to 0x7f08030f; code that maps a download state to
   * an icon needs one branch per field, and any state without a branch gets no icon from this set.
   */
  public static final int common_iv_state_download = 0x7f08030b;

  public static final int common_iv_state_download_err = 0x7f08030c;

  public static final int common_iv_state_download_ing = 0x7f08030d;

  public static final int common_iv_state_download_open = 0x7f08030e;

  public static final int common_iv_state_download_wait = 0x7f08030f;

  public static final int common_main_toolbar_tl_line = 0x7f080310;

  public static final int common_no_data_footer = 0x7f080313;

  public static final int common_novideo = 0x7f080314;

  public static final int common_parent_check_btn = 0x7f080315;

  public static final int common_parent_check_btn_selector = 0x7f080316;

  public static final int common_parent_check_close = 0x7f080317;

  public static final int common_parent_check_head = 0x7f080318;

  public static final int common_parent_check_pressed_btn = 0x7f080319;

  /**
   * Gap of 33 entries after common_parent_check_pressed_btn (0x7f080319 to 0x7f08032b), another
   * reason not to derive neighbours arithmetically.
   */
  public static final int common_progress_selector = 0x7f08032b;

  public static final int common_setting = 0x7f080332;

  public static final int common_setting_webview_progress = 0x7f080333;

  public static final int common_shape_corner = 0x7f080335;

  public static final int common_shape_corner_large = 0x7f080336;

  public static final int common_shape_residue_memory_insufficient = 0x7f080337;

  public static final int common_sleep_btn = 0x7f08033a;

  public static final int common_sleep_btn_pressed = 0x7f08033b;

  public static final int common_sleep_btn_selector = 0x7f08033c;

  public static final int common_sleep_unlock = 0x7f08033d;

  public static final int common_small_download_progress = 0x7f08033e;

  public static final int common_table_screen_background = 0x7f08033f;

  public static final int common_table_screen_bg = 0x7f080340;

  public static final int common_table_screen_btn_cacel = 0x7f080341;

  public static final int common_table_screen_btn_enter = 0x7f080342;

  public static final int common_table_screen_close = 0x7f080343;

  public static final int common_table_screen_close_ab = 0x7f080344;

  public static final int common_toast = 0x7f080346;

  public static final int common_topbar_home = 0x7f080348;

  public static final int common_unbind_dialog_head = 0x7f080349;

  /**
   * The five video download states, failed, on, pause, success and waiting, are consecutive at
   * 0x7f08034a to 0x7f08034e, but their order follows the names, so it does not match any order in
   * which a download passes through these states.
   */
  public static final int common_video_download_failed = 0x7f08034a;

  public static final int common_video_download_on = 0x7f08034b;

  public static final int common_video_download_pause = 0x7f08034c;

  public static final int common_video_download_success = 0x7f08034d;

  public static final int common_video_download_waiting = 0x7f08034e;

  public static final int common_view_parent_content_bg = 0x7f080351;

  public static final int cus_ic_feedback_close = 0x7f08035c;

  public static final int cus_ic_feedback_down = 0x7f08035d;

  public static final int cus_ic_feedback_wechat = 0x7f08035e;

  public static final int cus_img_default_popup = 0x7f08035f;

  /**
   * Entry 0x0360 is 864 in decimal; the design_ fields that follow run from 0x7f080361 to
   * 0x7f080365 with no gap.
   */
  public static final int default_drawable_indicator = 0x7f080360;

  public static final int design_fab_background = 0x7f080361;

  public static final int design_ic_visibility = 0x7f080362;

  public static final int design_ic_visibility_off = 0x7f080363;

  public static final int design_password_eye = 0x7f080364;

  public static final int design_snackbar_background = 0x7f080365;

  public static final int dialog_media_type_choose_bg = 0x7f080368;

  public static final int dialog_media_type_choose_land_cancel_bg = 0x7f080369;

  /**
   * The exo_ fields form several families with parallel names; for play alone there are four IDs:
   * exo_controls_play 0x7f08036f, exo_icon_play 0x7f080390, exo_notification_play 0x7f08039d and
   * exo_styled_controls_play 0x7f0803ac. Code that switches look must replace every ID it uses,
   * not just one.
   */
  public static final int exo_controls_fastforward = 0x7f08036a;

  public static final int exo_controls_fullscreen_enter = 0x7f08036b;

  public static final int exo_controls_fullscreen_exit = 0x7f08036c;

  public static final int exo_controls_next = 0x7f08036d;

  public static final int exo_controls_pause = 0x7f08036e;

  public static final int exo_controls_play = 0x7f08036f;

  public static final int exo_controls_previous = 0x7f080370;

  public static final int exo_controls_repeat_all = 0x7f080371;

  public static final int exo_controls_repeat_off = 0x7f080372;

  public static final int exo_controls_repeat_one = 0x7f080373;

  public static final int exo_controls_rewind = 0x7f080374;

  public static final int exo_controls_shuffle_off = 0x7f080375;

  public static final int exo_controls_shuffle_on = 0x7f080376;

  public static final int exo_controls_vr = 0x7f080377;

  public static final int exo_edit_mode_logo = 0x7f080378;

  public static final int exo_ic_audiotrack = 0x7f080379;

  public static final int exo_ic_check = 0x7f08037a;

  public static final int exo_ic_chevron_left = 0x7f08037b;

  public static final int exo_ic_chevron_right = 0x7f08037c;

  public static final int exo_ic_default_album_image = 0x7f08037d;

  public static final int exo_ic_forward = 0x7f08037e;

  public static final int exo_ic_fullscreen_enter = 0x7f08037f;

  public static final int exo_ic_fullscreen_exit = 0x7f080380;

  public static final int exo_ic_pause_circle_filled = 0x7f080381;

  public static final int exo_ic_play_circle_filled = 0x7f080382;

  public static final int exo_ic_rewind = 0x7f080383;

  public static final int exo_ic_settings = 0x7f080384;

  public static final int exo_ic_skip_next = 0x7f080385;

  public static final int exo_ic_skip_previous = 0x7f080386;

  public static final int exo_ic_speed = 0x7f080387;

  public static final int exo_ic_subtitle_off = 0x7f080388;

  public static final int exo_ic_subtitle_on = 0x7f080389;

  /**
   * exo_icon_circular_play (0x7f08038a) is separate from exo_icon_play (0x7f080390); the prefix
   * match does not imply the same entry or adjacent indices.
   */
  public static final int exo_icon_circular_play = 0x7f08038a;

  public static final int exo_icon_fastforward = 0x7f08038b;

  public static final int exo_icon_fullscreen_enter = 0x7f08038c;

  public static final int exo_icon_fullscreen_exit = 0x7f08038d;

  public static final int exo_icon_next = 0x7f08038e;

  public static final int exo_icon_pause = 0x7f08038f;

  public static final int exo_icon_play = 0x7f080390;

  public static final int exo_icon_previous = 0x7f080391;

  public static final int exo_icon_repeat_all = 0x7f080392;

  public static final int exo_icon_repeat_off = 0x7f080393;

  public static final int exo_icon_repeat_one = 0x7f080394;

  public static final int exo_icon_rewind = 0x7f080395;

  public static final int exo_icon_shuffle_off = 0x7f080396;

  public static final int exo_icon_shuffle_on = 0x7f080397;

  public static final int exo_icon_stop = 0x7f080398;

  public static final int exo_icon_vr = 0x7f080399;

  public static final int exo_notification_fastforward = 0x7f08039a;

  public static final int exo_notification_next = 0x7f08039b;

  public static final int exo_notification_pause = 0x7f08039c;

  public static final int exo_notification_play = 0x7f08039d;

  public static final int exo_notification_previous = 0x7f08039e;

  public static final int exo_notification_rewind = 0x7f08039f;

  /**
   * A notification small icon is passed as a resource ID int, which is the form
   * Notification.Builder.setSmallIcon(int) accepts; this field, 0x7f0803a0, sits among the
   * exo_notification_ entries.
   */
  public static final int exo_notification_small_icon = 0x7f0803a0;

  public static final int exo_notification_stop = 0x7f0803a1;

  public static final int exo_rounded_rectangle = 0x7f0803a2;

  public static final int exo_styled_controls_audiotrack = 0x7f0803a3;

  public static final int exo_styled_controls_check = 0x7f0803a4;

  public static final int exo_styled_controls_fastforward = 0x7f0803a5;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f0803a6;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f0803a7;

  public static final int exo_styled_controls_next = 0x7f0803a8;

  /**
   * The overflow show and hide entries are consecutive (0x7f0803a9 and 0x7f0803aa); a toggle
   * should pick one of the two fields by name rather than add a flag to a base.
   */
  public static final int exo_styled_controls_overflow_hide = 0x7f0803a9;

  public static final int exo_styled_controls_overflow_show = 0x7f0803aa;

  public static final int exo_styled_controls_pause = 0x7f0803ab;

  public static final int exo_styled_controls_play = 0x7f0803ac;

  public static final int exo_styled_controls_previous = 0x7f0803ad;

  public static final int exo_styled_controls_repeat_all = 0x7f0803ae;

  public static final int exo_styled_controls_repeat_off = 0x7f0803af;

  public static final int exo_styled_controls_repeat_one = 0x7f0803b0;

  public static final int exo_styled_controls_rewind = 0x7f0803b1;

  public static final int exo_styled_controls_settings = 0x7f0803b2;

  public static final int exo_styled_controls_shuffle_off = 0x7f0803b3;

  public static final int exo_styled_controls_shuffle_on = 0x7f0803b4;

  public static final int exo_styled_controls_speed = 0x7f0803b5;

  public static final int exo_styled_controls_subtitle_off = 0x7f0803b6;

  public static final int exo_styled_controls_subtitle_on = 0x7f0803b7;

  public static final int exo_styled_controls_vr = 0x7f0803b8;

  /**
   * Reference this field exactly as spelled; a name that differs by even one letter does not exist
   * in this class and fails to compile.
   */
  public static final int gogo_card_placholder = 0x7f0803ba;

  public static final int ic_mtrl_checked_circle = 0x7f0803d6;

  public static final int ic_mtrl_chip_checked_black = 0x7f0803d7;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0803d8;

  public static final int ic_mtrl_chip_close_circle = 0x7f0803d9;

  public static final int icon_picture_media_type = 0x7f0803e3;

  public static final int icon_video_media_type = 0x7f0803e4;

  public static final int img_radio_on_big = 0x7f0803e6;

  public static final int listen_dialog_doll_done = 0x7f08041a;

  public static final int listen_dialog_doll_more = 0x7f08041b;

  /**
   * The material_ic_ entries are not contiguous: keyboard_arrow_left is 0x7f0804b7 and
   * keyboard_arrow_right is 0x7f0804ba, three apart.
   */
  public static final int material_ic_calendar_black_24dp = 0x7f0804b4;

  public static final int material_ic_clear_black_24dp = 0x7f0804b5;

  public static final int material_ic_edit_black_24dp = 0x7f0804b6;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0804b7;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0804ba;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0804bb;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0804bc;

  public static final int mtrl_dialog_background = 0x7f0804c2;

  public static final int mtrl_dropdown_arrow = 0x7f0804c3;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0804c4;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0804c5;

  public static final int mtrl_ic_cancel = 0x7f0804c6;

  public static final int mtrl_ic_error = 0x7f0804c7;

  public static final int mtrl_popupmenu_background = 0x7f0804c9;

  /**
   * The dark popup menu background is the very next entry, 0x7f0804ca after 0x7f0804c9, but like
   * the other dark variants it is chosen only by naming it.
   */
  public static final int mtrl_popupmenu_background_dark = 0x7f0804ca;

  public static final int mtrl_tabs_default_indicator = 0x7f0804cb;

  public static final int navigation_empty_icon = 0x7f0804cc;

  /**
   * The nfc_ fields occupy 0x7f0804cd to 0x7f0804d1 consecutively, between navigation_empty_icon
   * and the notification_ entries.
   */
  public static final int nfc_bind_fail = 0x7f0804cd;

  public static final int nfc_dialog_close = 0x7f0804ce;

  public static final int nfc_dialog_copy = 0x7f0804cf;

  public static final int nfc_dialog_doll_guide_top_bg = 0x7f0804d0;

  public static final int nfc_dialog_success = 0x7f0804d1;

  public static final int notification_action_background = 0x7f0804d2;

  public static final int notification_bg = 0x7f0804d3;

  /**
   * The low background comes in three IDs, plain, _normal and _pressed, at 0x7f0804d4, 0x7f0804d5
   * and 0x7f0804d6, with the normal background set following at 0x7f0804d7 and 0x7f0804d8.
   */
  public static final int notification_bg_low = 0x7f0804d4;

  public static final int notification_bg_low_normal = 0x7f0804d5;

  public static final int notification_bg_low_pressed = 0x7f0804d6;

  public static final int notification_bg_normal = 0x7f0804d7;

  public static final int notification_bg_normal_pressed = 0x7f0804d8;

  public static final int notification_icon_background = 0x7f0804db;

  public static final int notification_template_icon_bg = 0x7f0804dc;

  public static final int notification_template_icon_low_bg = 0x7f0804dd;

  public static final int notification_tile_bg = 0x7f0804de;

  /**
   * Far from the other notification_ fields: 0x7f0804fe, 32 entries after notification_tile_bg at
   * 0x7f0804de.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f0804fe;

  /**
   * The replaceable_ fields span 0x7f080565 to 0x7f0805ee but with gaps, for example 0x7f080568 to
   * 0x7f080577; their shared prefix says nothing about adjacency.
   */
  public static final int replaceable_anim_loading = 0x7f080565;

  public static final int replaceable_drawable_album_default = 0x7f080566;

  public static final int replaceable_drawable_app_download = 0x7f080567;

  public static final int replaceable_drawable_appmanager_tab_bg = 0x7f080568;

  public static final int replaceable_drawable_banner_default = 0x7f080577;

  public static final int replaceable_drawable_bottom_curve = 0x7f080578;

  public static final int replaceable_drawable_dialog_bg = 0x7f080579;

  public static final int replaceable_drawable_download_indicator = 0x7f08057c;

  public static final int replaceable_drawable_elite_album_default = 0x7f08057d;

  public static final int replaceable_drawable_empty_default = 0x7f08057e;

  public static final int replaceable_drawable_history = 0x7f08057f;

  public static final int replaceable_drawable_home = 0x7f080580;

  public static final int replaceable_drawable_home_selected = 0x7f080581;

  public static final int replaceable_drawable_image_default = 0x7f080582;

  /**
   * Six loading frames sit at 0x7f080583 to 0x7f080588; the next field,
   * replaceable_drawable_main_sleep_day, is at 0x7f08058a, so a loop that runs one frame too far
   * gets a number no field names, not the sleep image.
   */
  public static final int replaceable_drawable_loading_1 = 0x7f080583;

  public static final int replaceable_drawable_loading_2 = 0x7f080584;

  public static final int replaceable_drawable_loading_3 = 0x7f080585;

  public static final int replaceable_drawable_loading_4 = 0x7f080586;

  public static final int replaceable_drawable_loading_5 = 0x7f080587;

  public static final int replaceable_drawable_loading_6 = 0x7f080588;

  /**
   * Day and night images are separate, consecutive entries (0x7f08058a and 0x7f08058b); as with
   * the light and dark pairs, which one appears is decided by which field the code names.
   */
  public static final int replaceable_drawable_main_sleep_day = 0x7f08058a;

  public static final int replaceable_drawable_main_sleep_night = 0x7f08058b;

  public static final int replaceable_drawable_main_tab_bg = 0x7f08058c;

  public static final int replaceable_drawable_main_watch_time = 0x7f08058d;

  public static final int replaceable_drawable_no_network_default = 0x7f080590;

  public static final int replaceable_drawable_offline = 0x7f080591;

  public static final int replaceable_drawable_offline_selected = 0x7f080592;

  public static final int replaceable_drawable_parent_check_answer = 0x7f080593;

  public static final int replaceable_drawable_parent_check_bg = 0x7f080594;

  public static final int replaceable_drawable_parent_check_btn = 0x7f080595;

  /**
   * Pressed and plain button images are adjacent entries, 0x7f080595 and 0x7f080596, and distinct
   * IDs; code that swaps images on touch must name both.
   */
  public static final int replaceable_drawable_parent_check_btn_pressed = 0x7f080596;

  public static final int replaceable_drawable_parent_check_close = 0x7f080597;

  public static final int replaceable_drawable_parent_check_text_error = 0x7f080598;

  public static final int replaceable_drawable_recommend_download_default = 0x7f080599;

  public static final int replaceable_drawable_recommend_downloaded = 0x7f08059a;

  public static final int replaceable_drawable_recommend_downloading = 0x7f08059b;

  public static final int replaceable_drawable_recommend_downloading_ani = 0x7f08059c;

  public static final int replaceable_drawable_recommend_title_default = 0x7f08059e;

  public static final int replaceable_drawable_search = 0x7f08059f;

  public static final int replaceable_drawable_search_delete = 0x7f0805a0;

  public static final int replaceable_drawable_search_edit = 0x7f0805a1;

  public static final int replaceable_drawable_search_empty = 0x7f0805a2;

  public static final int replaceable_drawable_setting = 0x7f0805a3;

  public static final int replaceable_drawable_setting_4g = 0x7f0805a4;

  public static final int replaceable_drawable_setting_4g_download = 0x7f0805a5;

  public static final int replaceable_drawable_setting_about_us = 0x7f0805a6;

  public static final int replaceable_drawable_setting_about_us_copyright = 0x7f0805a7;

  /**
   * A gap of one entry precedes this field: replaceable_drawable_setting_about_us_copyright is
   * 0x7f0805a7 and this is 0x7f0805a9.
   */
  public static final int replaceable_drawable_setting_arrow = 0x7f0805a9;

  public static final int replaceable_drawable_setting_blue_filter = 0x7f0805aa;

  public static final int replaceable_drawable_setting_cache = 0x7f0805ab;

  public static final int replaceable_drawable_setting_comment = 0x7f0805ac;

  public static final int replaceable_drawable_setting_feedback = 0x7f0805ad;

  public static final int replaceable_drawable_setting_join_us = 0x7f0805ae;

  public static final int replaceable_drawable_setting_logo = 0x7f0805af;

  public static final int replaceable_drawable_setting_sd = 0x7f0805b0;

  public static final int replaceable_drawable_setting_share = 0x7f0805b1;

  /**
   * Sleep setting images come as plain, _day, _empty and _night at 0x7f0805b2 to 0x7f0805b5; code
   * choosing among them by mode needs a branch per field.
   */
  public static final int replaceable_drawable_setting_sleep = 0x7f0805b2;

  public static final int replaceable_drawable_setting_sleep_day = 0x7f0805b3;

  public static final int replaceable_drawable_setting_sleep_empty = 0x7f0805b4;

  public static final int replaceable_drawable_setting_sleep_night = 0x7f0805b5;

  public static final int replaceable_drawable_setting_taobao = 0x7f0805b6;

  public static final int replaceable_drawable_setting_voice = 0x7f0805b7;

  public static final int replaceable_drawable_setting_watch_time = 0x7f0805b8;

  public static final int replaceable_drawable_study = 0x7f0805b9;

  public static final int replaceable_drawable_study_selected = 0x7f0805ba;

  public static final int replaceable_drawable_table_screen_content_default = 0x7f0805bb;

  public static final int replaceable_drawable_tag_first_large = 0x7f0805bc;

  public static final int replaceable_drawable_tag_hot_large = 0x7f0805bd;

  public static final int replaceable_drawable_tag_hot_small = 0x7f0805be;

  public static final int replaceable_drawable_tag_new_large = 0x7f0805bf;

  public static final int replaceable_drawable_tag_new_small = 0x7f0805c0;

  public static final int replaceable_drawable_tag_recommend_large = 0x7f0805c1;

  public static final int replaceable_drawable_tag_recommend_small = 0x7f0805c2;

  public static final int replaceable_drawable_tag_serialise_large = 0x7f0805c3;

  public static final int replaceable_drawable_toolbar_bg = 0x7f0805c4;

  public static final int replaceable_drawable_toolbar_curve = 0x7f0805c5;

  public static final int replaceable_drawable_toolbar_search_bg = 0x7f0805c6;

  public static final int replaceable_drawable_toolbar_title = 0x7f0805c7;

  public static final int replaceable_drawable_video_player_back = 0x7f0805c8;

  public static final int replaceable_drawable_video_player_back_pressed = 0x7f0805c9;

  public static final int replaceable_drawable_video_player_bg = 0x7f0805ca;

  public static final int replaceable_drawable_video_player_download = 0x7f0805cb;

  public static final int replaceable_drawable_video_player_failed_refresh = 0x7f0805cc;

  public static final int replaceable_drawable_video_player_failed_refresh_pressed = 0x7f0805cd;

  /**
   * Four player loading frames at 0x7f0805ce to 0x7f0805d1, separate from the six
   * replaceable_drawable_loading_ frames at 0x7f080583 to 0x7f080588; the two sequences differ in
   * length, so one frame index cannot serve both.
   */
  public static final int replaceable_drawable_video_player_loading_1 = 0x7f0805ce;

  public static final int replaceable_drawable_video_player_loading_2 = 0x7f0805cf;

  public static final int replaceable_drawable_video_player_loading_3 = 0x7f0805d0;

  public static final int replaceable_drawable_video_player_loading_4 = 0x7f0805d1;

  public static final int replaceable_drawable_video_player_lock = 0x7f0805d2;

  public static final int replaceable_drawable_video_player_more_bg = 0x7f0805d3;

  public static final int replaceable_drawable_video_player_panel_bg = 0x7f0805d4;

  /**
   * Each player control has a plain and a _pressed ID, for pause 0x7f0805d5 and 0x7f0805d6, for
   * play 0x7f0805d7 and 0x7f0805d8; the pressed ID is always the next entry within this block, yet
   * still must be named rather than computed.
   */
  public static final int replaceable_drawable_video_player_pause = 0x7f0805d5;

  public static final int replaceable_drawable_video_player_pause_pressed = 0x7f0805d6;

  public static final int replaceable_drawable_video_player_play = 0x7f0805d7;

  public static final int replaceable_drawable_video_player_play_pressed = 0x7f0805d8;

  public static final int replaceable_drawable_video_player_policy_back = 0x7f0805d9;

  public static final int replaceable_drawable_video_player_policy_back_pressed = 0x7f0805da;

  public static final int replaceable_drawable_video_player_recycle_play = 0x7f0805db;

  public static final int replaceable_drawable_video_player_recycle_play_pressed = 0x7f0805dc;

  public static final int replaceable_drawable_video_player_rest_time = 0x7f0805dd;

  public static final int replaceable_drawable_video_player_screen = 0x7f0805de;

  public static final int replaceable_drawable_video_player_single_play = 0x7f0805df;

  public static final int replaceable_drawable_video_player_single_play_pressed = 0x7f0805e0;

  public static final int replaceable_drawable_video_sleep_day_landscape = 0x7f0805e1;

  public static final int replaceable_drawable_video_sleep_night_landscape = 0x7f0805e2;

  /**
   * From here the remaining replaceable_ fields change prefix to ripple, selector and shape but
   * stay in one consecutive run, 0x7f0805e3 to 0x7f0805ee.
   */
  public static final int replaceable_ripple_item_material = 0x7f0805e3;

  public static final int replaceable_selector_setting_feedback_bg = 0x7f0805e4;

  public static final int replaceable_selector_setting_feedback_btn_bg = 0x7f0805e5;

  public static final int replaceable_shape_audio_help = 0x7f0805e6;

  public static final int replaceable_shape_audio_help_bg = 0x7f0805e7;

  public static final int replaceable_shape_edit_cursor = 0x7f0805e8;

  public static final int replaceable_shape_main_color_bg = 0x7f0805e9;

  public static final int replaceable_shape_search_history_word_bg = 0x7f0805ea;

  public static final int replaceable_shape_search_toolbar_edit = 0x7f0805eb;

  public static final int replaceable_shape_video_help = 0x7f0805ec;

  public static final int replaceable_shape_video_item_video_player = 0x7f0805ed;

  public static final int replaceable_shape_video_item_video_player_selected = 0x7f0805ee;

  /**
   * A large jump from 0x7f0805ee to 0x7f0806d5, 231 entries; the test_ fields then run
   * consecutively to 0x7f0806d7.
   */
  public static final int test_custom_background = 0x7f0806d5;

  public static final int test_head = 0x7f0806d6;

  public static final int test_level_drawable = 0x7f0806d7;

  /**
   * The final pair, light and dark, sits at 0x7f0806d8 and 0x7f0806d9; the last index, 0x06d9, is
   * 1753 in decimal, the highest value in this class.
   */
  public static final int tooltip_frame_dark = 0x7f0806d8;

  public static final int tooltip_frame_light = 0x7f0806d9;

  /**
   * The only constructor is private and empty, so no code outside this class can write new
   * R$drawable(); with the class also final, reflection aside, the fields are reached only
   * statically.
   */
  private R$drawable() {}
}

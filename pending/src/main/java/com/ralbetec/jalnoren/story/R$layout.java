/*
 * Gives each layout name a fixed int that other code passes wherever a layout resource is wanted,
 * so callers refer to layouts by field name rather than by raw number. All 808 fields are public
 * static final ints. They share the upper half 0x7f0d, and their lower halves rise by exactly one,
 * from 0x0000 to 0x0327, in the order written. Nothing is computed at run time: there are no
 * methods, no mutable state and no required call order. The private constructor means the class is
 * only ever read through its static fields.
 */
package com.ralbetec.jalnoren.story;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated; every use is a static read such as R$layout.common_dialog. Each field is a static
 * final int set from a literal, which makes it a compile-time constant. Java copies such constants
 * into the class files of the code that reads them, so a changed value here does not reach those
 * callers until they are recompiled too.
 */
public final class R$layout {
  /**
   * The first entry has low half 0x0000, the only zero index, yet its full value is 0x7f0d0000 and
   * not 0, because the upper half never changes. This keeps every field distinct from 0, which
   * Android lookups such as Resources.getIdentifier return to mean that no resource was found. A
   * plain zero check therefore never mistakes one of these entries for "none".
   */
  public static final int _xpopup_adapter_text = 0x7f0d0000;

  /**
   * Each following field adds one to the low half: 0x7f0d0000 + 1 = 0x7f0d0001 here. Because the
   * run is unbroken, an entry's position counted from zero in this class equals its low half.
   * Comparing the two is a quick way to spot a duplicated or skipped value after editing.
   */
  public static final int _xpopup_adapter_text_match = 0x7f0d0001;

  /**
   * In decimal, 0x7f0d0000 is 32525 × 65536 = 2131558400, so this entry prints as 2131558402.
   * Subtracting 2131558400 from any logged value in this table gives the position directly. For
   * example, 2131558442 − 2131558400 = 42 = 0x2a, which is account_activity_binding.
   */
  public static final int _xpopup_attach_impl_list = 0x7f0d0002;

  public static final int _xpopup_attach_popup_view = 0x7f0d0003;

  public static final int _xpopup_bottom_impl_list = 0x7f0d0004;

  public static final int _xpopup_bottom_popup_view = 0x7f0d0005;

  public static final int _xpopup_center_impl_confirm = 0x7f0d0006;

  public static final int _xpopup_center_impl_list = 0x7f0d0007;

  public static final int _xpopup_center_impl_loading = 0x7f0d0008;

  public static final int _xpopup_center_popup_view = 0x7f0d0009;

  /**
   * From here the low digit uses the hex letters a to f, so these values must be read as hex.
   * 0x000a is 10 and 0x000d, two entries further on, is 13. Writing a new value as decimal digits
   * behind the 0x prefix would silently give a different number.
   */
  public static final int _xpopup_divider = 0x7f0d000a;

  public static final int _xpopup_drawer_popup_view = 0x7f0d000b;

  public static final int _xpopup_image_viewer_popup_view = 0x7f0d000c;

  public static final int _xpopup_part_shadow_popup_view = 0x7f0d000d;

  /**
   * The abc_ entries begin at 0x000e = 14, right after 0x000d = 13, and run to abc_tooltip at
   * 0x0029 = 41. That makes 41 − 14 + 1 = 28 fields. Prefix groups sit next to each other but
   * share one running index, so no gap or reserved range separates one prefix from the next.
   */
  public static final int abc_action_bar_title_item = 0x7f0d000e;

  public static final int abc_action_bar_up_container = 0x7f0d000f;

  public static final int abc_action_menu_item_layout = 0x7f0d0010;

  public static final int abc_action_menu_layout = 0x7f0d0011;

  public static final int abc_action_mode_bar = 0x7f0d0012;

  public static final int abc_action_mode_close_item_material = 0x7f0d0013;

  public static final int abc_activity_chooser_view = 0x7f0d0014;

  public static final int abc_activity_chooser_view_list_item = 0x7f0d0015;

  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0016;

  public static final int abc_alert_dialog_material = 0x7f0d0017;

  public static final int abc_alert_dialog_title_material = 0x7f0d0018;

  public static final int abc_cascading_menu_item_layout = 0x7f0d0019;

  public static final int abc_dialog_title_material = 0x7f0d001a;

  public static final int abc_expanded_menu_layout = 0x7f0d001b;

  public static final int abc_list_menu_item_checkbox = 0x7f0d001c;

  public static final int abc_list_menu_item_icon = 0x7f0d001d;

  public static final int abc_list_menu_item_layout = 0x7f0d001e;

  public static final int abc_list_menu_item_radio = 0x7f0d001f;

  public static final int abc_popup_menu_header_item_layout = 0x7f0d0020;

  public static final int abc_popup_menu_item_layout = 0x7f0d0021;

  public static final int abc_screen_content_include = 0x7f0d0022;

  public static final int abc_screen_simple = 0x7f0d0023;

  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0024;

  public static final int abc_screen_toolbar = 0x7f0d0025;

  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0026;

  public static final int abc_search_view = 0x7f0d0027;

  public static final int abc_select_dialog_material = 0x7f0d0028;

  public static final int abc_tooltip = 0x7f0d0029;

  /**
   * The account_ entries run from 0x002a = 42 to account_vip_payment_dialog_activity at 0x0055 =
   * 85, which is 85 − 42 + 1 = 44 fields. If a field were inserted above with the one-step pattern
   * kept, every later value here would move up by one. Any caller still holding an old inlined
   * number would then name the neighbouring layout.
   */
  public static final int account_activity_binding = 0x7f0d002a;

  public static final int account_activity_campaign_welfare_get_dialog = 0x7f0d002b;

  public static final int account_activity_change_phone_check = 0x7f0d002c;

  public static final int account_activity_login = 0x7f0d002d;

  public static final int account_activity_login_client = 0x7f0d002e;

  public static final int account_activity_login_dialog = 0x7f0d002f;

  public static final int account_activity_login_email = 0x7f0d0030;

  public static final int account_activity_manage_baby_info = 0x7f0d0031;

  public static final int account_activity_modify_password = 0x7f0d0032;

  public static final int account_activity_phone_login = 0x7f0d0033;

  public static final int account_activity_register_email = 0x7f0d0034;

  public static final int account_activity_release_account = 0x7f0d0035;

  public static final int account_activity_shanyan_login = 0x7f0d0036;

  public static final int account_common_popup_view = 0x7f0d0037;

  public static final int account_dialog_pay_loading = 0x7f0d0038;

  public static final int account_dialog_select_gender = 0x7f0d0039;

  /**
   * The account_fragment_ names start at 0x003a = 58 and end at 0x003f = 63, six fields. An
   * activity and a fragment with similar names, such as account_activity_login_email (0x30) and
   * account_fragment_login_email (0x3b), are still separate constants. Swapping one for the other
   * compiles without complaint, so the right field has to be chosen by name.
   */
  public static final int account_fragment_login_client = 0x7f0d003a;

  public static final int account_fragment_login_email = 0x7f0d003b;

  public static final int account_fragment_login_phone = 0x7f0d003c;

  public static final int account_fragment_login_scan = 0x7f0d003d;

  public static final int account_fragment_modify_password = 0x7f0d003e;

  public static final int account_fragment_register_email = 0x7f0d003f;

  public static final int account_guide_to_buy_vip_dialog = 0x7f0d0040;

  public static final int account_item_quick_enter_item = 0x7f0d0041;

  public static final int account_item_recommend_vip_package = 0x7f0d0042;

  public static final int account_item_recommend_vip_package_consumable = 0x7f0d0043;

  public static final int account_layout_login_popup = 0x7f0d0044;

  public static final int account_main_include_toolbar = 0x7f0d0045;

  public static final int account_popup_baby_age_switch = 0x7f0d0046;

  public static final int account_popup_recommend_vip_package = 0x7f0d0047;

  public static final int account_popview_babyinfo_choose_date = 0x7f0d0048;

  public static final int account_release_account_dialog_view = 0x7f0d0049;

  public static final int account_shanyan_transition_activity = 0x7f0d004a;

  /**
   * The account_subscription_manager_ entries take 0x004b to 0x004e, 75 to 78. Four differently
   * named fields with four consecutive values show the rule for the whole table: the value says
   * only where an entry sits, while its meaning lies wholly in the name that code references.
   */
  public static final int account_subscription_manager_activity = 0x7f0d004b;

  public static final int account_subscription_manager_cancel = 0x7f0d004c;

  public static final int account_subscription_manager_fragment = 0x7f0d004d;

  public static final int account_subscription_manager_host_fragment = 0x7f0d004e;

  public static final int account_view_age_radio_button = 0x7f0d004f;

  public static final int account_view_head_image = 0x7f0d0050;

  public static final int account_view_login_with_captcha_code_input_handler = 0x7f0d0051;

  public static final int account_view_manage_baby_info_change_sex = 0x7f0d0052;

  public static final int account_view_manage_baby_info_edit_nick_name = 0x7f0d0053;

  public static final int account_view_uesr_img_preview = 0x7f0d0054;

  public static final int account_vip_payment_dialog_activity = 0x7f0d0055;

  /**
   * The activity_ entries span 0x0056 = 86 to 0x0061 = 97, twelve fields. Because they are
   * distinct compile-time constants, they can serve together as case labels in a single switch.
   * Java rejects duplicate constant labels at compile time, so a value copied by mistake would
   * show up there early.
   */
  public static final int activity_album_select = 0x7f0d0056;

  public static final int activity_change_device_info = 0x7f0d0057;

  public static final int activity_empty = 0x7f0d0058;

  public static final int activity_et_push_token = 0x7f0d0059;

  public static final int activity_game_hd = 0x7f0d005a;

  public static final int activity_game_m = 0x7f0d005b;

  public static final int activity_global_config = 0x7f0d005c;

  public static final int activity_hybrid_jianmu = 0x7f0d005d;

  public static final int activity_image_select = 0x7f0d005e;

  public static final int activity_inner_web = 0x7f0d005f;

  public static final int activity_launch = 0x7f0d0060;

  public static final int activity_network_error_log = 0x7f0d0061;

  /**
   * The audio_ entries run from 0x0062 = 98 to 0x006b = 107. Renaming one of these fields breaks
   * every source reference to it at compile time. Classes compiled earlier keep working from their
   * inlined copy of the number, so mixed builds can disagree quietly about which name a value
   * belongs to.
   */
  public static final int audio_activity_lock = 0x7f0d0062;

  public static final int audio_activity_parent_check_dialog = 0x7f0d0063;

  public static final int audio_fragment_lock = 0x7f0d0064;

  public static final int audio_image_popup_view = 0x7f0d0065;

  public static final int audio_notify_big_view = 0x7f0d0066;

  public static final int audio_notify_view = 0x7f0d0067;

  public static final int audio_view_notify_play = 0x7f0d0068;

  public static final int audio_view_notify_play_big = 0x7f0d0069;

  public static final int audio_watch_time_adapter = 0x7f0d006a;

  public static final int audio_watch_time_layout = 0x7f0d006b;

  /**
   * base_keyboard_provider_pop_view is the only base_ entry, at 0x006c = 108. A prefix with one
   * field still takes exactly one step of the shared index, like any other. The next value,
   * 0x006d, opens the selsaria_ block.
   */
  public static final int base_keyboard_provider_pop_view = 0x7f0d006c;

  /**
   * The selsaria_ block is the largest here. It runs from 0x006d = 109 up to
   * selsaria_view_step_header at 0x0113 = 275, so it holds 275 − 109 + 1 = 167 fields. Its
   * activities come first, from 0x006d to 0x0081 = 129, which is 21 entries.
   */
  public static final int selsaria_activity_dev_audio_custom = 0x7f0d006d;

  public static final int selsaria_activity_dev_audio_detail = 0x7f0d006e;

  public static final int selsaria_activity_dev_audio_host = 0x7f0d006f;

  public static final int selsaria_activity_dev_audio_local = 0x7f0d0070;

  public static final int selsaria_activity_dev_detail = 0x7f0d0071;

  public static final int selsaria_activity_dev_download_mgr = 0x7f0d0072;

  public static final int selsaria_activity_dev_read_pkg = 0x7f0d0073;

  public static final int selsaria_activity_dev_rec_sticker_collection = 0x7f0d0074;

  public static final int selsaria_activity_dev_rec_sticker_list = 0x7f0d0075;

  public static final int selsaria_activity_device_control = 0x7f0d0076;

  public static final int selsaria_activity_device_info = 0x7f0d0077;

  public static final int selsaria_activity_device_list = 0x7f0d0078;

  public static final int selsaria_activity_device_memory = 0x7f0d0079;

  public static final int selsaria_activity_device_update = 0x7f0d007a;

  /**
   * The six selsaria_activity_jalrivel_ entries span 0x007b = 123 to 0x0080 = 128. Passing from
   * 0x7f to 0x80 in the low byte is ordinary counting. The whole value, 0x7f0d0080, keeps its top
   * bit clear, so it stays a positive int and sorts above 0x7f0d007f under plain int comparison.
   */
  public static final int selsaria_activity_jalrivel_add = 0x7f0d007b;

  public static final int selsaria_activity_jalrivel_course_list = 0x7f0d007c;

  public static final int selsaria_activity_jalrivel_details = 0x7f0d007d;

  public static final int selsaria_activity_jalrivel_manager_list = 0x7f0d007e;

  public static final int selsaria_activity_jalrivel_mine = 0x7f0d007f;

  public static final int selsaria_activity_jalrivel_records = 0x7f0d0080;

  public static final int selsaria_activity_song_sheet_list = 0x7f0d0081;

  /**
   * selsaria_bluetooth_config_fragment sits at 0x0082 = 130, between the activity run and the
   * selsaria_common_ entries at 0x0083 to 0x0088. A fragment layout placed among common ones shows
   * that the index follows the order written here, not any grouping by kind.
   */
  public static final int selsaria_bluetooth_config_fragment = 0x7f0d0082;

  public static final int selsaria_common_blank = 0x7f0d0083;

  public static final int selsaria_common_btn_radio = 0x7f0d0084;

  public static final int selsaria_common_btn_switch = 0x7f0d0085;

  public static final int selsaria_common_content = 0x7f0d0086;

  public static final int selsaria_common_header = 0x7f0d0087;

  public static final int selsaria_common_submit_btn = 0x7f0d0088;

  public static final int selsaria_connect_point_list_item = 0x7f0d0089;

  /**
   * The seven selsaria_dialog_ entries occupy 0x008a = 138 to 0x0090 = 144. Counting a range works
   * the same anywhere in the table: last minus first plus one, here 0x90 − 0x8a + 1 = 144 − 138 +
   * 1 = 7.
   */
  public static final int selsaria_dialog_big_pic = 0x7f0d008a;

  public static final int selsaria_dialog_common = 0x7f0d008b;

  public static final int selsaria_dialog_input_content_view = 0x7f0d008c;

  public static final int selsaria_dialog_select = 0x7f0d008d;

  public static final int selsaria_dialog_switch_content_view = 0x7f0d008e;

  public static final int selsaria_dialog_text_content_view = 0x7f0d008f;

  public static final int selsaria_dialog_toast = 0x7f0d0090;

  /**
   * The selsaria_jalrivel_ fragments, header and list items fill 0x0091 = 145 to 0x009b = 155,
   * eleven fields. Hex case carries no meaning: 0x009b and 0x009B are the same int. Only the
   * digits matter when checking that a value is exactly one above its predecessor.
   */
  public static final int selsaria_jalrivel_add_fragment = 0x7f0d0091;

  public static final int selsaria_jalrivel_course_list_fragment = 0x7f0d0092;

  public static final int selsaria_jalrivel_details_fragment = 0x7f0d0093;

  public static final int selsaria_jalrivel_header = 0x7f0d0094;

  public static final int selsaria_jalrivel_item_audio_list = 0x7f0d0095;

  public static final int selsaria_jalrivel_item_task_list = 0x7f0d0096;

  public static final int selsaria_jalrivel_manager_list_fragment = 0x7f0d0097;

  public static final int selsaria_jalrivel_mine_calendar_fragment = 0x7f0d0098;

  public static final int selsaria_jalrivel_mine_fragment = 0x7f0d0099;

  public static final int selsaria_jalrivel_mine_fragment_edity_list = 0x7f0d009a;

  public static final int selsaria_jalrivel_records_fragment = 0x7f0d009b;

  /**
   * The selsaria_fragment_ entries cover 0x009c = 156 to 0x00b2 = 178, which is 23 fields. Two of
   * them, at 0x00a1 and 0x00a2, share their name endings with the activities at 0x006f and 0x0070.
   * An activity and its fragment therefore differ by a fixed 0x32 = 50 positions here, a
   * difference that holds only while nothing between them changes.
   */
  public static final int selsaria_fragment_base_device_form = 0x7f0d009c;

  public static final int selsaria_fragment_base_paging = 0x7f0d009d;

  public static final int selsaria_fragment_base_resource_detail = 0x7f0d009e;

  public static final int selsaria_fragment_selsaria_config_presentation_v2 = 0x7f0d009f;

  public static final int selsaria_fragment_config_result_v2 = 0x7f0d00a0;

  public static final int selsaria_fragment_dev_audio_host = 0x7f0d00a1;

  public static final int selsaria_fragment_dev_audio_local = 0x7f0d00a2;

  public static final int selsaria_fragment_dev_audio_mine = 0x7f0d00a3;

  public static final int selsaria_fragment_dev_audio_online = 0x7f0d00a4;

  public static final int selsaria_fragment_dev_book_pkg_detail = 0x7f0d00a5;

  public static final int selsaria_fragment_dev_book_pkg_list = 0x7f0d00a6;

  public static final int selsaria_fragment_dev_download_mgr = 0x7f0d00a7;

  public static final int selsaria_fragment_dev_download_mgr_main = 0x7f0d00a8;

  public static final int selsaria_fragment_dev_memory_manager = 0x7f0d00a9;

  public static final int selsaria_fragment_device_control = 0x7f0d00aa;

  public static final int selsaria_fragment_device_detail_v2 = 0x7f0d00ab;

  public static final int selsaria_fragment_device_scan_v2 = 0x7f0d00ac;

  public static final int selsaria_fragment_device_update = 0x7f0d00ad;

  public static final int selsaria_fragment_host = 0x7f0d00ae;

  public static final int selsaria_fragment_page = 0x7f0d00af;

  public static final int selsaria_fragment_page_jalrivel_mine = 0x7f0d00b0;

  public static final int selsaria_fragment_rec_sticker_list = 0x7f0d00b1;

  public static final int selsaria_fragment_wifi_config_v2 = 0x7f0d00b2;

  /**
   * The selsaria_item_ entries run from 0x00b3 = 179 to selsaria_item_wifi_v2 at 0x00e4 = 228,
   * which is 228 − 179 + 1 = 50 fields. That is the longest run under one sub-prefix in the table,
   * so most small shifts in value would land on another item layout of similar shape.
   */
  public static final int selsaria_item_album_audio_local = 0x7f0d00b3;

  public static final int selsaria_item_album_audio_online = 0x7f0d00b4;

  public static final int selsaria_item_album_audio_online_delete_enable = 0x7f0d00b5;

  public static final int selsaria_item_album_audio_online_with_download = 0x7f0d00b6;

  public static final int selsaria_item_album_book = 0x7f0d00b7;

  public static final int selsaria_item_area = 0x7f0d00b8;

  public static final int selsaria_item_areas_promote = 0x7f0d00b9;

  public static final int selsaria_item_areas_scene = 0x7f0d00ba;

  public static final int selsaria_item_audio_dir = 0x7f0d00bb;

  public static final int selsaria_item_ble_device = 0x7f0d00bc;

  public static final int selsaria_item_dev_download_book = 0x7f0d00bd;

  /**
   * The selsaria_item_device_form_ entries take 0x00be = 190 to 0x00c3 = 195, six fields.
   * Neighbouring values with near-identical names are easy to mix up in a switch or a lookup map.
   * Keying on the field name rather than on a copied literal keeps such code correct if values
   * ever shift.
   */
  public static final int selsaria_item_device_form_auto_shutdown = 0x7f0d00be;

  public static final int selsaria_item_device_form_btn = 0x7f0d00bf;

  public static final int selsaria_item_device_form_child_lock = 0x7f0d00c0;

  public static final int selsaria_item_device_form_jalrivel = 0x7f0d00c1;

  public static final int selsaria_item_device_form_light = 0x7f0d00c2;

  public static final int selsaria_item_device_form_vol = 0x7f0d00c3;

  public static final int selsaria_item_device_info = 0x7f0d00c4;

  public static final int selsaria_item_device_info_action = 0x7f0d00c5;

  public static final int selsaria_item_device_info_gap = 0x7f0d00c6;

  public static final int selsaria_item_device_info_img = 0x7f0d00c7;

  public static final int selsaria_item_device_info_string = 0x7f0d00c8;

  /**
   * The _v2 and _v3 entries are separate constants, 0x00c9 = 201 and 0x00ca = 202, and neither
   * stands in for the other. Removing one breaks only the references to that exact name, while the
   * other keeps its value.
   */
  public static final int selsaria_item_device_v2 = 0x7f0d00c9;

  public static final int selsaria_item_device_v3 = 0x7f0d00ca;

  /**
   * The selsaria_item_jalrivel_ entries span 0x00cb = 203 to 0x00d6 = 214, twelve fields. The
   * calendar ones take the first three values, 0x00cb to 0x00cd, and the two schedule variants
   * (_hor and _ver) end the run at 0x00d5 and 0x00d6.
   */
  public static final int selsaria_item_jalrivel_calendar_audio = 0x7f0d00cb;

  public static final int selsaria_item_jalrivel_calendar_dayoff = 0x7f0d00cc;

  public static final int selsaria_item_jalrivel_calendar_title = 0x7f0d00cd;

  public static final int selsaria_item_jalrivel_course = 0x7f0d00ce;

  public static final int selsaria_item_jalrivel_detail_audio = 0x7f0d00cf;

  public static final int selsaria_item_jalrivel_detail_audition = 0x7f0d00d0;

  public static final int selsaria_item_jalrivel_device_item = 0x7f0d00d1;

  public static final int selsaria_item_jalrivel_manager = 0x7f0d00d2;

  public static final int selsaria_item_jalrivel_mine_data = 0x7f0d00d3;

  public static final int selsaria_item_jalrivel_records = 0x7f0d00d4;

  public static final int selsaria_item_jalrivel_schedule_hor = 0x7f0d00d5;

  public static final int selsaria_item_jalrivel_schedule_ver = 0x7f0d00d6;

  /**
   * The selsaria_item_file entries take 0x00d7 = 215 to 0x00da = 218, four fields. Each is just an
   * int, so passing the wrong one type-checks fine; only the name at the call site shows which
   * layout was meant.
   */
  public static final int selsaria_item_file = 0x7f0d00d7;

  public static final int selsaria_item_file_dict = 0x7f0d00d8;

  public static final int selsaria_item_file_folder = 0x7f0d00d9;

  public static final int selsaria_item_file_item = 0x7f0d00da;

  public static final int selsaria_item_header_album_detail = 0x7f0d00db;

  public static final int selsaria_item_header_album_local = 0x7f0d00dc;

  public static final int selsaria_item_header_album_online = 0x7f0d00dd;

  public static final int selsaria_item_load_state_album_detail = 0x7f0d00de;

  public static final int selsaria_item_read_album = 0x7f0d00df;

  public static final int selsaria_item_rec_collection = 0x7f0d00e0;

  public static final int selsaria_item_rec_sticker_detail = 0x7f0d00e1;

  public static final int selsaria_item_tag_audio = 0x7f0d00e2;

  public static final int selsaria_item_tag_audio_info = 0x7f0d00e3;

  public static final int selsaria_item_wifi_v2 = 0x7f0d00e4;

  public static final int selsaria_layout_dev_detail_memory_bg = 0x7f0d00e5;

  public static final int selsaria_main_activity = 0x7f0d00e6;

  public static final int selsaria_model_list_activity = 0x7f0d00e7;

  /**
   * The selsaria_popup_ entries run from 0x00e8 = 232 to 0x00ef = 239, eight fields. The
   * selsaria_popview_ entries then take 0x00f0 = 240 to 0x00f3 = 243, four fields. The two
   * prefixes differ by a few letters, so check the full name when choosing.
   */
  public static final int selsaria_popup_add_download_list_suc = 0x7f0d00e8;

  public static final int selsaria_popup_add_download_task_success = 0x7f0d00e9;

  public static final int selsaria_popup_auto_shutdown_wheel = 0x7f0d00ea;

  public static final int selsaria_popup_bottom_wifi_info = 0x7f0d00eb;

  public static final int selsaria_popup_jalrivel_choose_device = 0x7f0d00ec;

  public static final int selsaria_popup_float_bar_view = 0x7f0d00ed;

  public static final int selsaria_popup_gogo_card_guide = 0x7f0d00ee;

  public static final int selsaria_popup_night_timer_wheel = 0x7f0d00ef;

  public static final int selsaria_popview_jalrivel_calendar_more = 0x7f0d00f0;

  public static final int selsaria_popview_jalrivel_choose_date = 0x7f0d00f1;

  public static final int selsaria_popview_jalrivel_choose_play_time = 0x7f0d00f2;

  public static final int selsaria_popview_jalrivel_finished_schedule = 0x7f0d00f3;

  public static final int selsaria_refresh_layout = 0x7f0d00f4;

  public static final int selsaria_seek_bar_memory = 0x7f0d00f5;

  public static final int selsaria_select_device_item = 0x7f0d00f6;

  public static final int selsaria_select_device_model_fragment = 0x7f0d00f7;

  /**
   * The four loading, error and no-data entries hold 0x00f8 = 248 to 0x00fb = 251. They are
   * distinct ints, so code can keep a state-to-layout table keyed on them, or compare against them
   * directly with ==, without any risk of two states sharing a value.
   */
  public static final int selsaria_static_status_loading = 0x7f0d00f8;

  public static final int selsaria_status_loading = 0x7f0d00f9;

  public static final int selsaria_status_network_error = 0x7f0d00fa;

  public static final int selsaria_status_no_data = 0x7f0d00fb;

  /**
   * The selsaria_view_ entries start at 0x00fc = 252 and end at 0x0113 = 275, 24 fields. This run
   * crosses from 0x00ff to 0x0100 three entries in. The low half is a full 16-bit count, so that
   * step is still plus one.
   */
  public static final int selsaria_view_audio_manage = 0x7f0d00fc;

  public static final int selsaria_view_control_auto_shut_down_mode = 0x7f0d00fd;

  public static final int selsaria_view_control_child_lock = 0x7f0d00fe;

  public static final int selsaria_view_control_disturb = 0x7f0d00ff;

  /**
   * The low half reaches 0x0100 = 256 here, one above 0x00ff = 255. The carry stays inside the low
   * 16 bits: 0x7f0d00ff + 1 = 0x7f0d0100, with the upper half 0x7f0d untouched. The same sequence
   * could grow to 0xffff = 65535 before the shared upper half had to change.
   */
  public static final int selsaria_view_control_light = 0x7f0d0100;

  public static final int selsaria_view_control_night_mode = 0x7f0d0101;

  public static final int selsaria_view_control_volume = 0x7f0d0102;

  public static final int selsaria_view_detail_state_tips = 0x7f0d0103;

  public static final int selsaria_view_dev_detail_option_item = 0x7f0d0104;

  public static final int selsaria_view_dev_detail_single_line_option = 0x7f0d0105;

  public static final int selsaria_view_dev_status = 0x7f0d0106;

  public static final int selsaria_view_device_detail_area_title = 0x7f0d0107;

  public static final int selsaria_view_device_detail_info = 0x7f0d0108;

  public static final int selsaria_view_device_detail_mine_folders = 0x7f0d0109;

  public static final int selsaria_view_device_detail_mine_speaker_folders = 0x7f0d010a;

  public static final int selsaria_view_device_detail_remote_control = 0x7f0d010b;

  public static final int selsaria_view_device_detail_resource_plaza = 0x7f0d010c;

  public static final int selsaria_view_device_detail_resource_plaza_item = 0x7f0d010d;

  public static final int selsaria_view_device_recommend = 0x7f0d010e;

  public static final int selsaria_view_header = 0x7f0d010f;

  public static final int selsaria_view_load_state = 0x7f0d0110;

  public static final int selsaria_view_load_state_wifi = 0x7f0d0111;

  public static final int selsaria_view_mode_list_empty = 0x7f0d0112;

  public static final int selsaria_view_step_header = 0x7f0d0113;

  /**
   * The browser_ entries span 0x0114 = 276 to 0x011c = 284, nine fields. As elsewhere, the number
   * alone cannot tell a browser layout from any other. Code that logs or stores these ints should
   * also keep the field name if a reader needs to know which layout was used.
   */
  public static final int browser_activity_main = 0x7f0d0114;

  public static final int browser_change_fontsize_layout = 0x7f0d0115;

  public static final int browser_fragment_main = 0x7f0d0116;

  public static final int browser_loading_error_view = 0x7f0d0117;

  public static final int browser_loading_progress_dialog = 0x7f0d0118;

  public static final int browser_loading_view = 0x7f0d0119;

  public static final int browser_long_screenshot_activity_layout = 0x7f0d011a;

  public static final int browser_menu_item = 0x7f0d011b;

  public static final int browser_view_bg = 0x7f0d011c;

  public static final int brvah_quick_view_load_more = 0x7f0d011d;

  public static final int btn_game_fail_m = 0x7f0d011e;

  /**
   * The two ccc_ entries take 0x011f = 287 and 0x0120 = 288. The first of these is 0x7f0d011f =
   * 2131558400 + 287 = 2131558687 in decimal, the form a plain Integer.toString or string
   * concatenation would print.
   */
  public static final int ccc_common_page_bg_layout = 0x7f0d011f;

  public static final int ccc_play_switch_to_device = 0x7f0d0120;

  /**
   * The common_ entries run from 0x0121 = 289 to common_webview_activity at 0x014f = 335, which is
   * 335 − 289 + 1 = 47 fields. Many screens may reference these shared names. A change to one
   * value here therefore calls for recompiling more of the code base than a change to a
   * single-screen entry.
   */
  public static final int common_app_score_guide_dialog = 0x7f0d0121;

  public static final int common_audio_include_playback_controls = 0x7f0d0122;

  public static final int common_base_activity_container = 0x7f0d0123;

  public static final int common_base_activity_toolbar = 0x7f0d0124;

  public static final int common_base_view = 0x7f0d0125;

  public static final int common_dialog = 0x7f0d0126;

  public static final int common_dialog_distance = 0x7f0d0127;

  public static final int common_dialog_table_screen = 0x7f0d0128;

  public static final int common_dialog_table_screen_ab = 0x7f0d0129;

  public static final int common_edit_menu_bottom = 0x7f0d012a;

  /**
   * common_empty_view (0x012b), common_error_view (0x012c) and common_loading_view (0x0136) have
   * close counterparts later: common_view_empty_default (0x0147), common_view_error (0x0148) and
   * common_view_loading (0x0149). Each pair has different values, so swapping names changes which
   * layout is referenced.
   */
  public static final int common_empty_view = 0x7f0d012b;

  public static final int common_error_view = 0x7f0d012c;

  public static final int common_flow_tag_layout_item = 0x7f0d012d;

  public static final int common_gray_update_dialog = 0x7f0d012e;

  public static final int common_header_tab_fragment = 0x7f0d012f;

  public static final int common_header_tab_item_view = 0x7f0d0130;

  public static final int common_hint_dialog = 0x7f0d0131;

  public static final int common_include_toolbar = 0x7f0d0132;

  public static final int common_include_toolbar_with_sliding_tab = 0x7f0d0133;

  public static final int common_list_item_loading_view = 0x7f0d0134;

  public static final int common_list_item_view_empty_default = 0x7f0d0135;

  public static final int common_loading_view = 0x7f0d0136;

  public static final int common_main_include_toolbar = 0x7f0d0137;

  public static final int common_no_more_data_item = 0x7f0d0138;

  public static final int common_popup_view = 0x7f0d0139;

  public static final int common_progress_dialog = 0x7f0d013a;

  public static final int common_quick_load_more = 0x7f0d013b;

  public static final int common_recycler_view = 0x7f0d013c;

  public static final int common_residue_memory_insufficient_activity = 0x7f0d013d;

  public static final int common_rv_zore_id_item_view = 0x7f0d013e;

  public static final int common_share_board_dialog = 0x7f0d013f;

  public static final int common_space_divider = 0x7f0d0140;

  public static final int common_test_fragment = 0x7f0d0141;

  public static final int common_test_item = 0x7f0d0142;

  public static final int common_test_view = 0x7f0d0143;

  public static final int common_user_privacy_dialog_view = 0x7f0d0144;

  public static final int common_user_privacy_dialog_view_hicar = 0x7f0d0145;

  public static final int common_view_dialog = 0x7f0d0146;

  public static final int common_view_empty_default = 0x7f0d0147;

  public static final int common_view_error = 0x7f0d0148;

  public static final int common_view_loading = 0x7f0d0149;

  public static final int common_view_pager = 0x7f0d014a;

  public static final int common_view_parent_check = 0x7f0d014b;

  public static final int common_view_qrcode = 0x7f0d014c;

  public static final int common_view_refresh_header = 0x7f0d014d;

  public static final int common_view_secondary_tab_item = 0x7f0d014e;

  public static final int common_webview_activity = 0x7f0d014f;

  /**
   * config_common_dialog at 0x0150 = 336 is the only config_ entry. The next two values, 0x0151
   * and 0x0152, belong to entries with other prefixes, so the order written matters more than the
   * prefix when working out a neighbour's value.
   */
  public static final int config_common_dialog = 0x7f0d0150;

  public static final int course_webview_full = 0x7f0d0151;

  public static final int crop__activity_crop = 0x7f0d0152;

  public static final int crop__layout_done_cancel = 0x7f0d0153;

  public static final int cus_popup_qrcode = 0x7f0d0154;

  /**
   * custom_dialog, at 0x0155 = 341, is a separate constant from common_dialog at 0x0126 = 294 and
   * common_view_dialog at 0x0146 = 326. The three similar names are 47 and 15 positions apart.
   */
  public static final int custom_dialog = 0x7f0d0155;

  /**
   * The design_ entries occupy 0x0156 = 342 to 0x0164 = 356, which is 356 − 342 + 1 = 15 fields.
   * The five design_navigation_ names among them take 0x015d to 0x0161 in a single unbroken run.
   */
  public static final int design_bottom_navigation_item = 0x7f0d0156;

  public static final int design_bottom_sheet_dialog = 0x7f0d0157;

  public static final int design_layout_snackbar = 0x7f0d0158;

  public static final int design_layout_snackbar_include = 0x7f0d0159;

  public static final int design_layout_tab_icon = 0x7f0d015a;

  public static final int design_layout_tab_text = 0x7f0d015b;

  public static final int design_menu_item_action_area = 0x7f0d015c;

  public static final int design_navigation_item = 0x7f0d015d;

  public static final int design_navigation_item_header = 0x7f0d015e;

  public static final int design_navigation_item_separator = 0x7f0d015f;

  public static final int design_navigation_item_subheader = 0x7f0d0160;

  public static final int design_navigation_menu = 0x7f0d0161;

  public static final int design_navigation_menu_item = 0x7f0d0162;

  public static final int design_text_input_end_icon = 0x7f0d0163;

  public static final int design_text_input_start_icon = 0x7f0d0164;

  /**
   * The developer_ entries span 0x0165 = 357 to 0x0169 = 361, five fields. Like every field here
   * they are public, so any code that can see this class can reference them.
   */
  public static final int developer_activity_developer = 0x7f0d0165;

  public static final int developer_device_init_info = 0x7f0d0166;

  public static final int developer_item_extra = 0x7f0d0167;

  public static final int developer_item_level = 0x7f0d0168;

  public static final int developer_item_value = 0x7f0d0169;

  /**
   * The dialog_ entries take 0x016a = 362 to 0x016d = 365. dialog_menu_mobile (0x016c) and
   * dialog_menu_mobile_more_than_4 (0x016d) are adjacent but distinct, so choosing between them is
   * a choice between two ints.
   */
  public static final int dialog_media_type_choose = 0x7f0d016a;

  public static final int dialog_menu_hd = 0x7f0d016b;

  public static final int dialog_menu_mobile = 0x7f0d016c;

  public static final int dialog_menu_mobile_more_than_4 = 0x7f0d016d;

  public static final int exo_list_divider = 0x7f0d016e;

  public static final int exo_player_control_view = 0x7f0d016f;

  public static final int exo_player_view = 0x7f0d0170;

  public static final int exo_styled_player_control_ffwd_button = 0x7f0d0171;

  public static final int exo_styled_player_control_rewind_button = 0x7f0d0172;

  public static final int exo_styled_player_control_view = 0x7f0d0173;

  public static final int exo_styled_player_view = 0x7f0d0174;

  public static final int exo_styled_settings_list = 0x7f0d0175;

  public static final int exo_styled_settings_list_item = 0x7f0d0176;

  public static final int exo_styled_sub_settings_list_item = 0x7f0d0177;

  public static final int exo_track_selection_dialog = 0x7f0d0178;

  public static final int feedback_custom_include_toolbar = 0x7f0d0179;

  public static final int googlepay_activity_host = 0x7f0d017a;

  public static final int googlepay_center_impl_loading = 0x7f0d017b;

  /**
   * The two grid_view_ entries sit at 0x017c = 380 and 0x017d = 381. Their names echo
   * activity_album_select (0x0056) and activity_image_select (0x005e), yet the values share
   * nothing, so the connection exists only in the names.
   */
  public static final int grid_view_item_album_select = 0x7f0d017c;

  public static final int grid_view_item_image_select = 0x7f0d017d;

  /**
   * The layout_ entries run from 0x017e = 382 to 0x0187 = 391, ten fields. Their names end in _hd
   * or _m in pairs, such as layout_title_hd (0x0186) and layout_title_m (0x0187), so each pair is
   * two neighbouring values.
   */
  public static final int layout_ad_banner_tail_vip = 0x7f0d017e;

  public static final int layout_back_m = 0x7f0d017f;

  public static final int layout_game_fail_hd = 0x7f0d0180;

  public static final int layout_game_fail_m = 0x7f0d0181;

  public static final int layout_gameinfo_enlightenment_hd = 0x7f0d0182;

  public static final int layout_gameinfo_enlightenment_m = 0x7f0d0183;

  public static final int layout_gameinfo_hd = 0x7f0d0184;

  public static final int layout_gameinfo_m = 0x7f0d0185;

  public static final int layout_title_hd = 0x7f0d0186;

  public static final int layout_title_m = 0x7f0d0187;

  /**
   * The listen_ entries, including listen_v2_ and listen_view_, cover 0x0188 = 392 to 0x01c6 =
   * 454, which is 454 − 392 + 1 = 63 fields. The listen_device_ run inside them goes from 0x018b =
   * 395 to 0x019f = 415, 21 fields.
   */
  public static final int listen_activity_radio_station = 0x7f0d0188;

  public static final int listen_collection_activity = 0x7f0d0189;

  public static final int listen_common_include_toolbar = 0x7f0d018a;

  public static final int listen_device_activity_book_album_area_collect = 0x7f0d018b;

  public static final int listen_device_activity_device_list = 0x7f0d018c;

  public static final int listen_device_activity_jalrivel_course_area_collect = 0x7f0d018d;

  public static final int listen_device_activity_jalrivel_res = 0x7f0d018e;

  public static final int listen_device_claim_vip_prompt_dialog = 0x7f0d018f;

  public static final int listen_device_doll_fragment = 0x7f0d0190;

  public static final int listen_device_function_item = 0x7f0d0191;

  public static final int listen_device_function_item_list = 0x7f0d0192;

  public static final int listen_device_function_single_item = 0x7f0d0193;

  public static final int listen_device_host_fragment = 0x7f0d0194;

  public static final int listen_device_host_info_item = 0x7f0d0195;

  public static final int listen_device_host_list_empty = 0x7f0d0196;

  public static final int listen_device_info_item = 0x7f0d0197;

  public static final int listen_device_item_column_table = 0x7f0d0198;

  public static final int listen_device_layout_column_table = 0x7f0d0199;

  public static final int listen_device_list_item = 0x7f0d019a;

  public static final int listen_device_list_item_more = 0x7f0d019b;

  public static final int listen_device_main_fragment = 0x7f0d019c;

  public static final int listen_device_main_header = 0x7f0d019d;

  public static final int listen_device_notification_item = 0x7f0d019e;

  public static final int listen_device_quick_entry_item = 0x7f0d019f;

  /**
   * The three listen_jalrivel_res_ entries take 0x01a0 = 416 to 0x01a2 = 418. Their names overlap
   * with listen_device_activity_jalrivel_res at 0x018e = 398, but the values are 18 to 20 apart,
   * so a search on the shared part of the name finds all four fields.
   */
  public static final int listen_jalrivel_res_jalrivel_recommend = 0x7f0d01a0;

  public static final int listen_jalrivel_res_jalrivel_recommend_item = 0x7f0d01a1;

  public static final int listen_jalrivel_res_user_data_item = 0x7f0d01a2;

  public static final int listen_fragment_audio_content = 0x7f0d01a3;

  public static final int listen_fragment_lrc = 0x7f0d01a4;

  public static final int listen_fragment_radio_station = 0x7f0d01a5;

  public static final int listen_herald_share_dialog = 0x7f0d01a6;

  public static final int listen_item_audio_content_content = 0x7f0d01a7;

  public static final int listen_item_audio_content_des = 0x7f0d01a8;

  public static final int listen_item_audio_content_pic = 0x7f0d01a9;

  public static final int listen_item_audio_content_summary = 0x7f0d01aa;

  public static final int listen_item_audio_content_translation = 0x7f0d01ab;

  public static final int listen_item_date_label = 0x7f0d01ac;

  public static final int listen_item_device_doll_item = 0x7f0d01ad;

  public static final int listen_item_device_doll_list = 0x7f0d01ae;

  public static final int listen_item_load_more = 0x7f0d01af;

  public static final int listen_item_pinyin = 0x7f0d01b0;

  public static final int listen_item_radio_popup = 0x7f0d01b1;

  public static final int listen_item_radio_station = 0x7f0d01b2;

  public static final int listen_notification_dialog = 0x7f0d01b3;

  public static final int listen_popup_radio_list = 0x7f0d01b4;

  public static final int listen_popup_receive_vip = 0x7f0d01b5;

  public static final int listen_popup_receive_vip_success = 0x7f0d01b6;

  public static final int listen_popup_upgrade_quality = 0x7f0d01b7;

  /**
   * The listen_v2_ entries span 0x01b8 = 440 to 0x01bf = 447, eight fields. A v2 suffix or infix
   * adds a new name with its own value. It does not replace an older field, so both can be
   * referenced side by side.
   */
  public static final int listen_v2_activity_audio_album_module_list = 0x7f0d01b8;

  public static final int listen_v2_area_album_list_activity = 0x7f0d01b9;

  public static final int listen_v2_common_no_more = 0x7f0d01ba;

  public static final int listen_v2_fragment_audio_album_module_list = 0x7f0d01bb;

  public static final int listen_v2_item_audio_album_header = 0x7f0d01bc;

  public static final int listen_v2_item_audio_info = 0x7f0d01bd;

  public static final int listen_v2_new_arrivals_album_item = 0x7f0d01be;

  public static final int listen_v2_ranking_album_item_wrap = 0x7f0d01bf;

  public static final int listen_view_audio_content = 0x7f0d01c0;

  public static final int listen_view_audio_content_empty = 0x7f0d01c1;

  public static final int listen_view_audio_content_loading = 0x7f0d01c2;

  public static final int listen_view_mark_tag = 0x7f0d01c3;

  public static final int listen_view_radio_like_button = 0x7f0d01c4;

  public static final int listen_view_radio_next_button = 0x7f0d01c5;

  public static final int listen_view_radio_play_button = 0x7f0d01c6;

  /**
   * The main_ entries run from 0x01c7 = 455 to 0x01ce = 462. main_activity_main (0x01c7),
   * main_fragment_main (0x01cb) and main_header_tab_fragment_v2 (0x01cd) are separate constants,
   * and code picks one by name.
   */
  public static final int main_activity_main = 0x7f0d01c7;

  public static final int main_activity_qafor_net = 0x7f0d01c8;

  public static final int main_activity_soft_update = 0x7f0d01c9;

  public static final int main_activity_splash = 0x7f0d01ca;

  public static final int main_fragment_main = 0x7f0d01cb;

  public static final int main_fragment_parent = 0x7f0d01cc;

  public static final int main_header_tab_fragment_v2 = 0x7f0d01cd;

  public static final int main_nested_fragment = 0x7f0d01ce;

  /**
   * The mall_ entries take 0x01cf = 463 to 0x01e2 = 482, which is 482 − 463 + 1 = 20 fields. The
   * mall_popup_ group among them uses 0x01d9 = 473 to 0x01dc = 476.
   */
  public static final int mall_activity_player_device_v3 = 0x7f0d01cf;

  public static final int mall_activity_qrcode = 0x7f0d01d0;

  public static final int mall_activity_report = 0x7f0d01d1;

  public static final int mall_device_float_view = 0x7f0d01d2;

  public static final int mall_dialog_device_interrupt = 0x7f0d01d3;

  public static final int mall_fragment_player_device_v3 = 0x7f0d01d4;

  public static final int mall_item_device_choose = 0x7f0d01d5;

  public static final int mall_item_device_countdown = 0x7f0d01d6;

  public static final int mall_item_device_switch = 0x7f0d01d7;

  public static final int mall_item_play_list = 0x7f0d01d8;

  public static final int mall_popup_bottom_list = 0x7f0d01d9;

  public static final int mall_popup_bottom_switch_device = 0x7f0d01da;

  public static final int mall_popup_device_choose = 0x7f0d01db;

  public static final int mall_popup_device_type = 0x7f0d01dc;

  public static final int mall_view_capture = 0x7f0d01dd;

  public static final int mall_view_feed_back_img = 0x7f0d01de;

  public static final int mall_view_feedback_device_select = 0x7f0d01df;

  public static final int mall_view_image_upload_container = 0x7f0d01e0;

  public static final int mall_view_play_cd = 0x7f0d01e1;

  public static final int mall_view_play_header = 0x7f0d01e2;

  /**
   * The material_ entries span 0x01e3 = 483 to 0x01f0 = 496, fourteen fields. Names ending in
   * _land, such as material_clock_period_toggle_land (0x01e7), are plain fields like the rest;
   * nothing in this class picks between them.
   */
  public static final int material_chip_input_combo = 0x7f0d01e3;

  public static final int material_clock_display = 0x7f0d01e4;

  public static final int material_clock_display_divider = 0x7f0d01e5;

  public static final int material_clock_period_toggle = 0x7f0d01e6;

  public static final int material_clock_period_toggle_land = 0x7f0d01e7;

  public static final int material_clockface_textview = 0x7f0d01e8;

  public static final int material_clockface_view = 0x7f0d01e9;

  public static final int material_radial_view_group = 0x7f0d01ea;

  public static final int material_textinput_timepicker = 0x7f0d01eb;

  public static final int material_time_chip = 0x7f0d01ec;

  public static final int material_time_input = 0x7f0d01ed;

  public static final int material_timepicker = 0x7f0d01ee;

  public static final int material_timepicker_dialog = 0x7f0d01ef;

  public static final int material_timepicker_textinput_display = 0x7f0d01f0;

  public static final int mine_activity_customer_service = 0x7f0d01f1;

  /**
   * The mtrl_ entries run from 0x01f2 = 498 to 0x020e = 526, which is 526 − 498 + 1 = 29 fields.
   * They follow mine_activity_customer_service at 0x01f1 with no gap.
   */
  public static final int mtrl_alert_dialog = 0x7f0d01f2;

  public static final int mtrl_alert_dialog_actions = 0x7f0d01f3;

  public static final int mtrl_alert_dialog_title = 0x7f0d01f4;

  public static final int mtrl_alert_select_dialog_item = 0x7f0d01f5;

  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d01f6;

  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d01f7;

  public static final int mtrl_calendar_day = 0x7f0d01f8;

  public static final int mtrl_calendar_day_of_week = 0x7f0d01f9;

  public static final int mtrl_calendar_days_of_week = 0x7f0d01fa;

  public static final int mtrl_calendar_horizontal = 0x7f0d01fb;

  public static final int mtrl_calendar_month = 0x7f0d01fc;

  public static final int mtrl_calendar_month_labeled = 0x7f0d01fd;

  public static final int mtrl_calendar_month_navigation = 0x7f0d01fe;

  public static final int mtrl_calendar_months = 0x7f0d01ff;

  /**
   * The low half reaches 0x0200 = 512 here, two full 256-steps from zero. Working back: 0x7f0d0200
   * − 0x7f0d0000 = 0x200 = 2 × 256 = 512, so this is the 513th field counted from one.
   */
  public static final int mtrl_calendar_vertical = 0x7f0d0200;

  public static final int mtrl_calendar_year = 0x7f0d0201;

  public static final int mtrl_layout_snackbar = 0x7f0d0202;

  public static final int mtrl_layout_snackbar_include = 0x7f0d0203;

  public static final int mtrl_navigation_rail_item = 0x7f0d0204;

  public static final int mtrl_picker_actions = 0x7f0d0205;

  public static final int mtrl_picker_dialog = 0x7f0d0206;

  public static final int mtrl_picker_fullscreen = 0x7f0d0207;

  public static final int mtrl_picker_header_dialog = 0x7f0d0208;

  public static final int mtrl_picker_header_fullscreen = 0x7f0d0209;

  public static final int mtrl_picker_header_selection_text = 0x7f0d020a;

  public static final int mtrl_picker_header_title_text = 0x7f0d020b;

  public static final int mtrl_picker_header_toggle = 0x7f0d020c;

  public static final int mtrl_picker_text_input_date = 0x7f0d020d;

  public static final int mtrl_picker_text_input_date_range = 0x7f0d020e;

  /**
   * The nfc_ entries take 0x020f = 527 to 0x0212 = 530, four fields. nfc_dialog_view_gogo_card
   * (0x0212) and selsaria_popup_gogo_card_guide (0x00ee) share part of a name, but their values
   * are 292 positions apart.
   */
  public static final int nfc_dialog_bind = 0x7f0d020f;

  public static final int nfc_dialog_doll_guide = 0x7f0d0210;

  public static final int nfc_dialog_gogocard_bind_success = 0x7f0d0211;

  public static final int nfc_dialog_view_gogo_card = 0x7f0d0212;

  /**
   * The notification_ entries span 0x0213 = 531 to 0x0221 = 545, which is 545 − 531 + 1 = 15
   * fields. The view_notify_ entries near the end of the class (0x0321 to 0x0324) and
   * audio_notify_ (0x0066, 0x0067) are separate values under different prefixes.
   */
  public static final int notification_action = 0x7f0d0213;

  public static final int notification_action_tombstone = 0x7f0d0214;

  public static final int notification_media_action = 0x7f0d0215;

  public static final int notification_media_cancel_action = 0x7f0d0216;

  public static final int notification_template_big_media = 0x7f0d0217;

  public static final int notification_template_big_media_custom = 0x7f0d0218;

  public static final int notification_template_big_media_narrow = 0x7f0d0219;

  public static final int notification_template_big_media_narrow_custom = 0x7f0d021a;

  public static final int notification_template_custom_big = 0x7f0d021b;

  public static final int notification_template_icon_group = 0x7f0d021c;

  public static final int notification_template_lines_media = 0x7f0d021d;

  public static final int notification_template_media = 0x7f0d021e;

  public static final int notification_template_media_custom = 0x7f0d021f;

  public static final int notification_template_part_chronometer = 0x7f0d0220;

  public static final int notification_template_part_time = 0x7f0d0221;

  /**
   * payment_album_record at 0x0222 = 546 is a lone field under its prefix. The next index, 0x0223,
   * starts a two-field group that ends at 0x0224.
   */
  public static final int payment_album_record = 0x7f0d0222;

  public static final int permissionx_default_dialog_layout = 0x7f0d0223;

  public static final int permissionx_permission_item = 0x7f0d0224;

  /**
   * The privacy_replaceable_ entries sit at 0x0225 = 549 and 0x0226 = 550. Later,
   * replaceable_layout_ entries take 0x028d and 0x028e, 104 positions away; the shared word links
   * them by name only.
   */
  public static final int privacy_replaceable_activity_launch = 0x7f0d0225;

  public static final int privacy_replaceable_dlg_privacy_fragment = 0x7f0d0226;

  public static final int purpose_ui_float_bar_view = 0x7f0d0227;

  /**
   * The push_ entries are at 0x0228 = 552 and 0x0229 = 553. They come directly after 0x0227 with
   * no reserved space, which holds throughout the class: no value is skipped between 0x0000 and
   * the last entry.
   */
  public static final int push_activity_popup = 0x7f0d0228;

  public static final int push_popup_layout = 0x7f0d0229;

  /**
   * The recommend_ entries run from 0x022a = 554 to 0x0256 = 598, which is 45 fields.
   * recommend_v2_ (0x0257 to 0x0289) and recommend_view_ (0x028a to 0x028c) follow directly.
   * Together they span 554 to 652, 99 fields, the second largest block after selsaria_.
   */
  public static final int recommend_column_fragment = 0x7f0d022a;

  public static final int recommend_dialog_table_screen = 0x7f0d022b;

  public static final int recommend_fragment = 0x7f0d022c;

  public static final int recommend_item_album_2 = 0x7f0d022d;

  public static final int recommend_item_audio_list_chapter = 0x7f0d022e;

  public static final int recommend_item_audio_single_line = 0x7f0d022f;

  public static final int recommend_item_banner = 0x7f0d0230;

  public static final int recommend_item_banner_view_pager_img = 0x7f0d0231;

  public static final int recommend_item_column = 0x7f0d0232;

  public static final int recommend_item_column_for_vertical = 0x7f0d0233;

  public static final int recommend_item_column_grid_item = 0x7f0d0234;

  public static final int recommend_item_column_grid_item_for_horizontal = 0x7f0d0235;

  public static final int recommend_item_column_grid_item_for_payment = 0x7f0d0236;

  public static final int recommend_item_column_horizontal_scroll = 0x7f0d0237;

  public static final int recommend_item_column_role_item = 0x7f0d0238;

  public static final int recommend_item_column_role_item_for_old = 0x7f0d0239;

  public static final int recommend_item_column_row_item_for_payment = 0x7f0d023a;

  public static final int recommend_item_column_scene = 0x7f0d023b;

  public static final int recommend_item_column_scene_for_old = 0x7f0d023c;

  public static final int recommend_item_common_bottom = 0x7f0d023d;

  public static final int recommend_item_common_header = 0x7f0d023e;

  /**
   * The recommend_item_function entries take 0x023f = 575 to 0x0246 = 582. Names ending in _pad
   * pair with a name without it, for example 0x0240 and 0x0241, so each pair is two neighbouring,
   * distinct values.
   */
  public static final int recommend_item_function = 0x7f0d023f;

  public static final int recommend_item_function_banner = 0x7f0d0240;

  public static final int recommend_item_function_banner_pad = 0x7f0d0241;

  public static final int recommend_item_function_pad = 0x7f0d0242;

  public static final int recommend_item_function_radio_title = 0x7f0d0243;

  public static final int recommend_item_function_rv = 0x7f0d0244;

  public static final int recommend_item_function_vp_item = 0x7f0d0245;

  public static final int recommend_item_function_vp_item_pad = 0x7f0d0246;

  public static final int recommend_item_native_banner = 0x7f0d0247;

  public static final int recommend_item_one_and_three = 0x7f0d0248;

  public static final int recommend_item_one_and_two = 0x7f0d0249;

  public static final int recommend_item_radio = 0x7f0d024a;

  public static final int recommend_item_radio_pad = 0x7f0d024b;

  public static final int recommend_item_scene = 0x7f0d024c;

  public static final int recommend_item_scene_grid_item = 0x7f0d024d;

  public static final int recommend_item_scene_horizonal_scroll_item = 0x7f0d024e;

  public static final int recommend_item_scene_horizontal_scroll = 0x7f0d024f;

  public static final int recommend_item_scene_single_row = 0x7f0d0250;

  public static final int recommend_item_scroll_banner_view_pager_kid_story = 0x7f0d0251;

  public static final int recommend_item_today_publish = 0x7f0d0252;

  public static final int recommend_item_today_publish_item = 0x7f0d0253;

  public static final int recommend_layout_banner = 0x7f0d0254;

  public static final int recommend_page_fragment = 0x7f0d0255;

  public static final int recommend_page_item_header = 0x7f0d0256;

  /**
   * The recommend_v2_ entries cover 0x0257 = 599 to 0x0289 = 649, which is 649 − 599 + 1 = 51
   * fields. recommend_v2_item_banner at 0x0264 and recommend_item_banner at 0x0230 are separate
   * constants 52 positions apart.
   */
  public static final int recommend_v2_item_album_child_2 = 0x7f0d0257;

  public static final int recommend_v2_item_album_child_3 = 0x7f0d0258;

  public static final int recommend_v2_item_album_child_3_horizontal = 0x7f0d0259;

  public static final int recommend_v2_item_album_child_with_ip = 0x7f0d025a;

  public static final int recommend_v2_item_album_column = 0x7f0d025b;

  public static final int recommend_v2_item_album_horiznotal_rv = 0x7f0d025c;

  public static final int recommend_v2_item_album_with_ip_horiznotal_rv = 0x7f0d025d;

  public static final int recommend_v2_item_area_line_space = 0x7f0d025e;

  public static final int recommend_v2_item_audio_child_2 = 0x7f0d025f;

  public static final int recommend_v2_item_audio_child_3 = 0x7f0d0260;

  public static final int recommend_v2_item_audio_child_horizontal = 0x7f0d0261;

  public static final int recommend_v2_item_audio_fill_line = 0x7f0d0262;

  public static final int recommend_v2_item_audio_horiznotal_rv = 0x7f0d0263;

  public static final int recommend_v2_item_banner = 0x7f0d0264;

  public static final int recommend_v2_item_banner_child = 0x7f0d0265;

  public static final int recommend_v2_item_banner_child_pad = 0x7f0d0266;

  public static final int recommend_v2_item_banner_pad = 0x7f0d0267;

  public static final int recommend_v2_item_banner_swipe_for_more_wrapper = 0x7f0d0268;

  public static final int recommend_v2_item_banner_wrapper = 0x7f0d0269;

  public static final int recommend_v2_item_child_play_recently = 0x7f0d026a;

  public static final int recommend_v2_item_child_play_recently_more = 0x7f0d026b;

  public static final int recommend_v2_item_collection_child_2 = 0x7f0d026c;

  public static final int recommend_v2_item_collection_child_3 = 0x7f0d026d;

  public static final int recommend_v2_item_common_scroll_horizontal = 0x7f0d026e;

  public static final int recommend_v2_item_daily = 0x7f0d026f;

  public static final int recommend_v2_item_daily_with_ip = 0x7f0d0270;

  /**
   * The recommend_v2_item_jalrivel entries span 0x0271 = 625 to 0x0277 = 631, seven fields. The
   * two _rich names take the last two values, 0x0276 and 0x0277.
   */
  public static final int recommend_v2_item_jalrivel = 0x7f0d0271;

  public static final int recommend_v2_item_jalrivel_child_2 = 0x7f0d0272;

  public static final int recommend_v2_item_jalrivel_horiznotal_child = 0x7f0d0273;

  public static final int recommend_v2_item_jalrivel_horiznotal_rv = 0x7f0d0274;

  public static final int recommend_v2_item_jalrivel_item = 0x7f0d0275;

  public static final int recommend_v2_item_jalrivel_rich = 0x7f0d0276;

  public static final int recommend_v2_item_jalrivel_rich_item = 0x7f0d0277;

  public static final int recommend_v2_item_header = 0x7f0d0278;

  public static final int recommend_v2_item_new_arrivals_rv = 0x7f0d0279;

  public static final int recommend_v2_item_new_arrivals_rv_child = 0x7f0d027a;

  public static final int recommend_v2_item_play_recently = 0x7f0d027b;

  public static final int recommend_v2_item_playlist_child_2 = 0x7f0d027c;

  public static final int recommend_v2_item_promote = 0x7f0d027d;

  public static final int recommend_v2_item_radio_scene = 0x7f0d027e;

  public static final int recommend_v2_item_ranking = 0x7f0d027f;

  public static final int recommend_v2_item_ranking_item = 0x7f0d0280;

  public static final int recommend_v2_item_route_child_2 = 0x7f0d0281;

  public static final int recommend_v2_item_route_child_3 = 0x7f0d0282;

  public static final int recommend_v2_item_scene = 0x7f0d0283;

  public static final int recommend_v2_item_scene_grid_item = 0x7f0d0284;

  public static final int recommend_v2_item_scene_tab = 0x7f0d0285;

  public static final int recommend_v2_item_sleep_and_wakeup = 0x7f0d0286;

  public static final int recommend_v2_page_bottom_placeholder = 0x7f0d0287;

  public static final int recommend_v2_page_footer = 0x7f0d0288;

  public static final int recommend_v2_page_header = 0x7f0d0289;

  /**
   * The recommend_view_ entries end the recommend block at 0x028a = 650 to 0x028c = 652.
   * recommend_view_scroll_banner (0x028b) and recommend_view_scroll_banner_2 (0x028c) differ by
   * one, so a stray increment in a copied literal would pick the other one.
   */
  public static final int recommend_view_item_scroll_banner = 0x7f0d028a;

  public static final int recommend_view_scroll_banner = 0x7f0d028b;

  public static final int recommend_view_scroll_banner_2 = 0x7f0d028c;

  public static final int replaceable_layout_search_activity_search = 0x7f0d028d;

  public static final int replaceable_layout_search_toolbar = 0x7f0d028e;

  /**
   * The search_v2_ entries run from 0x028f = 655 to 0x02a9 = 681, which is 681 − 655 + 1 = 27
   * fields. The search_v2_result_item_ names among them take 0x02a2 = 674 to 0x02a6 = 678.
   */
  public static final int search_v2_activate_item_album = 0x7f0d028f;

  public static final int search_v2_activate_item_guess = 0x7f0d0290;

  public static final int search_v2_activate_item_guess_title = 0x7f0d0291;

  public static final int search_v2_activate_item_splite = 0x7f0d0292;

  public static final int search_v2_activate_item_tag_collect = 0x7f0d0293;

  public static final int search_v2_activate_item_words = 0x7f0d0294;

  public static final int search_v2_activity_host = 0x7f0d0295;

  public static final int search_v2_fragment_activate = 0x7f0d0296;

  public static final int search_v2_fragment_recommend = 0x7f0d0297;

  public static final int search_v2_fragment_result = 0x7f0d0298;

  public static final int search_v2_item_area_header = 0x7f0d0299;

  public static final int search_v2_item_histories_container = 0x7f0d029a;

  public static final int search_v2_item_hot_words = 0x7f0d029b;

  public static final int search_v2_item_rank_item = 0x7f0d029c;

  public static final int search_v2_item_scene_container = 0x7f0d029d;

  public static final int search_v2_item_scene_item = 0x7f0d029e;

  public static final int search_v2_item_search_recommend_words = 0x7f0d029f;

  public static final int search_v2_item_word_expand_btn = 0x7f0d02a0;

  public static final int search_v2_item_words_info = 0x7f0d02a1;

  public static final int search_v2_result_item_audio = 0x7f0d02a2;

  public static final int search_v2_result_item_nodata = 0x7f0d02a3;

  public static final int search_v2_result_item_nodata_nohotword = 0x7f0d02a4;

  public static final int search_v2_result_item_playall = 0x7f0d02a5;

  public static final int search_v2_result_item_title = 0x7f0d02a6;

  public static final int search_v2_view_edit_header = 0x7f0d02a7;

  public static final int search_v2_view_hot_words = 0x7f0d02a8;

  public static final int search_v2_view_roll_recommend_words = 0x7f0d02a9;

  /**
   * The select_dialog_ entries take 0x02aa = 682 to 0x02ac = 684. Different prefixes can sit
   * alongside similar names elsewhere, such as mtrl_alert_select_dialog_item at 0x01f5, so the
   * prefix is part of what identifies the field.
   */
  public static final int select_dialog_item_material = 0x7f0d02aa;

  public static final int select_dialog_multichoice_material = 0x7f0d02ab;

  public static final int select_dialog_singlechoice_material = 0x7f0d02ac;

  /**
   * The setting_ entries span 0x02ad = 685 to 0x02b6 = 694, ten fields. The setting_item_info_
   * names fill 0x02ae to 0x02b6, and the _expand_ variants among them take 0x02b0 to 0x02b2.
   */
  public static final int setting_common_include_toolbar = 0x7f0d02ad;

  public static final int setting_item_info_action = 0x7f0d02ae;

  public static final int setting_item_info_cancel_account_string = 0x7f0d02af;

  public static final int setting_item_info_expand_action = 0x7f0d02b0;

  public static final int setting_item_info_expand_gap = 0x7f0d02b1;

  public static final int setting_item_info_expand_radio = 0x7f0d02b2;

  public static final int setting_item_info_gap = 0x7f0d02b3;

  public static final int setting_item_info_radio = 0x7f0d02b4;

  public static final int setting_item_info_switch = 0x7f0d02b5;

  public static final int setting_item_info_text = 0x7f0d02b6;

  public static final int shanyan_guide_animation_item = 0x7f0d02b7;

  public static final int shanyan_loading_dialog = 0x7f0d02b8;

  public static final int shanyan_loading_layout = 0x7f0d02b9;

  public static final int srl_classics_footer = 0x7f0d02ba;

  public static final int srl_classics_header = 0x7f0d02bb;

  /**
   * The story_ entries run from 0x02bc = 700 to 0x0302 = 770, which is 770 − 700 + 1 = 71 fields.
   * The story_audio_common_item_ names alone take 0x02c5 = 709 to 0x02d6 = 726, eighteen fields.
   */
  public static final int story_album_common_item = 0x7f0d02bc;

  public static final int story_album_common_item_for_grid_three = 0x7f0d02bd;

  public static final int story_album_common_item_grid = 0x7f0d02be;

  public static final int story_album_common_item_text_layout = 0x7f0d02bf;

  public static final int story_album_common_item_v2 = 0x7f0d02c0;

  public static final int story_album_common_item_with_del = 0x7f0d02c1;

  public static final int story_album_common_item_with_number = 0x7f0d02c2;

  public static final int story_album_common_pre_listen_guide = 0x7f0d02c3;

  public static final int story_album_relation_common_item = 0x7f0d02c4;

  public static final int story_audio_common_item_download = 0x7f0d02c5;

  public static final int story_audio_common_item_download_text_layout = 0x7f0d02c6;

  public static final int story_audio_common_item_download_with_checkbox = 0x7f0d02c7;

  public static final int story_audio_common_item_for_grid_three = 0x7f0d02c8;

  public static final int story_audio_common_item_grid_for_horizontal_scroll = 0x7f0d02c9;

  /**
   * The _left_gif and _right_gif variants take 0x02ca to 0x02ce and 0x02d0 to 0x02d2. Every suffix
   * combination here is its own field, so one of these layouts is chosen by naming the exact
   * variant.
   */
  public static final int story_audio_common_item_left_gif = 0x7f0d02ca;

  public static final int story_audio_common_item_left_gif_min_margin = 0x7f0d02cb;

  public static final int story_audio_common_item_left_gif_min_margin_no_left_margin = 0x7f0d02cc;

  public static final int story_audio_common_item_left_gif_no_cover = 0x7f0d02cd;

  public static final int story_audio_common_item_left_gif_rect_cover = 0x7f0d02ce;

  public static final int story_audio_common_item_listen_in_advance = 0x7f0d02cf;

  public static final int story_audio_common_item_right_gif = 0x7f0d02d0;

  public static final int story_audio_common_item_right_gif_min_margin = 0x7f0d02d1;

  public static final int story_audio_common_item_right_gif_no_left_margin = 0x7f0d02d2;

  public static final int story_audio_common_item_role_voice = 0x7f0d02d3;

  public static final int story_audio_common_item_text_layout = 0x7f0d02d4;

  public static final int story_audio_common_item_with_delete = 0x7f0d02d5;

  public static final int story_audio_common_item_with_number = 0x7f0d02d6;

  public static final int story_audio_timer_popup = 0x7f0d02d7;

  public static final int story_bottom_minibar_player_ctr_fragment = 0x7f0d02d8;

  public static final int story_classify_common_album_header = 0x7f0d02d9;

  public static final int story_classify_common_album_more = 0x7f0d02da;

  public static final int story_classify_common_divier = 0x7f0d02db;

  public static final int story_classify_common_header = 0x7f0d02dc;

  public static final int story_classify_common_normal_header = 0x7f0d02dd;

  public static final int story_common_divier = 0x7f0d02de;

  public static final int story_common_fragment_activity = 0x7f0d02df;

  public static final int story_common_fragment_activity_v2 = 0x7f0d02e0;

  public static final int story_common_item_grid_blank = 0x7f0d02e1;

  public static final int story_common_item_no_more = 0x7f0d02e2;

  public static final int story_common_mine_activity = 0x7f0d02e3;

  public static final int story_common_qa_solution_activity = 0x7f0d02e4;

  public static final int story_common_refresh_layout_fragment = 0x7f0d02e5;

  public static final int story_common_refresh_layout_fragment_no_toolbar = 0x7f0d02e6;

  public static final int story_common_simple_fragment = 0x7f0d02e7;

  public static final int story_common_tab_fragment = 0x7f0d02e8;

  public static final int story_common_tab_fragment_v2 = 0x7f0d02e9;

  /**
   * The story_mine_ and story_setting_ runs take 0x02ed = 749 to 0x02f4 = 756 and 0x02f8 = 760 to
   * 0x0300 = 768. story_fragment_mine at 0x02ea = 746 comes before both, under a different word
   * order in its name.
   */
  public static final int story_fragment_mine = 0x7f0d02ea;

  public static final int story_item_audio_more_bitrate_item = 0x7f0d02eb;

  public static final int story_main_custom_tabitem_view = 0x7f0d02ec;

  public static final int story_mine_audio_download_fragment = 0x7f0d02ed;

  public static final int story_mine_download_activity = 0x7f0d02ee;

  public static final int story_mine_download_fragment = 0x7f0d02ef;

  public static final int story_mine_download_manager_fragment = 0x7f0d02f0;

  public static final int story_mine_item_info = 0x7f0d02f1;

  public static final int story_mine_item_recent_play = 0x7f0d02f2;

  public static final int story_mine_item_single_line_option = 0x7f0d02f3;

  public static final int story_mine_storage_item = 0x7f0d02f4;

  public static final int story_new_setting_fragment = 0x7f0d02f5;

  public static final int story_popup_share_guide = 0x7f0d02f6;

  public static final int story_recommend_page_audio_3 = 0x7f0d02f7;

  public static final int story_setting_about_us_activity = 0x7f0d02f8;

  public static final int story_setting_download_cache_fragment = 0x7f0d02f9;

  public static final int story_setting_feedback_fragment = 0x7f0d02fa;

  public static final int story_setting_feedback_tag_item = 0x7f0d02fb;

  public static final int story_setting_feedback_v2_activity = 0x7f0d02fc;

  public static final int story_setting_help_and_feedback_activity = 0x7f0d02fd;

  public static final int story_setting_main_activity = 0x7f0d02fe;

  public static final int story_setting_main_fragment = 0x7f0d02ff;

  public static final int story_setting_play_choose = 0x7f0d0300;

  public static final int story_theme_activity = 0x7f0d0301;

  public static final int story_view_share_audio_album = 0x7f0d0302;

  public static final int support_simple_spinner_dropdown_item = 0x7f0d0303;

  /**
   * The test_ entries span 0x0304 = 772 to 0x030d = 781, ten fields. They are public static final
   * like every other field, so any code that can see the class can reference them.
   */
  public static final int test_action_chip = 0x7f0d0304;

  public static final int test_chip_zero_corner_radius = 0x7f0d0305;

  public static final int test_design_checkbox = 0x7f0d0306;

  public static final int test_design_radiobutton = 0x7f0d0307;

  public static final int test_navigation_bar_item_layout = 0x7f0d0308;

  public static final int test_reflow_chipgroup = 0x7f0d0309;

  public static final int test_toolbar = 0x7f0d030a;

  public static final int test_toolbar_custom_background = 0x7f0d030b;

  public static final int test_toolbar_elevation = 0x7f0d030c;

  public static final int test_toolbar_surface = 0x7f0d030d;

  /**
   * The text_view_ entries take 0x030e = 782 to 0x0312 = 786, five fields. Each name states where
   * its line height comes from, but here each is only an int, and the class does nothing to tell
   * them apart.
   */
  public static final int text_view_with_line_height_from_appearance = 0x7f0d030e;

  public static final int text_view_with_line_height_from_layout = 0x7f0d030f;

  public static final int text_view_with_line_height_from_style = 0x7f0d0310;

  public static final int text_view_with_theme_line_height = 0x7f0d0311;

  public static final int text_view_without_line_height = 0x7f0d0312;

  /**
   * The field named toolbar, at 0x0313 = 787, is separate from the many *_include_toolbar fields,
   * such as common_include_toolbar at 0x0132 = 306. A bare R$layout.toolbar reference gives
   * 0x7f0d0313 and no other.
   */
  public static final int toolbar = 0x7f0d0313;

  public static final int ui_3c_common_status_bar = 0x7f0d0314;

  public static final int ui_3c_flex_image_view = 0x7f0d0315;

  public static final int ui_3c_flex_pag_image_view = 0x7f0d0316;

  /**
   * The v2story_ entries run from 0x0317 = 791 to 0x031f = 799, nine fields.
   * v2story_audio_timer_popup (0x031f) and story_audio_timer_popup (0x02d7) are two constants 72
   * positions apart.
   */
  public static final int v2story_audio_download_popup = 0x7f0d0317;

  public static final int v2story_audio_more_popup = 0x7f0d0318;

  public static final int v2story_audio_play = 0x7f0d0319;

  public static final int v2story_audio_play_fragment = 0x7f0d031a;

  public static final int v2story_audio_play_list_fragment = 0x7f0d031b;

  public static final int v2story_audio_play_list_item = 0x7f0d031c;

  public static final int v2story_audio_play_list_popup = 0x7f0d031d;

  public static final int v2story_audio_share_popup = 0x7f0d031e;

  public static final int v2story_audio_timer_popup = 0x7f0d031f;

  /**
   * The view_ entries take 0x0320 = 800 to 0x0327 = 807, the last eight values.
   * view_notify_dark_play and view_notify_play (0x0321, 0x0323) differ in name by one word and in
   * value by two.
   */
  public static final int view_exo_player = 0x7f0d0320;

  public static final int view_notify_dark_play = 0x7f0d0321;

  public static final int view_notify_dark_play_big = 0x7f0d0322;

  public static final int view_notify_play = 0x7f0d0323;

  public static final int view_notify_play_big = 0x7f0d0324;

  public static final int view_video_play_bg = 0x7f0d0325;

  public static final int view_video_play_error = 0x7f0d0326;

  /**
   * The last entry is at 0x0327 = 807, so the table holds 808 values, 0x7f0d0000 through
   * 0x7f0d0327. A new field continuing the pattern would take 0x7f0d0328, position 808. Nothing in
   * this class reads a count or a maximum, so no other line depends on which entry is last.
   */
  public static final int view_video_play_loading = 0x7f0d0327;

  /**
   * With this private constructor declared, Java adds no public default one, so no code outside
   * this class can create an instance. The class has no instance fields, so an instance would
   * carry nothing anyway.
   */
  private R$layout() {}
}

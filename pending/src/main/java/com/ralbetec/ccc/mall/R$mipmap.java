/*
 * Holds the integer IDs that the Android resource system assigns to mipmap images, so code can
 * pass them to resource lookups instead of using names. Each value follows the standard 0xPPTTEEEE
 * layout: package byte 0x7f, type byte 0x0f shared by every field here, and a 16-bit entry index.
 * The fields are compile-time constants, so callers copy the values in when they are compiled, and
 * editing a value here does not change classes already built against it. The class only carries
 * data, with no state and no calls to order.
 */
package com.ralbetec.ccc.mall;

/**
 * Fields are listed in entry-index order rather than alphabetical order: the browser_ block
 * follows the selsaria_ block, and the mall_ block follows both.
 */
public final class R$mipmap {
  public static final int selsaria_arrow_right_100 = 0x7f0f0000;

  public static final int selsaria_arrow_right_96 = 0x7f0f0001;

  public static final int selsaria_ic_capture = 0x7f0f0002;

  public static final int selsaria_ic_config_failed = 0x7f0f0003;

  public static final int selsaria_ic_config_success = 0x7f0f0004;

  public static final int selsaria_ic_connect_net_failed = 0x7f0f0005;

  public static final int selsaria_ic_device_cover_default = 0x7f0f0006;

  public static final int selsaria_ic_device_info_collapse = 0x7f0f0007;

  public static final int selsaria_ic_device_info_expand = 0x7f0f0008;

  public static final int selsaria_ic_dialog_common_close = 0x7f0f0009;

  public static final int selsaria_ic_dialog_common_header = 0x7f0f000a;

  public static final int selsaria_ic_dialog_common_unbind_header = 0x7f0f000b;

  public static final int selsaria_ic_dialog_toast_normal = 0x7f0f000c;

  public static final int selsaria_ic_dialog_toast_succ = 0x7f0f000d;

  /**
   * The twelve numbered entries take consecutive indexes 0x000e through 0x0019, so entry n has ID
   * 0x7f0f000d + n; for example, 05 gives 0x7f0f000d + 5 = 0x7f0f0012.
   */
  public static final int selsaria_ic_loading_white_01 = 0x7f0f000e;

  public static final int selsaria_ic_loading_white_02 = 0x7f0f000f;

  public static final int selsaria_ic_loading_white_03 = 0x7f0f0010;

  public static final int selsaria_ic_loading_white_04 = 0x7f0f0011;

  public static final int selsaria_ic_loading_white_05 = 0x7f0f0012;

  public static final int selsaria_ic_loading_white_06 = 0x7f0f0013;

  public static final int selsaria_ic_loading_white_07 = 0x7f0f0014;

  public static final int selsaria_ic_loading_white_08 = 0x7f0f0015;

  public static final int selsaria_ic_loading_white_09 = 0x7f0f0016;

  public static final int selsaria_ic_loading_white_10 = 0x7f0f0017;

  public static final int selsaria_ic_loading_white_11 = 0x7f0f0018;

  public static final int selsaria_ic_loading_white_12 = 0x7f0f0019;

  public static final int selsaria_ic_mem_file_mp3 = 0x7f0f001a;

  public static final int selsaria_ic_mem_file_rec = 0x7f0f001b;

  public static final int selsaria_ic_mem_folder = 0x7f0f001c;

  public static final int selsaria_ic_presentation_reload = 0x7f0f001d;

  public static final int selsaria_ic_pwd = 0x7f0f001e;

  public static final int selsaria_ic_search_hit = 0x7f0f001f;

  public static final int selsaria_ic_wifi_config = 0x7f0f0020;

  public static final int selsaria_ic_wifi_name = 0x7f0f0021;

  public static final int selsaria_img_select_title_dec = 0x7f0f0022;

  public static final int selsaria_item_device_info_vip_icon = 0x7f0f0023;

  public static final int browser_album_icon = 0x7f0f0024;

  public static final int browser_applet_icon = 0x7f0f0025;

  public static final int browser_browser_icon = 0x7f0f0026;

  public static final int browser_change_size_icon = 0x7f0f0027;

  public static final int browser_copy_link_icon = 0x7f0f0028;

  public static final int browser_default_back_icon = 0x7f0f0029;

  public static final int browser_default_close_icon = 0x7f0f002a;

  public static final int browser_default_more_icon = 0x7f0f002b;

  /**
   * The eight numbered entries run from 0x002c to 0x0033, so anim n has ID 0x7f0f002b + n; for
   * example, anim3 gives 0x7f0f002b + 3 = 0x7f0f002e.
   */
  public static final int browser_loading_anim1 = 0x7f0f002c;

  public static final int browser_loading_anim2 = 0x7f0f002d;

  public static final int browser_loading_anim3 = 0x7f0f002e;

  public static final int browser_loading_anim4 = 0x7f0f002f;

  public static final int browser_loading_anim5 = 0x7f0f0030;

  public static final int browser_loading_anim6 = 0x7f0f0031;

  public static final int browser_loading_anim7 = 0x7f0f0032;

  public static final int browser_loading_anim8 = 0x7f0f0033;

  public static final int browser_network_error_default_icon = 0x7f0f0034;

  public static final int browser_qq_icon = 0x7f0f0035;

  public static final int browser_qqzone_icon = 0x7f0f0036;

  public static final int browser_refresh_icon = 0x7f0f0037;

  public static final int browser_screenshot_icon = 0x7f0f0038;

  public static final int browser_seekbar_thumb = 0x7f0f0039;

  public static final int browser_wechat_icon = 0x7f0f003a;

  public static final int browser_wechat_moments_icon = 0x7f0f003b;

  public static final int browser_weibo_icon = 0x7f0f003c;

  /**
   * The entry index jumps from 0x003c to 0x0042 here, so IDs in this class are not contiguous, and
   * an ID cannot be reached by offsetting from a neighbour across this gap.
   */
  public static final int mall_bg_player_timer = 0x7f0f0042;

  public static final int mall_ic_arrow_down_black = 0x7f0f0043;

  public static final int mall_ic_capture_err = 0x7f0f0044;

  public static final int mall_ic_choose_device_black = 0x7f0f0045;

  public static final int mall_ic_device_float_bg = 0x7f0f0046;

  public static final int mall_ic_play_commend = 0x7f0f0047;

  public static final int mall_ic_play_count = 0x7f0f0048;

  public static final int mall_ic_play_total_time = 0x7f0f0049;

  public static final int mall_ic_report_recent_read = 0x7f0f004a;

  public static final int mall_ic_report_recommend = 0x7f0f004b;

  public static final int mall_ic_report_share = 0x7f0f004c;

  public static final int mall_player_ic_album = 0x7f0f004d;

  public static final int mall_player_mode_recycle = 0x7f0f004e;

  public static final int mall_player_mode_seq = 0x7f0f004f;

  public static final int mall_player_mode_shuffle = 0x7f0f0050;

  public static final int mall_player_next_red = 0x7f0f0051;

  public static final int mall_player_next_white = 0x7f0f0052;

  public static final int mall_player_pad_white = 0x7f0f0053;

  public static final int mall_player_pause_red = 0x7f0f0054;

  public static final int mall_player_pause_white = 0x7f0f0055;

  public static final int mall_player_pen_cover_bg_white = 0x7f0f0056;

  public static final int mall_player_phone_blue = 0x7f0f0057;

  public static final int mall_player_phone_white = 0x7f0f0058;

  public static final int mall_player_play_red = 0x7f0f0059;

  public static final int mall_player_play_white = 0x7f0f005a;

  public static final int mall_player_previous_red = 0x7f0f005b;

  public static final int mall_player_timer_item_selected = 0x7f0f005c;

  public static final int mall_player_timer_red = 0x7f0f005d;

  public static final int mall_qrcode_default_scan_line = 0x7f0f005e;

  /**
   * The two qrcode_ fields take indexes 0x005f and 0x0060, right after
   * mall_qrcode_default_scan_line at 0x005e. All three are distinct IDs, so swapping one name for
   * another changes which image is loaded.
   */
  public static final int qrcode_default_grid_scan_line = 0x7f0f005f;

  public static final int qrcode_default_scan_line = 0x7f0f0060;

  /**
   * Private, so no instance can ever be created and every use goes through the static fields.
   */
  private R$mipmap() {}
}

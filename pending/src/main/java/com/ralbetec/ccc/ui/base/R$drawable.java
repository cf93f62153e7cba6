/*
 * Lists the drawable resource identifiers this UI package refers to, one public static final int
 * each, in ascending order, in a final class that cannot be instantiated. Several names come in
 * sets of a base, a _pressed or _disable variant and a _selector for the 3c, alert and story
 * button families. The constants are plain ints, so the members of a set are tied together only by
 * name and by whatever resource files use them.
 */
package com.ralbetec.ccc.ui.base;

public final class R$drawable {
  public static final int selsaria_bg_progress_blue_indeterminate = 0x7f08015e;

  public static final int selsaria_bg_progress_indeterminate = 0x7f08015f;

  public static final int selsaria_btn_3c_cancel = 0x7f080168;

  public static final int selsaria_btn_3c_cancel_pressed = 0x7f080169;

  public static final int selsaria_btn_3c_cancel_selector = 0x7f08016a;

  /**
   * The 3c submit set is consecutive: the base is 0x7f08016b, the _disable variant 0x7f08016c, the
   * _pressed variant 0x7f08016d and the _selector 0x7f08016e.
   */
  public static final int selsaria_btn_3c_submit = 0x7f08016b;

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

  public static final int selsaria_ic_dialog_input_clear = 0x7f0801a9;

  public static final int selsaria_ic_dialog_update = 0x7f0801aa;

  public static final int selsaria_ic_home_up = 0x7f0801ab;

  public static final int selsaria_ic_home_up_white = 0x7f0801ac;

  /**
   * The radio off and on icons are neighbours, 0x7f0801d2 and 0x7f0801d3, as are the switch close
   * and open icons at 0x7f0801fc and 0x7f0801fd.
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
   * The ccc_ entries run consecutively from 0x7f080277 to 0x7f08027c.
   */
  public static final int ccc_ic_bg = 0x7f080277;

  public static final int ccc_ui_base_dialog_download_header = 0x7f080278;

  public static final int ccc_ui_base_ic_common_load_error = 0x7f080279;

  public static final int ccc_ui_base_ic_list_empty = 0x7f08027a;

  public static final int ccc_ui_dialog_big_pic_close = 0x7f08027b;

  public static final int ccc_ui_ic_placeholder = 0x7f08027c;

  /**
   * The last two entries jump to 0x7f0803e6 and 0x7f0806d6, far from the blocks above.
   */
  public static final int img_radio_on_big = 0x7f0803e6;

  public static final int test_head = 0x7f0806d6;

  private R$drawable() {
  }
}

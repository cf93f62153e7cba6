/*
 * Maps the layout resource names of this UI package to int identifiers in ascending order, in a
 * final class whose private constructor prevents instances. The selsaria_ entries come first, from
 * 0x7f0d0083 to 0x7f0d00fb with gaps. They are followed by ccc_common_page_bg_layout and the three
 * ui_3c_ layouts, which are consecutive from 0x7f0d0314 to 0x7f0d0316.
 */
package com.ralbetec.ccc.ui.base;

public final class R$layout {
  public static final int selsaria_common_blank = 0x7f0d0083;

  public static final int selsaria_common_btn_radio = 0x7f0d0084;

  public static final int selsaria_common_btn_switch = 0x7f0d0085;

  public static final int selsaria_common_header = 0x7f0d0087;

  public static final int selsaria_common_submit_btn = 0x7f0d0088;

  public static final int selsaria_dialog_big_pic = 0x7f0d008a;

  public static final int selsaria_dialog_common = 0x7f0d008b;

  public static final int selsaria_dialog_input_content_view = 0x7f0d008c;

  public static final int selsaria_dialog_select = 0x7f0d008d;

  public static final int selsaria_dialog_switch_content_view = 0x7f0d008e;

  public static final int selsaria_dialog_text_content_view = 0x7f0d008f;

  public static final int selsaria_dialog_toast = 0x7f0d0090;

  public static final int selsaria_fragment_host = 0x7f0d00ae;

  public static final int selsaria_fragment_page = 0x7f0d00af;

  public static final int selsaria_popup_float_bar_view = 0x7f0d00ed;

  public static final int selsaria_refresh_layout = 0x7f0d00f4;

  /**
   * This entry and the three selsaria_status_ layouts after it are consecutive, 0x7f0d00f8 to
   * 0x7f0d00fb.
   */
  public static final int selsaria_static_status_loading = 0x7f0d00f8;

  public static final int selsaria_status_loading = 0x7f0d00f9;

  public static final int selsaria_status_network_error = 0x7f0d00fa;

  public static final int selsaria_status_no_data = 0x7f0d00fb;

  public static final int ccc_common_page_bg_layout = 0x7f0d011f;

  public static final int ui_3c_common_status_bar = 0x7f0d0314;

  public static final int ui_3c_flex_image_view = 0x7f0d0315;

  public static final int ui_3c_flex_pag_image_view = 0x7f0d0316;

  private R$layout() {
  }
}

/*
 * Holds the id values this UI package uses to find views in its layouts and to name other id-type
 * values, one public static final int per name. All values shown are distinct and rise from top to
 * bottom. The names mix view-style entries such as tv_title or rv with plain words such as center,
 * fitXY, matrix, left and right. Here they are all the same kind of int and differ only by value,
 * so code that compares ids cannot tell the two sorts apart except by which constant it names.
 */
package com.ralbetec.ccc.ui.base;

public final class R$id {
  public static final int btn_retry = 0x7f0a017d;

  public static final int btn_submit = 0x7f0a0180;

  /**
   * In this table the values rise in the same order as the names sort character by character, with
   * uppercase before underscore and underscore before lowercase; tvDetail and tvTitle therefore
   * come before tv_bottom.
   */
  public static final int center = 0x7f0a0193;

  /**
   * center, centerCrop and centerInside take the consecutive values 0x7f0a0193 to 0x7f0a0195.
   */
  public static final int centerCrop = 0x7f0a0194;

  public static final int centerInside = 0x7f0a0195;

  public static final int cl_bg = 0x7f0a01c1;

  public static final int cl_btn = 0x7f0a01c7;

  public static final int cl_content = 0x7f0a01d2;

  public static final int cl_footer_container = 0x7f0a01e9;

  public static final int cl_fragment_host_root = 0x7f0a01ea;

  public static final int cl_header_container = 0x7f0a01ee;

  public static final int cl_load_container = 0x7f0a0207;

  public static final int cl_page_container = 0x7f0a0219;

  public static final int cl_root = 0x7f0a0233;

  /**
   * The common_dialog_big_pic_ ids, 0x7f0a0279 to 0x7f0a027b, are consecutive, while the
   * common_dialog_cs_ ids start at 0x7f0a027d, leaving a gap at 0x7f0a027c.
   */
  public static final int common_dialog_big_pic_cl = 0x7f0a0279;

  public static final int common_dialog_big_pic_close = 0x7f0a027a;

  public static final int common_dialog_big_pic_img = 0x7f0a027b;

  public static final int common_dialog_cs_bottom = 0x7f0a027d;

  public static final int common_dialog_cs_btn_end = 0x7f0a027e;

  public static final int common_dialog_cs_btn_start = 0x7f0a027f;

  public static final int common_dialog_cs_end = 0x7f0a0280;

  public static final int common_dialog_cs_start = 0x7f0a0281;

  public static final int cv_container = 0x7f0a0304;

  public static final int dashLine = 0x7f0a0306;

  public static final int et_input = 0x7f0a03df;

  /**
   * fitCenter, fitEnd and fitStart are consecutive at 0x7f0a0433 to 0x7f0a0435, but fitXY is
   * 0x7f0a0437, so this set cannot be walked by adding one.
   */
  public static final int fitCenter = 0x7f0a0433;

  public static final int fitEnd = 0x7f0a0434;

  public static final int fitStart = 0x7f0a0435;

  public static final int fitXY = 0x7f0a0437;

  public static final int fl_content_container = 0x7f0a043d;

  /**
   * The three flex_image_view_ ids are consecutive, 0x7f0a0446 to 0x7f0a0448.
   */
  public static final int flex_image_view_anim_background_view = 0x7f0a0446;

  public static final int flex_image_view_anim_view = 0x7f0a0447;

  public static final int flex_image_view_static_view = 0x7f0a0448;

  public static final int glide_round_tag = 0x7f0a046e;

  public static final int gp_header = 0x7f0a047f;

  public static final int h_header = 0x7f0a049d;

  public static final int ifv_anchor_view = 0x7f0a04c1;

  public static final int iv_bg = 0x7f0a0520;

  public static final int iv_bg_cancel = 0x7f0a0521;

  public static final int iv_bg_confirm = 0x7f0a0522;

  public static final int iv_clear = 0x7f0a053c;

  public static final int iv_common_bg_bottom = 0x7f0a0546;

  public static final int iv_error_icon = 0x7f0a056b;

  public static final int iv_home_up = 0x7f0a0581;

  public static final int iv_icon = 0x7f0a0583;

  public static final int iv_mask_bottom = 0x7f0a0595;

  public static final int iv_mask_top = 0x7f0a0596;

  public static final int iv_no_data_icon = 0x7f0a05a4;

  public static final int iv_radio = 0x7f0a05c5;

  public static final int iv_sub_title = 0x7f0a05eb;

  public static final int iv_submit = 0x7f0a05ed;

  public static final int iv_submit_icon = 0x7f0a05ee;

  public static final int iv_switch = 0x7f0a05f0;

  public static final int iv_title_dec_left = 0x7f0a05fa;

  public static final int iv_title_dec_right = 0x7f0a05fb;

  /**
   * left and right sit far apart, 0x7f0a061b and 0x7f0a08fd, because their names sort far apart.
   */
  public static final int left = 0x7f0a061b;

  public static final int matrix = 0x7f0a0724;

  /**
   * medium, medium_er, regular and semibold are likewise scattered, at 0x7f0a0727, 0x7f0a0728,
   * 0x7f0a08ec and 0x7f0a09aa.
   */
  public static final int medium = 0x7f0a0727;

  public static final int medium_er = 0x7f0a0728;

  public static final int out_layout = 0x7f0a07c1;

  public static final int overlay_fl_container = 0x7f0a07c6;

  public static final int page_refresh_layout = 0x7f0a07d4;

  public static final int pb_loading = 0x7f0a07e5;

  public static final int pb_request = 0x7f0a07e7;

  public static final int pressed = 0x7f0a083d;

  public static final int regular = 0x7f0a08ec;

  public static final int right = 0x7f0a08fd;

  public static final int ripple = 0x7f0a0902;

  public static final int rv = 0x7f0a094f;

  public static final int rv_refresh = 0x7f0a096b;

  /**
   * The s_ ids are not a single run: s_end is 0x7f0a0976, then s_message and s_start follow at
   * 0x7f0a0978 and 0x7f0a0979.
   */
  public static final int s_end = 0x7f0a0976;

  public static final int s_message = 0x7f0a0978;

  public static final int s_start = 0x7f0a0979;

  public static final int s_title = 0x7f0a097a;

  public static final int selected = 0x7f0a09a8;

  public static final int semibold = 0x7f0a09aa;

  public static final int sp_btn_top = 0x7f0a09f0;

  public static final int sp_default_header = 0x7f0a09fa;

  public static final int sp_sub_click = 0x7f0a0a40;

  public static final int sp_title_top = 0x7f0a0a51;

  public static final int tvDetail = 0x7f0a0bec;

  public static final int tvTitle = 0x7f0a0bfe;

  public static final int tv_bottom = 0x7f0a0c3a;

  public static final int tv_common_bg_color = 0x7f0a0c49;

  public static final int tv_common_status_bar = 0x7f0a0c4c;

  public static final int tv_confirm = 0x7f0a0c50;

  public static final int tv_edit_message = 0x7f0a0c6f;

  public static final int tv_error_msg = 0x7f0a0c71;

  public static final int tv_first = 0x7f0a0c81;

  public static final int tv_guide_line = 0x7f0a0c87;

  public static final int tv_message = 0x7f0a0cb3;

  public static final int tv_no_data_msg = 0x7f0a0cc2;

  public static final int tv_second = 0x7f0a0cfa;

  public static final int tv_select_title = 0x7f0a0cfe;

  public static final int tv_sub_title = 0x7f0a0d12;

  public static final int tv_switch_tips = 0x7f0a0d17;

  public static final int tv_title = 0x7f0a0d26;

  public static final int ui_base_flex_pag_uri = 0x7f0a0d3e;

  public static final int v_forbidden = 0x7f0a0d69;

  public static final int v_switch = 0x7f0a0d77;

  /**
   * ver sorts after v_switch because the underscore is ordered before lowercase letters, giving
   * 0x7f0a0d84 after 0x7f0a0d77.
   */
  public static final int ver = 0x7f0a0d84;

  public static final int wheelView = 0x7f0a0d9f;

  /**
   * Private constructor keeps this a constants-only holder.
   */
  private R$id() {
  }
}

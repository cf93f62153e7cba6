/*
 * Holds one int identifier per custom view attribute of this UI package, so layout and view code
 * can refer to an attribute by name rather than by raw number. The class has no behaviour: it is
 * final and its private constructor blocks instances, leaving only the constants. The values rise
 * from top to bottom and are grouped by name prefix. R$styleable repeats these exact values inside
 * its arrays, so an entry here and its slot there must stay equal for lookups by position to
 * match.
 */
package com.ralbetec.ccc.ui.base;

public final class R$attr {
  /**
   * The ten ccl_ values run without gaps from 0x7f0400aa to 0x7f0400b3, in the same order as
   * R$styleable.CommonConstrainLayout, positions 0 to 9.
   */
  public static final int ccl_is_pad_fix_widget_enable = 0x7f0400aa;

  public static final int ccl_is_pad_fix_widget_factor = 0x7f0400ab;

  public static final int ccl_is_pad_fix_widget_ratio = 0x7f0400ac;

  public static final int ccl_is_use_to_shadow = 0x7f0400ad;

  public static final int ccl_only_tools_preview_is_pad_ui = 0x7f0400ae;

  public static final int ccl_round = 0x7f0400af;

  public static final int ccl_round_enable = 0x7f0400b0;

  public static final int ccl_round_fix_enable = 0x7f0400b1;

  public static final int ccl_round_fix_factor = 0x7f0400b2;

  public static final int ccl_round_percent = 0x7f0400b3;

  /**
   * The eight cetv_ values, 0x7f0400b4 to 0x7f0400bb, follow straight after the ccl_ group and
   * fill R$styleable.CommonEditText in this order.
   */
  public static final int cetv_auto_fix_enable = 0x7f0400b4;

  public static final int cetv_fix_font_factor = 0x7f0400b5;

  public static final int cetv_round = 0x7f0400b6;

  public static final int cetv_round_enable = 0x7f0400b7;

  public static final int cetv_round_fix_enable = 0x7f0400b8;

  public static final int cetv_round_fix_factor = 0x7f0400b9;

  public static final int cetv_round_percent = 0x7f0400ba;

  public static final int cetv_text_widget = 0x7f0400bb;

  /**
   * Has no prefix, yet R$styleable.ShadowLayout lists this value first, at position 0, ahead of
   * the hl_ group.
   */
  public static final int clickable = 0x7f0400eb;

  /**
   * The three crb_ values fill R$styleable.CommonRadioButton, with crb_is_on at position 0.
   */
  public static final int crb_is_on = 0x7f040194;

  public static final int crb_res_off = 0x7f040195;

  public static final int crb_res_on = 0x7f040196;

  /**
   * Sole entry of R$styleable.CommonSpace, so its index there is 0.
   */
  public static final int cs_is_really_draw = 0x7f040199;

  public static final int csb_btn_color = 0x7f04019a;

  public static final int csb_btn_icon_res = 0x7f04019b;

  public static final int csb_text = 0x7f04019c;

  public static final int csb_text_rec = 0x7f04019d;

  public static final int csb_text_size = 0x7f04019e;

  /**
   * The ctv_ suffixes match the cetv_ ones, but the values differ (0x7f04019f to 0x7f0401a6), so
   * the two groups are distinct attributes.
   */
  public static final int ctv_auto_fix_enable = 0x7f04019f;

  public static final int ctv_fix_font_factor = 0x7f0401a0;

  public static final int ctv_round = 0x7f0401a1;

  public static final int ctv_round_enable = 0x7f0401a2;

  public static final int ctv_round_fix_enable = 0x7f0401a3;

  public static final int ctv_round_fix_factor = 0x7f0401a4;

  public static final int ctv_round_percent = 0x7f0401a5;

  public static final int ctv_text_widget = 0x7f0401a6;

  public static final int fiv_error = 0x7f040223;

  public static final int fiv_placeholder = 0x7f040224;

  public static final int fiv_scale_type = 0x7f040225;

  /**
   * The hl_ values run without gaps from 0x7f040262 to 0x7f040282 and fill positions 1 to 33 of
   * R$styleable.ShadowLayout; hl_shadowColor, 0x7f04026e, is at position 13.
   */
  public static final int hl_angle = 0x7f040262;

  public static final int hl_bindTextView = 0x7f040263;

  public static final int hl_centerColor = 0x7f040264;

  public static final int hl_cornerRadius = 0x7f040265;

  public static final int hl_cornerRadius_leftBottom = 0x7f040266;

  public static final int hl_cornerRadius_leftTop = 0x7f040267;

  public static final int hl_cornerRadius_rightBottom = 0x7f040268;

  public static final int hl_cornerRadius_rightTop = 0x7f040269;

  public static final int hl_endColor = 0x7f04026a;

  public static final int hl_layoutBackground = 0x7f04026b;

  public static final int hl_layoutBackground_clickFalse = 0x7f04026c;

  public static final int hl_layoutBackground_true = 0x7f04026d;

  public static final int hl_shadowColor = 0x7f04026e;

  public static final int hl_shadowHidden = 0x7f04026f;

  public static final int hl_shadowHiddenBottom = 0x7f040270;

  public static final int hl_shadowHiddenLeft = 0x7f040271;

  public static final int hl_shadowHiddenRight = 0x7f040272;

  public static final int hl_shadowHiddenTop = 0x7f040273;

  public static final int hl_shadowLimit = 0x7f040274;

  public static final int hl_shadowOffsetX = 0x7f040275;

  public static final int hl_shadowOffsetY = 0x7f040276;

  public static final int hl_shadowSymmetry = 0x7f040277;

  public static final int hl_shapeMode = 0x7f040278;

  public static final int hl_startColor = 0x7f040279;

  public static final int hl_strokeColor = 0x7f04027a;

  public static final int hl_strokeColor_true = 0x7f04027b;

  public static final int hl_strokeWith = 0x7f04027c;

  public static final int hl_stroke_dashGap = 0x7f04027d;

  public static final int hl_stroke_dashWidth = 0x7f04027e;

  public static final int hl_text = 0x7f04027f;

  public static final int hl_textColor = 0x7f040280;

  public static final int hl_textColor_true = 0x7f040281;

  public static final int hl_text_true = 0x7f040282;

  /**
   * ios, leftSwipe and swipeEnable are far apart in value but sit together at positions 0 to 2 of
   * R$styleable.SwipeMenuLayout.
   */
  public static final int ios = 0x7f0402b5;

  public static final int leftSwipe = 0x7f040338;

  public static final int rwv_orientation = 0x7f04047f;

  public static final int swipeEnable = 0x7f040537;

  /**
   * The wv_ values 0x7f0405f1 to 0x7f0405f7 fill R$styleable.WheelView in this order.
   */
  public static final int wv_dividerColor = 0x7f0405f1;

  public static final int wv_dividerWidth = 0x7f0405f2;

  public static final int wv_gravity = 0x7f0405f3;

  public static final int wv_lineSpacingMultiplier = 0x7f0405f4;

  public static final int wv_textColorCenter = 0x7f0405f5;

  public static final int wv_textColorOut = 0x7f0405f6;

  public static final int wv_textSize = 0x7f0405f7;

  private R$attr() {
  }
}

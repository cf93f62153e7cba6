/*
 * Groups the attribute identifiers from R$attr into one int array per styled view and gives each
 * attribute an index constant naming its position in that array. For an array X and attribute y,
 * the constant X_y is the slot where y's R$attr value sits in X: CommonConstrainLayout_ccl_round
 * is 5, and CommonConstrainLayout[5] is 0x7f0400af, the value of R$attr.ccl_round. Each array
 * shown lists its values in ascending order, and its index constants count up from 0 without gaps.
 * Reordering an array without renumbering its constants would make the indices point at the wrong
 * attributes.
 */
package com.ralbetec.ccc.ui.base;

public final class R$styleable {
  /**
   * Ten entries, the ccl_ values 0x7f0400aa to 0x7f0400b3; the index constants below run from 0 to
   * 9.
   */
  public static final int[] CommonConstrainLayout = new int[] {
    0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae,
    0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3
  };

  public static final int CommonConstrainLayout_ccl_is_pad_fix_widget_enable = 0;

  public static final int CommonConstrainLayout_ccl_is_pad_fix_widget_factor = 1;

  public static final int CommonConstrainLayout_ccl_is_pad_fix_widget_ratio = 2;

  public static final int CommonConstrainLayout_ccl_is_use_to_shadow = 3;

  public static final int CommonConstrainLayout_ccl_only_tools_preview_is_pad_ui = 4;

  public static final int CommonConstrainLayout_ccl_round = 5;

  public static final int CommonConstrainLayout_ccl_round_enable = 6;

  public static final int CommonConstrainLayout_ccl_round_fix_enable = 7;

  public static final int CommonConstrainLayout_ccl_round_fix_factor = 8;

  public static final int CommonConstrainLayout_ccl_round_percent = 9;

  /**
   * Eight cetv_ values; CommonEditText_cetv_text_widget, index 7, reads the last slot, 0x7f0400bb.
   */
  public static final int[] CommonEditText = new int[] {
    0x7f0400b4, 0x7f0400b5, 0x7f0400b6, 0x7f0400b7, 0x7f0400b8,
    0x7f0400b9, 0x7f0400ba, 0x7f0400bb
  };

  public static final int CommonEditText_cetv_auto_fix_enable = 0;

  public static final int CommonEditText_cetv_fix_font_factor = 1;

  public static final int CommonEditText_cetv_round = 2;

  public static final int CommonEditText_cetv_round_enable = 3;

  public static final int CommonEditText_cetv_round_fix_enable = 4;

  public static final int CommonEditText_cetv_round_fix_factor = 5;

  public static final int CommonEditText_cetv_round_percent = 6;

  public static final int CommonEditText_cetv_text_widget = 7;

  /**
   * Three entries; CommonRadioButton_crb_res_on is 2, the slot holding 0x7f040196.
   */
  public static final int[] CommonRadioButton = new int[] {
    0x7f040194, 0x7f040195, 0x7f040196
  };

  public static final int CommonRadioButton_crb_is_on = 0;

  public static final int CommonRadioButton_crb_res_off = 1;

  public static final int CommonRadioButton_crb_res_on = 2;

  /**
   * A one-element array, so its only valid index is 0.
   */
  public static final int[] CommonSpace = new int[] {
    0x7f040199
  };

  public static final int CommonSpace_cs_is_really_draw = 0;

  /**
   * Five csb_ entries at positions 0 to 4; csb_text_rec at 3 holds 0x7f04019d.
   */
  public static final int[] CommonSubmitButton = new int[] {
    0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e
  };

  public static final int CommonSubmitButton_csb_btn_color = 0;

  public static final int CommonSubmitButton_csb_btn_icon_res = 1;

  public static final int CommonSubmitButton_csb_text = 2;

  public static final int CommonSubmitButton_csb_text_rec = 3;

  public static final int CommonSubmitButton_csb_text_size = 4;

  /**
   * Same shape of eight as CommonEditText but filled with the ctv_ values, so index 2 reads
   * 0x7f0401a1 here and 0x7f0400b6 there.
   */
  public static final int[] CommonTextView = new int[] {
    0x7f04019f, 0x7f0401a0, 0x7f0401a1, 0x7f0401a2, 0x7f0401a3,
    0x7f0401a4, 0x7f0401a5, 0x7f0401a6
  };

  public static final int CommonTextView_ctv_auto_fix_enable = 0;

  public static final int CommonTextView_ctv_fix_font_factor = 1;

  public static final int CommonTextView_ctv_round = 2;

  public static final int CommonTextView_ctv_round_enable = 3;

  public static final int CommonTextView_ctv_round_fix_enable = 4;

  public static final int CommonTextView_ctv_round_fix_factor = 5;

  public static final int CommonTextView_ctv_round_percent = 6;

  public static final int CommonTextView_ctv_text_widget = 7;

  /**
   * fiv_scale_type, index 2, reads 0x7f040225.
   */
  public static final int[] FlexImageView = new int[] {
    0x7f040223, 0x7f040224, 0x7f040225
  };

  public static final int FlexImageView_fiv_error = 0;

  public static final int FlexImageView_fiv_placeholder = 1;

  public static final int FlexImageView_fiv_scale_type = 2;

  /**
   * A single entry, read at index 0.
   */
  public static final int[] RefreshWrapperView = new int[] {
    0x7f04047f
  };

  public static final int RefreshWrapperView_rwv_orientation = 0;

  /**
   * 34 entries: R$attr.clickable at position 0, then the 33 hl_ values at 1 to 33. Because
   * clickable comes first, each hl_ index is one more than that attribute's distance from
   * hl_angle; hl_shadowColor is 12 above 0x7f040262 and so has index 13.
   */
  public static final int[] ShadowLayout = new int[] {
    0x7f0400eb, 0x7f040262, 0x7f040263, 0x7f040264, 0x7f040265,
    0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a,
    0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f,
    0x7f040270, 0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274,
    0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279,
    0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e,
    0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282
  };

  /**
   * Points at R$attr.clickable, the one entry in this array without the hl_ prefix.
   */
  public static final int ShadowLayout_clickable = 0;

  public static final int ShadowLayout_hl_angle = 1;

  public static final int ShadowLayout_hl_bindTextView = 2;

  public static final int ShadowLayout_hl_centerColor = 3;

  public static final int ShadowLayout_hl_cornerRadius = 4;

  public static final int ShadowLayout_hl_cornerRadius_leftBottom = 5;

  public static final int ShadowLayout_hl_cornerRadius_leftTop = 6;

  public static final int ShadowLayout_hl_cornerRadius_rightBottom = 7;

  public static final int ShadowLayout_hl_cornerRadius_rightTop = 8;

  public static final int ShadowLayout_hl_endColor = 9;

  public static final int ShadowLayout_hl_layoutBackground = 10;

  public static final int ShadowLayout_hl_layoutBackground_clickFalse = 11;

  public static final int ShadowLayout_hl_layoutBackground_true = 12;

  public static final int ShadowLayout_hl_shadowColor = 13;

  public static final int ShadowLayout_hl_shadowHidden = 14;

  public static final int ShadowLayout_hl_shadowHiddenBottom = 15;

  public static final int ShadowLayout_hl_shadowHiddenLeft = 16;

  public static final int ShadowLayout_hl_shadowHiddenRight = 17;

  public static final int ShadowLayout_hl_shadowHiddenTop = 18;

  public static final int ShadowLayout_hl_shadowLimit = 19;

  public static final int ShadowLayout_hl_shadowOffsetX = 20;

  public static final int ShadowLayout_hl_shadowOffsetY = 21;

  public static final int ShadowLayout_hl_shadowSymmetry = 22;

  public static final int ShadowLayout_hl_shapeMode = 23;

  public static final int ShadowLayout_hl_startColor = 24;

  public static final int ShadowLayout_hl_strokeColor = 25;

  public static final int ShadowLayout_hl_strokeColor_true = 26;

  public static final int ShadowLayout_hl_strokeWith = 27;

  public static final int ShadowLayout_hl_stroke_dashGap = 28;

  public static final int ShadowLayout_hl_stroke_dashWidth = 29;

  public static final int ShadowLayout_hl_text = 30;

  public static final int ShadowLayout_hl_textColor = 31;

  public static final int ShadowLayout_hl_textColor_true = 32;

  public static final int ShadowLayout_hl_text_true = 33;

  /**
   * The three values lie far apart (0x7f0402b5, 0x7f040338, 0x7f040537) yet take positions 0 to 2
   * in rising order.
   */
  public static final int[] SwipeMenuLayout = new int[] {
    0x7f0402b5, 0x7f040338, 0x7f040537
  };

  public static final int SwipeMenuLayout_ios = 0;

  public static final int SwipeMenuLayout_leftSwipe = 1;

  public static final int SwipeMenuLayout_swipeEnable = 2;

  /**
   * Seven wv_ entries; WheelView_wv_textSize, index 6, reads 0x7f0405f7.
   */
  public static final int[] WheelView = new int[] {
    0x7f0405f1, 0x7f0405f2, 0x7f0405f3, 0x7f0405f4, 0x7f0405f5,
    0x7f0405f6, 0x7f0405f7
  };

  public static final int WheelView_wv_dividerColor = 0;

  public static final int WheelView_wv_dividerWidth = 1;

  public static final int WheelView_wv_gravity = 2;

  public static final int WheelView_wv_lineSpacingMultiplier = 3;

  public static final int WheelView_wv_textColorCenter = 4;

  public static final int WheelView_wv_textColorOut = 5;

  public static final int WheelView_wv_textSize = 6;

  /**
   * Private constructor; the class only carries the arrays and indices above.
   */
  private R$styleable() {
  }
}

/*
 * Maps the color resource names of this UI package to int identifiers, one public static final int
 * each, with no methods and no instances allowed. The values rise from top to bottom but with
 * gaps, for instance 0x7f060040 for black and then 0x7f060043, so no entry can be worked out from
 * its neighbour and each must be read by name. A suffix such as 242B33 is only part of the name.
 * The shown code holds no color value, only the identifier under which one is stored.
 */
package com.ralbetec.ccc.ui.base;

public final class R$color {
  /**
   * black and white stand outside the prefixed groups; white comes after them as the largest
   * value, 0x7f060282.
   */
  public static final int black = 0x7f060040;

  /**
   * The selsaria_color_ entries run from 0x7f060043 to 0x7f060097 with gaps between many
   * neighbours.
   */
  public static final int selsaria_color_20_BEBEBE = 0x7f060043;

  public static final int selsaria_color_242B33 = 0x7f060044;

  public static final int selsaria_color_333333 = 0x7f060047;

  public static final int selsaria_color_51B4EB = 0x7f06004f;

  public static final int selsaria_color_525C66 = 0x7f060050;

  public static final int selsaria_color_64C8FF = 0x7f060057;

  public static final int selsaria_color_666666 = 0x7f060058;

  public static final int selsaria_color_75000000 = 0x7f06005a;

  public static final int selsaria_color_77CAF0 = 0x7f06005b;

  public static final int selsaria_color_80ffffff = 0x7f06005d;

  public static final int selsaria_color_828E99 = 0x7f06005e;

  public static final int selsaria_color_90000000 = 0x7f06005f;

  public static final int selsaria_color_90ffffff = 0x7f060060;

  public static final int selsaria_color_999999 = 0x7f060061;

  public static final int selsaria_color_BF131E38 = 0x7f060064;

  public static final int selsaria_color_CCCCCC = 0x7f060066;

  public static final int selsaria_color_D4ECFF = 0x7f060067;

  public static final int selsaria_color_E0F0FC = 0x7f06006d;

  public static final int selsaria_color_E0F4FF = 0x7f06006e;

  public static final int selsaria_color_EFF2F4 = 0x7f060076;

  public static final int selsaria_color_F0F2F5 = 0x7f060077;

  public static final int selsaria_color_F8FDFF = 0x7f060081;

  public static final int selsaria_color_FF6B00 = 0x7f060085;

  public static final int selsaria_color_FF891D = 0x7f060088;

  public static final int selsaria_color_FFF2E3 = 0x7f06008d;

  public static final int selsaria_color_FFF7DC = 0x7f06008e;

  public static final int selsaria_color_bbbbbb = 0x7f060091;

  public static final int selsaria_color_c7c7c7 = 0x7f060094;

  public static final int selsaria_color_ff7c5e = 0x7f060096;

  public static final int selsaria_color_white = 0x7f060097;

  /**
   * The default_ entries take the consecutive values 0x7f06011e to 0x7f060120.
   */
  public static final int default_shadow_color = 0x7f06011e;

  public static final int default_shadowback_color = 0x7f06011f;

  public static final int default_textColor = 0x7f060120;

  /**
   * The ui_3c_ group, including the story_, primary and transparent entries, runs without gaps
   * from 0x7f06026c to 0x7f060280, a block of 21 values.
   */
  public static final int ui_3c_color_242b33 = 0x7f06026c;

  public static final int ui_3c_color_283C50 = 0x7f06026d;

  public static final int ui_3c_color_38BCFF = 0x7f06026e;

  public static final int ui_3c_color_3BBDFF = 0x7f06026f;

  public static final int ui_3c_color_58C7FF = 0x7f060270;

  public static final int ui_3c_color_647891 = 0x7f060271;

  public static final int ui_3c_color_B4C3D5 = 0x7f060272;

  public static final int ui_3c_color_D9E3EF = 0x7f060273;

  public static final int ui_3c_color_D9F1FF = 0x7f060274;

  public static final int ui_3c_color_E1F2FF = 0x7f060275;

  public static final int ui_3c_color_E6F1F9 = 0x7f060276;

  public static final int ui_3c_color_E9F7FF = 0x7f060277;

  public static final int ui_3c_color_F5F9FC = 0x7f060278;

  public static final int ui_3c_color_FF522D = 0x7f060279;

  public static final int ui_3c_color_b8c2cc = 0x7f06027a;

  public static final int ui_3c_color_story_2ED15F = 0x7f06027b;

  public static final int ui_3c_color_story_30_2ED15F = 0x7f06027c;

  public static final int ui_3c_color_story_525C66 = 0x7f06027d;

  public static final int ui_3c_color_story_E5FFEA = 0x7f06027e;

  public static final int ui_3c_primary_color = 0x7f06027f;

  public static final int ui_3c_transparent = 0x7f060280;

  public static final int white = 0x7f060282;

  /**
   * Private so the holder class cannot be instantiated from outside.
   */
  private R$color() {
  }
}

/*
 * Maps mipmap image resource names to int identifiers in ascending order, in a constants-only
 * final class.
 */
package com.ralbetec.ccc.ui.base;

public final class R$mipmap {
  public static final int selsaria_ic_config_failed = 0x7f0f0003;

  public static final int selsaria_ic_dialog_common_close = 0x7f0f0009;

  public static final int selsaria_ic_dialog_common_header = 0x7f0f000a;

  public static final int selsaria_ic_dialog_common_unbind_header = 0x7f0f000b;

  public static final int selsaria_ic_dialog_toast_normal = 0x7f0f000c;

  public static final int selsaria_ic_dialog_toast_succ = 0x7f0f000d;

  /**
   * The twelve loading_white frames take consecutive values, so frame n is 0x7f0f000e + (n - 1);
   * frame 05, for example, is 0x7f0f0012. This arithmetic holds only while the block stays
   * unbroken.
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

  /**
   * Jumps to 0x7f0f001f rather than 0x7f0f001a, so it does not continue the frame sequence.
   */
  public static final int selsaria_img_select_title_dec = 0x7f0f001f;

  private R$mipmap() {
  }
}

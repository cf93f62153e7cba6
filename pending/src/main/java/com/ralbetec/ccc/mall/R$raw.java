/*
 * Holds Android resource IDs of type 0x11 for raw resource files, as compile-time constants that
 * callers copy in when compiled. A private constructor prevents instances.
 */
package com.ralbetec.ccc.mall;

public final class R$raw {
  public static final int a12 = 0x7f110000;

  public static final int a13 = 0x7f110001;

  public static final int a15 = 0x7f110002;

  public static final int coin_fly = 0x7f110003;

  /**
   * Indexes jump from 0x0003 to 0x0008 here, and later from 0x000a to 0x000c, so these IDs are not
   * consecutive.
   */
  public static final int perfect = 0x7f110008;

  public static final int sfxjojoapp007 = 0x7f110009;

  public static final int sound_common_click = 0x7f11000a;

  public static final int study_report_star_1 = 0x7f11000c;

  public static final int study_report_star_2 = 0x7f11000d;

  public static final int study_report_star_3 = 0x7f11000e;

  public static final int vjojoen057 = 0x7f11000f;

  public static final int voice_end_record_cheers = 0x7f110010;

  public static final int voice_start_record_di = 0x7f110011;

  private R$raw() {}
}

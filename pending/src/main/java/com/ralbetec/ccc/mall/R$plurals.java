/*
 * Holds Android resource IDs of type 0x10 for plural strings: three consecutive entries, with a
 * private constructor that blocks instances.
 */
package com.ralbetec.ccc.mall;

public final class R$plurals {
  public static final int exo_controls_fastforward_by_amount_description = 0x7f100000;

  public static final int exo_controls_rewind_by_amount_description = 0x7f100001;

  public static final int mtrl_badge_content_description = 0x7f100002;

  private R$plurals() {}
}

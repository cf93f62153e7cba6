/*
 * Maps the dimension resource names of this UI package to int identifiers in ascending order. A
 * name such as dp_15 is only a name: the size itself is not held here, and the private constructor
 * leaves the constants as the only members.
 */
package com.ralbetec.ccc.ui.base;

public final class R$dimen {
  public static final int ccc_layout_child_default_radius = 0x7f07008d;

  public static final int ccc_layout_container_default_radius = 0x7f07008e;

  public static final int common_dialog_page_btn_margin = 0x7f07009a;

  public static final int common_dialog_page_margin = 0x7f07009b;

  public static final int dp_0 = 0x7f070103;

  public static final int dp_15 = 0x7f070109;

  public static final int dp_5 = 0x7f07011c;

  public static final int pickerview_textsize = 0x7f07027b;

  public static final int submit_btn_height = 0x7f0702d0;

  public static final int submit_btn_margin_horizontal = 0x7f0702d1;

  private R$dimen() {
  }
}

/*
 * Maps theme and text-style resource names to int identifiers in ascending order, in a final class
 * that cannot be instantiated. SelsariaActivityTheme_Launch takes the value right after
 * SelsariaActivityTheme, 0x7f1300e8 against 0x7f1300e7. The underscore is part of the name only,
 * and nothing here links the two styles.
 */
package com.ralbetec.ccc.ui.base;

public final class R$style {
  public static final int SelsariaActivityTheme = 0x7f1300e7;

  public static final int SelsariaActivityTheme_Launch = 0x7f1300e8;

  public static final int SelsariaActivityWindowTransparent = 0x7f1300e9;

  public static final int SelsariaBaseTextStyle = 0x7f1300eb;

  public static final int SelsariaScanTextStyle = 0x7f1300ed;

  public static final int SelsariaScanTextStyleDark = 0x7f1300ee;

  public static final int SelsariaStatusTextStyle = 0x7f1300ef;

  public static final int SelsariaStatusTipTextStyle = 0x7f1300f0;

  public static final int SelsariaTextStyle = 0x7f1300f1;

  public static final int PageStateTextStyle = 0x7f130144;

  public static final int SubtitleStyle = 0x7f130187;

  public static final int TitleBoldStyle = 0x7f13026b;

  public static final int TitleStyle = 0x7f13026c;

  public static final int mToolbarStyle = 0x7f130356;

  private R$style() {
  }
}

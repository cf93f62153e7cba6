/*
 * Holds Android resource IDs of type 0x15 for XML resources, as compile-time constants copied into
 * callers, in a class that cannot be instantiated.
 */
package com.ralbetec.ccc.mall;

public final class R$xml {
  public static final int mall_view_play_cd_scene = 0x7f150002;

  public static final int mall_view_table_layout_scene = 0x7f150003;

  public static final int network_security_config = 0x7f150004;

  /**
   * Indexes skip 0x0005 before this entry, and the list starts at 0x0002, so the sequence has gaps
   * and no ID should be computed from another.
   */
  public static final int standalone_badge = 0x7f150006;

  public static final int standalone_badge_gravity_bottom_end = 0x7f150007;

  public static final int standalone_badge_gravity_bottom_start = 0x7f150008;

  public static final int standalone_badge_gravity_top_start = 0x7f150009;

  public static final int standalone_badge_offset = 0x7f15000a;

  private R$xml() {}
}

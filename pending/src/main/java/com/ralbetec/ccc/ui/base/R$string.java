/*
 * Maps the string resource names of this UI package to int identifiers; the texts themselves are
 * not held here, only the ids under which they are looked up. Apart from
 * selsaria_mqtt_communication_timeout at 0x7f12019a, the entries are the ui_3c_ strings, which run
 * without gaps from 0x7f120475 to 0x7f12048f, one value per name.
 */
package com.ralbetec.ccc.ui.base;

public final class R$string {
  public static final int selsaria_mqtt_communication_timeout = 0x7f12019a;

  public static final int ui_3c_app_device_disconnected_error_toast = 0x7f120475;

  public static final int ui_3c_app_network_error_page = 0x7f120476;

  public static final int ui_3c_app_network_error_toast = 0x7f120477;

  public static final int ui_3c_click_retry = 0x7f120478;

  public static final int ui_3c_close = 0x7f120479;

  public static final int ui_3c_common_back = 0x7f12047a;

  public static final int ui_3c_common_cancel = 0x7f12047b;

  public static final int ui_3c_common_confirm = 0x7f12047c;

  public static final int ui_3c_common_del = 0x7f12047d;

  public static final int ui_3c_common_disconnect = 0x7f12047e;

  public static final int ui_3c_common_empty = 0x7f12047f;

  public static final int ui_3c_common_iknown = 0x7f120480;

  public static final int ui_3c_common_loading = 0x7f120481;

  public static final int ui_3c_common_loading_2 = 0x7f120482;

  public static final int ui_3c_common_network_error = 0x7f120483;

  public static final int ui_3c_common_network_error_sub = 0x7f120484;

  public static final int ui_3c_common_network_error_sub1 = 0x7f120485;

  public static final int ui_3c_common_update = 0x7f120486;

  /**
   * This name and ui_3c_app_device_disconnected_error_toast have different values, 0x7f120487 and
   * 0x7f120475, so they are separate strings despite the shared suffix.
   */
  public static final int ui_3c_device_disconnected_error_toast = 0x7f120487;

  public static final int ui_3c_dialog_title_notify = 0x7f120488;

  public static final int ui_3c_dialog_unbind_msg = 0x7f120489;

  public static final int ui_3c_dialog_unbind_title = 0x7f12048a;

  public static final int ui_3c_load_more_error = 0x7f12048b;

  public static final int ui_3c_phone_no_network = 0x7f12048c;

  public static final int ui_3c_retry = 0x7f12048d;

  public static final int ui_3c_select_wheel_placeholder = 0x7f12048e;

  public static final int ui_3c_taobao_no_installed = 0x7f12048f;

  private R$string() {
  }
}

package com.ralbetec.android.businessconfig.bean.tinyswitchconfig;

/**
 * One switch of the tiny-switch config (bceAppOpenConfig). Nothing reads its fields yet; it is
 * kept so the config parses with the switch present.
 */
public class SwitchBean {
}

package com.ralbetec.android.devicecompat.settings

/**
 * 小米、红米机型，沿用基础实现。
 */
internal class PlainDisplaySettings : DisplaySettingsNavigator()

/*
 * Supplies a ConfigBuilder with nine fixed config items, created once per factory in init. build
 * hands back that same list for any requested type. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.ralbetec.ccc.ui.config

import androidx.annotation.Keep
import app.config.global.ConfigBuilder
import app.config.global.ConfigItem
import app.config5.AppGlobalConfig
import app.config5.SelsariaActConfig
import app.config5.BuyEntranceConfig
import app.config5.CustomerServiceConfig2
import app.config5.DeviceManageFloatConfig
import app.config5.DeviceRecommendConfig
import app.config5.ProblemGuideConfig
import app.config5.ResourceCollectionConfig
import app.config5.SwitchConfig

@Keep
class SelsariaConfigFactory : ConfigBuilder {

    private val list = mutableListOf<ConfigItem<*>>()

    /**
     * Items are returned by build in this insertion order.
     */
    init {
        list.add(AppGlobalConfig())
        list.add(ProblemGuideConfig())
        list.add(SwitchConfig())
        list.add(CustomerServiceConfig2())
        list.add(BuyEntranceConfig())
        list.add(SelsariaActConfig())
        list.add(ResourceCollectionConfig())
        list.add(DeviceManageFloatConfig())
        list.add(DeviceRecommendConfig())
    }

    /**
     * The cast is unchecked, so O is never verified at runtime. A mismatch shows only when an item
     * is used.
     */
    override fun <O> build(): List<ConfigItem<O>> = list as List<ConfigItem<O>>
}

package com.ralbetec.ccc.core.config

import com.ralbetec.ccc.ui.config.bean.BuyEntranceConfigEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Before the server's config arrives (or when it never does), each config item already holds its
 * default, so the device model list reads an empty buy-entrance URL instead of crashing.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalConfigServiceTest {

    @Test
    fun itemsHoldTheirDefaultsUntilTheServerReplies() {
        val service = GlobalConfigService().apply { init(null) }

        val buyEntrance = service.getGlobalConfig<BuyEntranceConfigEntity>("buyEntranceConfig")

        assertEquals("", buyEntrance.value.templateUrl)
    }
}

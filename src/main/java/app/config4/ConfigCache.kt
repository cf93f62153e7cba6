/*
 * Reads typed entries from the global configuration service, with each public getter tied to one
 * fixed key. Every read finds GlobalConfigProvider through ARouter at the "/core/config_service"
 * path and casts the stored value to the caller's type, so no value is held in this object between
 * calls. Problem-guide lookups search the "problemGuide" list first by product key, then by guide
 * key.
 */
package app.config4

import app.config.global.GlobalConfigProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.ccc.core.config.bean.AppGlobalCfgEntity
import com.ralbetec.ccc.ui.config.bean.SelsariaActConfigEntity
import com.ralbetec.ccc.ui.config.bean.BuyEntranceConfigEntity
import com.ralbetec.ccc.ui.config.bean.CustomerConfigEntity
import com.ralbetec.ccc.ui.config.bean.DeviceRecommendConfigEntity
import com.ralbetec.ccc.ui.config.bean.FloatDialogConfigEntity
import com.ralbetec.ccc.ui.config.bean.GuideTypeEntity
import com.ralbetec.ccc.ui.config.bean.ProblemGuideEntity
import com.ralbetec.ccc.ui.config.bean.ResourcePlazaEntity

object ConfigCache {

    /**
     * Returns the object itself, so ConfigCache.instance and ConfigCache refer to the same object.
     */
    val instance: ConfigCache get() = this

    /**
     * The cast is unchecked, so a stored value of another type fails as a cast error where the
     * caller uses it, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <O> getConfig(key: String): O {
        val cfg = ARouter.getInstance()
            .build("/core/config_service")
            .navigation() as GlobalConfigProvider

        return cfg.getGlobalConfig<O>(key).value as O
    }

    /**
     * 设备管理的悬浮窗配置，图片或跳转地址为空时返回 null。
     */
    fun getDeviceManageFloatConfig(): FloatDialogConfigEntity? {
        val result = getConfig<FloatDialogConfigEntity>("deviceManageFloatConfig")
        // 如果取到的配置数据不满足条件，取空返回
        if (result.picUrl.isBlank() || result.targetUrl.isBlank()) {
            return null
        }
        return result
    }

    /**
     * Returns the stored string for the key as it is, without the typed conversion that getConfig
     * applies.
     */
    fun getRawGlobalConfig(key: String): String? {
        val cfg = ARouter.getInstance()
            .build("/core/config_service")
            .navigation() as GlobalConfigProvider
        return cfg.getRawGlobalConfigByKey(key)
    }

    /**
     * Takes the first product entry whose productKey matches, then its first guide whose key
     * equals guideType; a miss at either step, or a null guideList, gives an empty string.
     */
    fun getProblemGuideUrl(productKey: String, guideType: String): String {
        val guide = getProblemGuideList()
            .firstOrNull { it.productKey == productKey }?.guideList?.firstOrNull { it.key == guideType }
        return guide?.url ?: ""
    }

    /**
     * The pair is (actionType, link), and a non-blank templateUrl wins over url: a blank
     * templateUrl with url "u" gives (actionType, "u"). An unknown product or guide gives (0, "").
     */
    fun getGuideTemplateInfo(productKey: String, guideType: String): Pair<Int, String?> {
        val guide = getProblemGuideList()
            .firstOrNull { it.productKey == productKey }?.guideList?.firstOrNull { it.key == guideType }

        if (guide == null) {
            return Pair(0, "")
        } else {
            return if (guide.templateUrl.isBlank()) {
                Pair(guide.actionType, guide.url)
            } else {
                Pair(guide.actionType, guide.templateUrl)
            }
        }
    }

    fun getAppGlobalConfig(): AppGlobalCfgEntity? {
        return getConfig<AppGlobalCfgEntity>("appConfig")
    }

    fun getProblemGuideList(): List<ProblemGuideEntity> {
        return getConfig<List<ProblemGuideEntity>>("problemGuide")
    }

    fun getSelsariaActConfig(): SelsariaActConfigEntity? {
        return getConfig<SelsariaActConfigEntity>("networkConfigPromote")
    }

    /**
     * 获取客服服务微信二维码
     */
    fun getCustomerServiceWxQrCode(): String? {
        return getConfig<CustomerConfigEntity>("customerServiceConfig").wxQRCode
    }

    /**
     * 获取设备管理列表广告配置
     */
    fun getDeviceManageAdList(): List<DeviceRecommendConfigEntity>? {
        return getConfig<List<DeviceRecommendConfigEntity>>("deviceManageAdConfig")
    }

    fun getBuyEntranceTemplateUrl(): String? {
        return getConfig<BuyEntranceConfigEntity>("buyEntranceConfig").templateUrl
    }

    fun getResourcePlazaConfig(): ResourcePlazaEntity? {
        return getConfig<ResourcePlazaEntity>("resourceCollectionConfig")
    }

}

package com.ralbetec.android.perftrace.launch

import android.os.Build
import androidx.annotation.Keep
import org.json.JSONObject

/**
 *
 * 启动耗时打点信息
 *
 */
@Keep
internal data class LtParams(
    val ltType: Int = 0,  // Launch type, one of the LT_TYPE_* constants.
    val ltUrl: String = "",  // Url.
    val ctCold: Long = 0,  // Cost time of the cold launch.
    val ctHot: Long = 0,  // Cost time of the hot launch.
    val ctWarm: Long = 0,  // Cost time of the warm launch.
    val tsInitS: Long = 0,  // Time of starting the init stage.
    val tsInitE: Long = 0,  // Time of ending the init stage.
    val ctInit: Long = 0,  // Cost time of the init stage.
    val tsBuildS: Long = 0,  // Time of starting the build stage.
    val tsBuildE: Long = 0,  // Time of ending the build stage.
    val ctBuild: Long = 0,  // Cost time of the build stage.
    val tsPageS: Long = 0,  // Time of starting the page stage.
    val tsPageE: Long = 0,  // Time of ending the page stage.
    val ctPage: Long = 0,  // Cost time of the page stage.
    val tsCustomS: Long = 0,  // Time of starting the custom stage.
    val tsCustomE: Long = 0,  // Time of ending the custom stage.
    val ctCustom: Long = 0,  // Cost time of the custom stage.
    val customCode: String = ""  // Custom code.
) {
    /**
     * 返回包含打点信息及设备基础信息的键值对.
     */
    fun toMap(): Map<String, String> {
        // Base device info is added after these keys, so it would replace any launch key with the
        // same name.
        val map = mutableMapOf(
            "lt_type" to ltType.toString(),
            "lt_url" to ltUrl,
            "ct_cold" to ctCold.toString(),
            "ct_hot" to ctHot.toString(),
            "ct_warm" to ctWarm.toString(),
            "ts_init_s" to tsInitS.toString(),
            "ts_init_e" to tsInitE.toString(),
            "ct_init" to ctInit.toString(),
            "ts_build_s" to tsBuildS.toString(),
            "ts_build_e" to tsBuildE.toString(),
            "ct_build" to ctBuild.toString(),
            "ts_page_s" to tsPageS.toString(),
            "ts_page_e" to tsPageE.toString(),
            "ct_page" to ctPage.toString(),
            "ts_custom_s" to tsCustomS.toString(),
            "ts_custom_e" to tsCustomE.toString(),
            "ct_custom" to ctCustom.toString(),
            "custom_code" to customCode
        )
        map.putAll(baseInfoMap)
        // Returns a read-only copy, so callers cannot change the map being built here.
        return map.toMap()
    }

    /**
     * 将当前实例的打点信息以格式化文本返回。
     * The text is the JSON that [fromJson] reads back (LaunchTraceCache stores it this way).
     */
    override fun toString(): String = """{
            "ltType": $ltType,
            "ltUrl": "$ltUrl",
            "ctCold": $ctCold,
            "ctHot": $ctHot,
            "ctWarm": $ctWarm,
            "tsInitS": $tsInitS,
            "tsInitE": $tsInitE,
            "ctInit": $ctInit,
            "tsBuildS": $tsBuildS,
            "tsBuildE": $tsBuildE,
            "ctBuild": $ctBuild,
            "tsPageS": $tsPageS,
            "tsPageE": $tsPageE,
            "ctPage": $ctPage,
            "tsCustomS": $tsCustomS,
            "tsCustomE": $tsCustomE,
            "ctCustom": $ctCustom,
            "customCode": "$customCode"
        }""".trimIndent()

    /**
     * 打点信息是否无效。
     */
    fun isInvalid(): Boolean = 0L == ctCold + ctWarm + ctHot + ctPage + ctCustom

    companion object {
        /**
         * 上报类型为首次打开.
         */
        const val LT_TYPE_FIRST_LAUNCH = 10

        /**
         * 上报类型为冷启动.
         */
        const val LT_TYPE_COLD_LAUNCH = 20

        /**
         * 上报类型为暖启动.
         */
        const val LT_TYPE_WARM_LAUNCH = 30

        /**
         * 上报类型为热启动.
         */
        const val LT_TYPE_HOT_LAUNCH = 40

        /**
         * Built once on first use and shared by every instance.
         */
        private val baseInfoMap by lazy {
            mapOf(
                "os_manufacturer" to Build.MANUFACTURER,
                "os_brand" to Build.BRAND,
                "os_model" to Build.MODEL,
                "os_release" to Build.VERSION.RELEASE,
                "os_sdk_int" to Build.VERSION.SDK_INT.toString(),
                "os_hardware" to Build.HARDWARE,
                "os_product" to Build.PRODUCT
            )
        }

        /**
         * 从 json 字符串解析数据并返回 [LtParams] 实例。
         * @param json 保存着打点数据的 json 字符串。
         * @return 如果解析成功，返回解析出的实例；否则返回默认实例。
         */
        fun fromJson(json: String): LtParams = try {
            // A missing key, a wrong type or malformed text throws, and the catch returns the
            // default instance.
            val jsonObj = JSONObject(json)
            // ctHot and ctWarm are read when present and default to 0 when absent.
            LtParams(
                ltType = jsonObj.getInt("ltType"),
                ltUrl = jsonObj.getString("ltUrl"),
                ctCold = jsonObj.getLong("ctCold"),
                ctHot = jsonObj.optLong("ctHot"),
                ctWarm = jsonObj.optLong("ctWarm"),
                tsInitS = jsonObj.getLong("tsInitS"),
                tsInitE = jsonObj.getLong("tsInitE"),
                ctInit = jsonObj.getLong("ctInit"),
                tsBuildS = jsonObj.getLong("tsBuildS"),
                tsBuildE = jsonObj.getLong("tsBuildE"),
                ctBuild = jsonObj.getLong("ctBuild"),
                tsPageS = jsonObj.getLong("tsPageS"),
                tsPageE = jsonObj.getLong("tsPageE"),
                ctPage = jsonObj.getLong("ctPage"),
                tsCustomS = jsonObj.getLong("tsCustomS"),
                tsCustomE = jsonObj.getLong("tsCustomE"),
                ctCustom = jsonObj.getLong("ctCustom"),
                customCode = jsonObj.getString("customCode")
            )
        } catch (e: Exception) {
            // isInvalid() is true for this instance. It is true whenever ctCold + ctWarm + ctHot +
            // ctPage + ctCustom is 0, for example 5 and -5. ctInit and ctBuild do not count toward
            // that sum.
            LtParams()
        }
    }
}

package com.ralbetec.ccc.core.config

import android.content.Context
import app.config.global.ConfigItem
import app.config.global.GlobalConfigProvider
import com.ralbetec.android.config.library.bean.VerData
import app.config3.VersionCallback
import app.mqtt.manager.ResultCallback
import com.alibaba.android.arouter.facade.template.IProvider
import com.ralbetec.android.config.library.BBConfig
import com.ralbetec.android.config.library.bean.ServerCommonBean
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.ccc.ui.config.SelsariaConfigFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The global config service (route /core/config_service): holds the config items of
 * SelsariaConfigFactory by name and fills them from the app's server config (BBConfig), where each
 * item's raw value is the JSON of the entries under its name.
 */
class GlobalConfigService : GlobalConfigProvider, IProvider {

    private val items: Map<String, ConfigItem<*>> =
        SelsariaConfigFactory().build<Any>().associateBy { it.name }

    private val rawValues = ConcurrentHashMap<String, String>()

    override fun init(context: Context?) {
        // Until the server's reply, each item holds its default (what it makes of no value).
        items.values.forEach { it.onLoaded(null) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <O> getGlobalConfig(key: String): ConfigItem<O> = items[key] as ConfigItem<O>

    override fun getRawGlobalConfigByKey(key: String): String? = rawValues[key]

    override fun <T> requestGlobalConfig(callback: ResultCallback<T>) {
        BBConfig.getInstance().request(object : VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {
            override fun onSuccess(result: Map<String, CopyOnWriteArrayList<ServerCommonBean>>?) {
                result?.forEach { (name, entries) ->
                    val item = items[name] ?: return@forEach
                    val raw = GsonUtils.toJson(entries)
                    rawValues[name] = raw
                    item.onLoaded(item.parseValue(raw))
                }
                callback.onResult(true, null)
            }

            override fun onVersionData(verData: VerData?) {
            }

            override fun onError(msg: String?) {
                callback.onResult(false, null)
            }
        }, null)
    }
}

package app.init

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.http.HttpResponseCache
import app.config.global.GlobalConfigProvider
import app.device2.TimeUtils2
import app.mqtt.manager.MqttManager
import app.mqtt.manager.ResultCallback
import app.route4.RouteNavigator
import com.kingja.loadsir.core.LoadSir
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.utils.log.SVGALogger
import com.ralbetec.jalnoren.core.image.strategy.GlideImageLoader
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.ccc.api.converter.SelsariaConverterFactory
import com.ralbetec.ccc.api.env.EnvType
import com.ralbetec.ccc.api.env.Runtime
import com.ralbetec.ccc.mall.player.v3.DeviceMediaSuperManager
import com.ralbetec.ccc.route.SelsariaRouter
import com.ralbetec.ccc.servicerouter.ServiceRouter
import com.ralbetec.ccc.ui.base.status.LoadingCallback
import com.ralbetec.ccc.ui.base.status.LoadingCallback2
import com.ralbetec.ccc.ui.base.status.NetworkErrorCallback
import com.ralbetec.ccc.ui.base.status.NoDataCallback
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.mqtt.pen.MqttConfig
import com.ralbetec.mqtt.pen.PenConfigStore
import imagecache.CacheConfig
import image.ImageLoader
import logging.Logger2
import net.fenroto.EnvHostInterceptor
import net.fenroto.FlagHolder
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File

/**
 * 应用启动初始化器
 *
 * 负责应用启动时的各项初始化工作：
 * 1. 运行时环境配置
 * 2. Flag 开关管理
 * 3. MQTT 连接
 * 4. 网络层配置
 * 5. 第三方库初始化（SVGA、LoadSir、图片加载等）
 * 6. ServiceRouter 注册
 * 7. 路由注册
 */
object AppInitializer {

    // ================ 主要初始化方法 ================

    /**
     * 应用初始化入口
     *
     * @param ctx 应用实例
     * @param isDebug 是否调试模式
     * @param useFlag 是否启用 Flag 开关
     * @param platformCode 平台代码
     * @param chCode 渠道代码
     * @param envType 环境类型
     */
    @JvmStatic
    fun init3(
        ctx: Application,
        isDebug: Boolean,
        useFlag: Boolean,
        platformCode: Int,
        chCode: String,
        envType: EnvType
    ) {
        // 初始化日志输出
        Logger2.setup(DebugConfig(isDebug))

        // 1. 配置全局运行时
        configureRuntime(envType, isDebug, useFlag, platformCode)

        // 2. 初始化 MqttManager
        MqttManager.getInstance().init(ctx, isDebug, chCode)

        // 3. 初始化网络层
        initNetwork()

        // 4. 初始化第三方库
        initLibraries(ctx)

        // 5. 加载全局配置
        loadGlobalConfig()

        // 6. 初始化设备管理
        DeviceMediaSuperManager.getInstance().register()
        DeviceControlModel2.instance.initialize()
        // Must run after MqttManager init, because setupMqttDevice reads appDeviceID from it. Any
        // exception thrown inside stays contained and does not stop the remaining steps.
        initMqtt()

        // 7. 注册 ServiceRouter 服务
        initServiceRouter()

        // 8. 注册路由
        initRoutes()
    }

    /**
     * 全局配置回调类
     */
    class GlobalConfigCallback : ResultCallback<String> {
        /**
         * Only success is logged. A failed load and its message are dropped silently.
         */
        override fun onResult(success: Boolean, message: String?) {
            if (success) {
                Logger2.withTag("3c").info("load config done")
            }
        }
    }

    /**
     * 配置全局运行时环境
     */
    private fun configureRuntime(
        envType: EnvType,
        isDebug: Boolean,
        useFlag: Boolean,
        platformCode: Int
    ) {
        // 设置运行环境
        Runtime.setRuntimeEvn(envType)

        // 设置调试模式（影响日志输出）
        Runtime.IS_DEBUG = isDebug

        // 启用 Flag 开关功能
        FlagHolder.isEnabled = useFlag

        // 设置平台代码
        Runtime.PLATFORM_CODE = platformCode

        // 设置 SDK 版本
        Runtime.SDK_VERSION_CODE = 4601
        // Keep the code and name in step, with 4601 matching "4.6.1".
        Runtime.SDK_VERSION_NAME = "4.6.1"
    }

    /**
     * 初始化网络层
     */
    private fun initNetwork() {
        // 添加 SelsaRia 转换器
        ApiClient.getInstance().addConverterFactory(SelsariaConverterFactory.create())

        // 添加环境主机拦截器
        val interceptor = EnvHostInterceptor()
        // Both the converter and the interceptor go onto the shared ApiClient, so every service it
        // creates afterwards uses them.
        ApiClient.getInstance().addInterceptor(interceptor)
    }

    /**
     * 初始化第三方库
     */
    private fun initLibraries(application: Application) {
        // SVGA 动画缓存初始化
        SVGACache.onCreate(application, SVGACache.Type.FILE)
        SVGAParser.shareParser().init(application)

        // HTTP 响应缓存（用于 SVGA 资源缓存，128 MB）
        try {
            // 134217728 bytes = 128 × 1024 × 1024, i.e. 128 MB. If installing fails, the trace is
            // printed and startup continues without an HTTP response cache.
            HttpResponseCache.install(File(application.applicationContext.cacheDir, "svga"), 134217728L)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // SVGA 日志开关（调试模式启用）
        SVGALogger.setLogEnabled(Runtime.IS_DEBUG)

        // LoadSir 初始化（加载状态切换）
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(LoadingCallback2())
            .addCallback(NetworkErrorCallback())
            .addCallback(NoDataCallback())
            .commit()

        // 图片加载库初始化
        val config = createCacheConfig(application)
        // This uses the cache directory built by createCacheConfig, which sits under the app's
        // external files directory.
        ImageLoader.init(application.applicationContext, config)
        // Glide 默认占位图关闭
        GlideImageLoader.showDefaultPic = false
    }

    /**
     * 注册 ServiceRouter 服务
     */
    private fun initServiceRouter() {
        // 注册开发服务
        ServiceRouter.getInstance().register("/cccdevelop/dev_service")
        // 注册 3C 服务
        ServiceRouter.getInstance().register("/mall/3c_service")
    }

    /**
     * 注册路由
     */
    private fun initRoutes() {
        // 设置路由回调
        RouteNavigator.setRouteCallback(SelsariaRouter())
    }

    /**
     * 创建缓存配置（用于图片缓存）
     *
     * @return 缓存配置对象
     */
    private fun createCacheConfig(context: Context): CacheConfig {
        val cacheConfig = CacheConfig()
        // 设置缓存目录
        cacheConfig.setCacheDir("${context.getExternalFilesDir("")}/cccResCache")
        return cacheConfig
    }

    /**
     * 加载全局配置
     */
    @SuppressLint("CheckResult")
    private fun loadGlobalConfig() {
        // This is an unchecked cast. If the route resolves to something other than GlobalConfigProvider,
        // it throws ClassCastException, which is not caught and escapes init3.
        val config = ARouter.getInstance().build("/core/config_service").navigation() as GlobalConfigProvider
        config.requestGlobalConfig(GlobalConfigCallback())
    }

    /**
     * 初始化 MQTT 连接
     *
     * 从设备缓存中获取设备信息并建立 MQTT 连接
     */
    private fun initMqtt() {
        // Any failure, including one from a single device, ends the whole block. Devices after the
        // failing one stay unbound, and only a fixed message is logged.
        try {
            // 配置 MQTT 设备信息
            setupMqttDevice()

            // 绑定所有缓存的设备
            val devices = DeviceInfoCache.listAll()
            for (device in devices) {
                // Each cached device is bound by its deviceID to its mqttGroupID.
                PenConfigStore.bindGroup(device.deviceID, device.mqttGroupID)
            }
        } catch (e: Exception) {
            Logger2.error("init mqtt error")
        }
    }

    /**
     * 配置 MQTT 设备信息
     */
    private fun setupMqttDevice() {
        // MQTT 配置入口
        val accessor = PenConfigStore

        // The account id comes from MqttManager, so MqttManager must be initialised before this
        // runs.
        val accountId = MqttManager.getInstance().deviceId

        // 创建 MQTT 配置对象
        val config = MqttConfig(accountId, TimeUtils2.currentTime().toString(), 0)

        // 应用配置
        accessor.applyMqttConfig(config)
    }
}

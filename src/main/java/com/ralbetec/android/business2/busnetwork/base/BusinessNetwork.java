/*
 * Holds one process-wide network configuration and applies it to the shared ApiClient when init
 * runs. Setters store the channel code and the debug, error-notify and host-intercept flags, which
 * are read only inside init, so they must be called before it. init sets the base URL, XXTEA
 * encryption, Gson converter and cache and server-time interceptors, adds a header injector that
 * writes device IDs, and in debug mode may add two more interceptors loaded by reflection. The
 * header injector and host-replacement lists are exposed live through getters. Server time is
 * worked out from values recorded by ServerTimeInterceptor plus the elapsed-realtime clock.
 */
package com.ralbetec.android.business2.busnetwork.base;

import deviceid.DeviceIds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.DeviceIdProvider;
import com.ralbetec.android.business2.busnetwork.base.bean.HostReplaceBean;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IHeaderInjectInterceptor;
import com.ralbetec.jalnoren.android.converter.BusinessGsonConverterFactory;
import com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.NetworkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

import app.network2.SpecialCacheInterceptor;

import app.device2.TimeUtils2;

import net.cybetra.ServerTimeInterceptor;

import encrypt.EncryptType;

import cache.CacheMode;

import networklog.NetworkErrorLoggingInterceptor;

@Keep
public class BusinessNetwork implements IBusinessNetwork {

    private static final String TAG = "BusinessNetwork";

    /**
     * 是否是调试环境
     */
    private boolean isDebug = false;

    /**
     * 是否开启错误通知
     */
    private boolean enableApiErrorNotify = true;

    /**
     * 是否开启host拦截
     */
    private boolean enableHostIntercept = false;

    /**
     * channelCode
     */
    private String channelCode = "A001";
    /**
     * 请求Header注入器
     */
    private List<IHeaderInjectInterceptor> headerInjectInterceptors;

    /**
     * host替换bean
     */
    private List<HostReplaceBean> hostReplaceBeanList = new ArrayList<>(8);

    /**
     * The instance is created when this holder class is first loaded by getDefault, so creation is
     * lazy and thread-safe through JVM class initialisation, without locking.
     */
    private static class SingletonHolder {

        private static IBusinessNetwork INSTANCE = new BusinessNetwork();

        static IBusinessNetwork getInstance() {
            return INSTANCE;
        }
    }

    private BusinessNetwork() {
    }

    /**
     * 配置host替换拦截器
     */
    private void configHostReplaceInterceptor() {
        try {
            // Loading by name lets the interceptor be left out of a build; if the class is
            // missing, the error is logged and init carries on without it.
            Class interceptorClass = Class.forName("com.ralbetec.android.business2.busnetwork.interceptor.HostReplaceInterceptor");
            if (interceptorClass != null) {
                ApiClient.getInstance().addInterceptor(
                        (Interceptor)interceptorClass.newInstance());
                Log.e(TAG, "configHostReplaceInterceptor success!");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "configHostReplaceInterceptor fail!");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, "configHostReplaceInterceptor fail!");
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e(TAG, "configNetworkErrorLoggingInterceptor fail!");
        }
    }

    /**
     * 配置网络错误监听拦截器
     */
    private void configNetworkErrorLoggingInterceptor() {
        try {
            // Reflection needs a public no-argument constructor on the interceptor; if
            // instantiation fails, only a log entry records it and no interceptor is added.
            Class interceptorClass = Class.forName(NetworkErrorLoggingInterceptor.class.getName());
            if (interceptorClass != null) {
                ApiClient.getInstance().addInterceptor(
                        (Interceptor)interceptorClass.newInstance());
                Log.e(TAG, "configNetworkErrorLoggingInterceptor success!");
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            Log.e(TAG, "configNetworkErrorLoggingInterceptor fail!");
        }
    }

    /**
     * 获取App Version Code
     *
     * @return app Version Code
     */
    private int getAppVersionCode() {

        try {
            Context context = AppContextHolder.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                                context.getPackageName(),
                                0
                        );
            // From API 28 the long version code is cast to int, which keeps only its low 32 bits;
            // older releases read the int versionCode field, and -1 stands for an unknown version.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (packageInfo != null ? (int)PackageInfoCompat.getLongVersionCode(packageInfo) : -1) : (packageInfo != null ? packageInfo.versionCode : -1);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Business Network初始化
     *
     * @param host Server Host
     */
    private void initPbcNetwork(String host) {
        // The channel code is copied at this point, so a setChannelCode call made after init does
        // not reach TimeUtils2.
        TimeUtils2.setChannelCode(channelCode);
        ApiClient.getInstance()
                .setBaseUrl(host)
                .setEncryptType(EncryptType.XXTEA)
                .addConverterFactory(BusinessGsonConverterFactory.create())
                .addInterceptor(new SpecialCacheInterceptor())
                .addInterceptor(new ServerTimeInterceptor())
                .reset()
                .setLogEnabled(true)
                .setCachePolicy(CacheMode.DEFAULT)
                .setReadTimeout(10L * 1024 * 1024)
                .setWriteTimeout(30L * 24 * 60 * 60)
                .setMaxRetry(getAppVersionCode())
                .setConnectTimeout(10L)
                .setWriteTimeoutSeconds(10L)
                .setCacheTime(10L)
                .setRetryOnFailure(isDebug);
    }

    /**
     * 添加请求Header注入器
     *
     * @param headerInjectInterceptor 请求Header注入器
     * @return Business Network操作接口
     */
    @Override
    public IBusinessNetwork addHeaderInjectInterceptor(
            IHeaderInjectInterceptor headerInjectInterceptor) {
        // The list is created on first use; injectors are kept in insertion order, and duplicates
        // and null entries are accepted unchecked.
        if (headerInjectInterceptors == null) {
            headerInjectInterceptors = new ArrayList<>(8);
        }
        headerInjectInterceptors.add(headerInjectInterceptor);
        return this;
    }

    /**
     * 添加Host替换bean
     *
     * @param hostReplaceBean Host替换bean
     * @return Business Network操作接口
     */
    @Override
    public IBusinessNetwork addHostReplaceBean(HostReplaceBean hostReplaceBean) {
        if (hostReplaceBeanList == null) {
            hostReplaceBeanList = new ArrayList<>(8);
        }
        hostReplaceBeanList.add(hostReplaceBean);
        return this;
    }

    /**
     * 获得请求Header注入器
     *
     * @return 请求Header注入器列表
     */
    @Override
    public List<IHeaderInjectInterceptor> getHeaderInjectInterceptors() {
        // The live list is returned, not a copy, so changes a caller makes to it change the
        // injectors this instance holds.
        if (headerInjectInterceptors == null) {
            headerInjectInterceptors = new ArrayList<>(8);
        }
        return headerInjectInterceptors;
    }

    /**
     * 获得Host替换bean列表
     *
     * @return Host替换bean列表
     */
    @Override
    public List<HostReplaceBean> getHostReplaceBeans()
    {
        if (hostReplaceBeanList == null) {
            hostReplaceBeanList = new ArrayList<>(8);
        }
        return hostReplaceBeanList;
    }

    /**
     * 获取当前服务器真实时间 - 毫秒数
     *
     * @return 当前服务器真实时间 - 毫秒数
     */
    @Override
    public long getServerRealTimeMillis()
    {
        // Adds the time elapsed since the last server reading to that reading: server time
        // 1,000,000 saved at elapsed 5,000 and now at elapsed 8,000 gives 1,003,000; this only
        // holds if lastSaveServerTimeMillis was recorded on the SystemClock.elapsedRealtime clock.
        return ServerTimeInterceptor.lastServerTimeMillis + SystemClock.elapsedRealtime()
                - ServerTimeInterceptor.lastSaveServerTimeMillis;
    }

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static IBusinessNetwork getDefault() {
        return BusinessNetwork.SingletonHolder.getInstance();
    }

    /**
     * 初始化
     *
     * @param appHost Server Host
     */
    @Override
    public NetworkConfig init(@NonNull String appHost) {
        // The client is configured before the headers are added, and every init call appends
        // another device-ID injector to the list.
        initPbcNetwork(appHost);
        addDefaultHeaderInjectInterceptor();
        // Both optional interceptors are debug-only; each needs its own flag as well, and those
        // flags are ignored outside debug.
        if (isDebug) {
            if (enableApiErrorNotify) {
                configNetworkErrorLoggingInterceptor();
            }
            if (enableHostIntercept) {
                configHostReplaceInterceptor();
            }
        }
        // The shared client is returned so the caller can chain further NetworkConfig settings.
        return ApiClient.getInstance();
    }

    /**
     * 添加默认请求Header注入器
     */
    private void addDefaultHeaderInjectInterceptor() {
        
        // 添加设备唯一标识
        addHeaderInjectInterceptor(
            new IHeaderInjectInterceptor() {
                
                @Override
                public void headerInject(Map<String, String> headers) {
                    // A null map or a null DeviceIds leaves the headers unchanged; otherwise all
                    // three IDs are written even if some are null.
                    if (headers == null) {
                        return;
                    }
                    final DeviceIds deviceIds = DeviceIdProvider.getDeviceIds();
                    if (deviceIds != null) {
                        headers.put("OAID", deviceIds.getOaid());
                        headers.put("VAID", deviceIds.getVaid());
                        headers.put("AAID", deviceIds.getAaid());
                    }
                }
            }
        );
    }

    /**
     * 获取追加公共参数后的Request
     *
     * @param url 请求地址
     * @param request 请求
     * @return 追加公共参数后的Request
     */
    @Override
    public Request getAppendedParamsRequest(String url, Request request) {

        // Pure delegation, so it does not use this instance's channel code, flags or header
        // injectors.
        return BusinessXXTeaHeader.getAppendedParamsRequest(url, request);
    }

    @Override
    public IBusinessNetwork setChannelCode(String channelCode) {
        // Takes effect only at the next init, where initPbcNetwork passes it to TimeUtils2.
        this.channelCode = channelCode;
        return this;
    }

    @Override
    public IBusinessNetwork setDebug(boolean debug) {
        // Read in init to pick the debug-only interceptors and in initPbcNetwork as the
        // retry-on-failure setting, so it must be set before init.
        isDebug = debug;
        return this;
    }

    @Override
    public IBusinessNetwork setEnableApiErrorNotify(boolean enableApiErrorNotify) {
        this.enableApiErrorNotify = enableApiErrorNotify;
        return this;
    }

    @Override
    public IBusinessNetwork setEnableHostIntercept(boolean enableHostIntercept) {
        this.enableHostIntercept = enableHostIntercept;
        return this;
    }
}

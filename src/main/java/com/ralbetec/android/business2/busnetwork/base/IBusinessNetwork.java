package com.ralbetec.android.business2.busnetwork.base;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralbetec.android.business2.busnetwork.base.bean.HostReplaceBean;
import com.ralbetec.android.business2.busnetwork.base.interfaces.IHeaderInjectInterceptor;
import com.ralbetec.jalnoren.network.NetworkConfig;

import java.util.List;

import okhttp3.Request;

/**
 * Operations on the business network setup. The setters return the same object, so calls can be
 * chained before init. Configure first and call init last, because init uses the values already
 * set. getServerRealTimeMillis gives the current server time in milliseconds, based on server time
 * recorded from earlier responses.
 */
@Keep
public interface IBusinessNetwork {

    /**
     * 设置渠道号
     *
     * @param channelCode 渠道号
     * @return Business Network操作接口
     */
    IBusinessNetwork setChannelCode(String channelCode);

    /**
     * 是否是Debug环境
     *
     * @param isDebug 是否是Debug环境
     * @return Business Network操作接口
     */
    IBusinessNetwork setDebug(boolean isDebug);

    /**
     * 是否开启API异常通知
     *
     * @param enableApiErrorNotify 是否开启API异常通知
     * @return Business Network操作接口
     */
    IBusinessNetwork setEnableApiErrorNotify(boolean enableApiErrorNotify);

    /**
     * 是否开启host拦截
     *
     * @param enableHostIntercept 是否开启host拦截
     * @return Business Network操作接口
     */
    IBusinessNetwork setEnableHostIntercept(boolean enableHostIntercept);

    /**
     * 添加请求Header注入器
     *
     * @param headerInjectInterceptor 请求Header注入器
     * @return Business Network操作接口
     */
    IBusinessNetwork addHeaderInjectInterceptor(IHeaderInjectInterceptor headerInjectInterceptor);

    /**
     * 添加Host替换bean
     *
     * @param hostReplaceBean Host替换bean
     * @return Business Network操作接口
     */
    IBusinessNetwork addHostReplaceBean(HostReplaceBean hostReplaceBean);

    /**
     * 获得请求Header注入器
     *
     * @return 请求Header注入器列表
     */
    List<IHeaderInjectInterceptor> getHeaderInjectInterceptors();

    /**
     * 获得Host替换bean列表
     *
     * @return Host替换bean列表
     */
    List<HostReplaceBean> getHostReplaceBeans();

    /**
     * 获取追加公共参数后的Request
     *
     * @param url 请求地址
     * @param request 请求
     * @return 追加公共参数后的Request
     */
    Request getAppendedParamsRequest(String url, Request request);

    /**
     * 获取当前服务器真实时间 - 毫秒数
     *
     * @return 当前服务器真实时间 - 毫秒数
     */
    long getServerRealTimeMillis();

    /**
     * 初始化
     *
     * @param host Server Host
     */
    NetworkConfig init(@NonNull String host);
}

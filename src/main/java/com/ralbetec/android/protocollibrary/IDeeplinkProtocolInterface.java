package com.ralbetec.android.protocollibrary;

import androidx.annotation.Keep;
import androidx.lifecycle.Lifecycle;

import app.callback.ActionCallback;

/**
 * What a page's protocol (a link with Client=...) asks of the app. The protocols an app does not
 * take up do nothing (an inner link then opens in the browser).
 */
@Keep
public interface IDeeplinkProtocolInterface {


	/**
	 * 函数描述：打开小程序
	 *
	 * @param appletusername 小程序用户名
	 * @param url            地址
	 */
	void onOpenApplet(String appletusername, String url);

	/**
	 * 函数描述：协议出现错误
	 *
	 * @param url 协议地址
	 */
	default void protocolAnalysisError(String url) {
	}
	
	default void openWebAnalysis(String url) {
	}

	void longScreenshotOperate(String operateCommand, String operateData);
	
	
	
	void umengAnalysis(String editName, String editValue);
	

	/**
	 * 方法描述：登录
	 */
	void onLogin();

	/**
	 * 方法描述：静默账号登录
	 */
	default void loginAuto() {
	}


	/**
	 * 方法描述：套餐
	 *
	 * @param packageid 套餐id
	 * @param pFrom     来源
	 */
	default void vipPackage(String packageid,String processid,String processobjectid,String pFrom,String callbackFun) {
	}


	//课程包
	default void CoursePackage(boolean isPay,String packageid,String stageid,boolean isshowcansel) {
	}

	/**
	 * 方法描述：分享
	 *
	 * @param to              分享的平台
	 * @param paramsshareicon 缩略图
	 * @param url             链接
	 */
	void onShare(String to, String paramsshareicon, String url, String title, String describe, String appletusername, String appletpath, boolean issharecode);

	/**
	 * 方法描述：打开应用
	 */
	default void openApp(String openType, String packagename, String appkey, String secretkey, String schemeurl, String url, String appname, String title) {
	}

	/**
	 * 方法描述：应用下载
	 *
	 * @param isconfirm 是否有确认弹窗
	 */
	void onAppDownload(String type, String packagename, String url, String title, boolean isconfirm, String oppopackage);

	//跳商店
	void turnToMarket(String packagename, String oppopackage);

	/**
	 * 方法描述：内部配置跳转拦截
	 *
	 * @param title
	 * @param url
	 * @param isNewWebview
	 * @return 为true时拦截，逻辑由外部处理，
	 */
	default boolean jumpUrlInterceptor(String title, String url, boolean isNewWebview, String protocolUrl) {
		return false;
	}

	/**
	 * 方法描述：保存图片
	 *
	 * @param url 地址
	 */
	void onSaveImage(String url);

	/**
	 * 功能描述：协议捕获
	 */
	default void onJumpUrl(String type, String url, String protocolUrl) {
	}

	/**
	 * 函数描述：VIP刷新
	 */
	void vipRefresh();

	/**
	 * 方法描述：未知协议（Client=*错误）
	 */
	void unknowClientProtocol(String url);

	void parentCheck(String title, ActionCallback actionCallback, String parentcheckmessage, String parentchecktype);

	/**
	 * 方法描述：打开VIP详情页面
	 */
	default void openVipDetails() {
	}

	/**
	 * 方法描述生命周期回调
	 *
	 * @param event Event.ON_START
	 */
	void lifeCycleCallback(Lifecycle.Event event);

	default void lightCoursePackage( boolean isvip, boolean needvip, String buyurl) {
	}

	default void openLightCourse() {
	}

	default void buyGoods(String orderBean, String from,String callBackFun) {
	}

    void exposureAnalysis(String exposureText);

	void logoutAccount();
}

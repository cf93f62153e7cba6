/*
 * Static entry point that forwards token operations to the AuthTokenFactory singleton, once one of
 * the two initialize overloads has set it up. Every other method checks sInited first. Before
 * initialization, the void methods do nothing and the header getters return null. The remembered
 * enable flag is pushed into the factory during initialization.
 */
package com.ss.android.account.token;

import android.content.Context;

import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.client.Header;

import java.util.List;
import java.util.Map;

public class AuthToken {

	/**
	 * Set to true only after AuthTokenFactory.initialize returns, so the guarded methods reach the
	 * factory only once it has been created.
	 */
	private static volatile boolean sInited = false;
	/**
	 * Survives until initialization and is then applied to the factory. setEnableToken cannot
	 * change it before then, so the factory always starts enabled.
	 */
	private static volatile boolean sEnable = true; //开启验证开关，默认开启

	/**
	 * 清理TOKEN
	 */
	public static void clearToken() {
		if (sInited) {
			AuthTokenFactory.getInstance().clearToken();
		}
	}

	/**
	 * 获取 TOKEN 相关的 header 列表，未初始化时返回 null
	 *
	 * @param currentUrl 当前的 URL
	 */
	public static List<Header> getTokenHeaderList(String currentUrl) {
		if (sInited) {
			return AuthTokenFactory.getInstance().getTokenHeaderList(currentUrl);
		}
		return null;
	}

	/**
	 * 获取 TOKEN 相关的 header map，未初始化时返回 null
	 *
	 * @param currentUrl 当前的 URL
	 */
	public static Map<String, String> getTokenHeaderMap(String currentUrl) {
		if (sInited) {
			return AuthTokenFactory.getInstance().getTokenHeaderMap(currentUrl);
		}
		return null;
	}

	public static void initialize(Context context) {
		if (!sInited) {
			AuthTokenFactory.initialize(context, new AuthTokenConfig());
			// Applies the stored flag, which is the default true unless setEnableToken ran after
			// an earlier initialization.
			AuthTokenFactory.getInstance().setTokenEnable(sEnable);
			sInited = true;
		}
	}

	/**
	 * 尝试更新TOKEN
	 */
	public static void onAppLaunch() {
		if (sInited) {
			AuthTokenFactory.getInstance().tryUpdateToken();
		}
	}

	@Deprecated
	public static void onResume() {
		if (sInited) {
			AuthTokenFactory.getInstance().tryUpdateToken();
		}
	}

	/**
	 * 会话过期时调用
	 */
	public static void onSessionExpired(
		String url,
		List headerList,
		boolean forceUpdate,
		final Callback<String> callback) {
		if (sInited) {
			AuthTokenFactory.getInstance().onSessionExpired(url, headerList, forceUpdate, callback);
		}
	}

	/**
	 * 停止更新TOKEN
	 */
	public static void onStopUpdateToken() {
		if (sInited) {
			AuthTokenFactory.getInstance().stopUpdateToken();
		}
	}

	/**
	 * 开启或关闭验证Token功能
	 * @param enable true or false
	 */
	public static void setEnableToken(boolean enable) {
		if (sInited) {
			// Acts only on a change of state. For example, calling setEnableToken(false) twice
			// stops updating once, and the second call does nothing.
			if (enable != sEnable) {
				AuthTokenFactory.getInstance().setTokenEnable(enable);
				if (enable) {
					AuthTokenFactory.getInstance().tryUpdateToken();
				} else {
					AuthTokenFactory.getInstance().stopUpdateToken();
				}

				// Recorded only after the factory has been switched, so later calls compare
				// against the state the factory actually holds.
				sEnable = enable;
			}
		}
	}

	public static void initialize(Context context, AuthTokenConfig config) {
		if (!sInited) {
			AuthTokenFactory.initialize(context, config);
			AuthTokenFactory.getInstance().setTokenEnable(sEnable);
			sInited = true;
		}
	}
}

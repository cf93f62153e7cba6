/*
 * Builder-style settings object that is passed to AuthTokenFactory.initialize. The public setters
 * return this so calls can be chained. The protected getters expose the values to code in this
 * package. The host set starts with the top domain of the beat URL, and it grows through addHost,
 * addHostList and setBeatHost.
 */
package com.ss.android.account.token;

import android.webkit.URLUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AuthTokenConfig {

	private IMonitor mMonitor;
	private String mBeatUrl = "https://security.example";
	/**
	 * A HashSet, so adding a host twice keeps a single entry.
	 */
	private Set<String> mHostSet = new HashSet<>();
	private boolean mNeedSign = false;
	/**
	 * 10 * 60 * 1000 = 600000 ms, or ten minutes.
	 */
	private long mUpdateInterval = 10 * 60 * 1000;
	/**
	 * 5 * 60 * 1000 = 300000 ms, or five minutes. This value is returned by getChangeInterval.
	 */
	private long mGetTokenInterval = 5 * 60 * 1000;

	public AuthTokenConfig() {
		String topDomain = AuthTokenUtils.getTopDomain(mBeatUrl);
		if (topDomain != null) {
			mHostSet.add(topDomain);
		}
	}

	/**
	 * 增加 Host
	 */
	public AuthTokenConfig addHost(String host) {
		mHostSet.add(host);
		return this;
	}

	public AuthTokenConfig addHostList(Collection<String> hostList) {
		mHostSet.addAll(hostList);
		return this;
	}

	protected String getBeatHost() {
		return mBeatUrl;
	}

	protected long getChangeInterval() {
		return mGetTokenInterval;
	}

	/**
	 * Returns the live set, so changes made through it affect this config.
	 */
	protected Set<String> getHostList() {
		return mHostSet;
	}

	protected IMonitor getMonitor() {
		return mMonitor;
	}

	protected long getUpdateInterval() {
		return mUpdateInterval;
	}

	protected boolean isNeedTokenSign() {
		return mNeedSign;
	}

	public AuthTokenConfig setBeatHost(String beatHost) {
		// A value that URLUtil does not accept as an http or https URL is ignored silently, and
		// the current beat URL is kept. On a change, the previous top domain stays in the host
		// set.
		if (URLUtil.isNetworkUrl(beatHost)) {
			mBeatUrl = beatHost;
			String topDomain = AuthTokenUtils.getTopDomain(mBeatUrl);
			if (topDomain != null) {
				mHostSet.add(topDomain);
			}
		}
		return this;
	}

	/**
	 * 设置每次获取 TOKEN 的间隔时间
	 *
	 * @param intervalInMillis 时间差，单位是毫秒
	 */
	public AuthTokenConfig setGetTokenInterval(long intervalInMillis) {
		this.mGetTokenInterval = intervalInMillis;
		return this;
	}

	/**
	 * 设置监控
	 *
	 * @param monitor
	 */
	public AuthTokenConfig setMonitor(IMonitor monitor) {
		mMonitor = monitor;
		return this;
	}

	/**
	 * 是否开启验签功能，默认是不开启
	 *
	 * @param needSign
	 */
	public AuthTokenConfig setTokenSign(boolean needSign) {
		mNeedSign = needSign;
		return this;
	}

	/**
	 * 设置更新 TOKEN 的间隔
	 *
	 * @param intervalInMillis 时间差，单位是毫秒
	 */
	public AuthTokenConfig setUpdateInterval(long intervalInMillis) {
		mUpdateInterval = intervalInMillis;
		return this;
	}

}

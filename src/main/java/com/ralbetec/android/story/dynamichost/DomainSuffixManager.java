package com.ralbetec.android.story.dynamichost;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.AppContextHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The domain suffix that picks the regional story host ("story-&lt;suffix&gt;.jalnoren.com"); an
 * empty suffix means the default host. The stored suffix (domainSuffix) is set by the
 * "updateDynamicHostSuffix" action and kept across runs; "switchToEmailDomain" switches the
 * suffix in use for this run only. There is no domain service in this build: a fetch brings
 * nothing new ("") and an email's account keeps the suffix in use.
 */
public class DomainSuffixManager {
    private static final String PREFS = "dynamic_host";
    private static final String KEY_SUFFIX = "domain_suffix";

    private static final DomainSuffixManager INSTANCE = new DomainSuffixManager();

    private String sessionSuffix;

    private DomainSuffixManager() {
    }

    public static DomainSuffixManager getInstance() {
        return INSTANCE;
    }

    public static DomainSuffixManager getInstanceLazy() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored suffix, "" when none was set. */
    public synchronized String getDomainSuffix() {
        return prefs().getString(KEY_SUFFIX, "");
    }

    /** The suffix in use: the one switched to for this run, else the stored one. */
    public synchronized String getSuffix() {
        return sessionSuffix != null ? sessionSuffix : getDomainSuffix();
    }

    /** Stores the suffix and uses it from now on. */
    public synchronized void updateSuffix(String suffix) {
        prefs().edit().putString(KEY_SUFFIX, suffix).apply();
        sessionSuffix = null;
    }

    /** Uses the suffix for the rest of this run without storing it. */
    public synchronized void loadCachedSuffix(String suffix) {
        sessionSuffix = suffix;
    }

    /** Asks the domain service for this device's suffix; with no service the answer is "". */
    public void fetchRemoteSuffix(Function1<String, Unit> callback) {
        callback.invoke("");
    }

    /** Answers with the suffix in use for the account of this email. */
    public void getSuffixForEmail(String email, Function1<String, Unit> callback) {
        callback.invoke(getSuffix());
    }
}

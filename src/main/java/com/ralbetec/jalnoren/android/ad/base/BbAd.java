package com.ralbetec.jalnoren.android.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.android.ad.util.AdLog;

/**
 * The ad library's settings: Builder holds what the ad server told about this client (its IP), the
 * TT ad SDK's app id and name that the TT wrappers set before they load, and the app's main colour (its
 * start_primary) that the ad dialogs' confirm text takes; Setting what must outlive the process.
 */
public final class BbAd {
    private BbAd() {
    }

    public static Builder initConfig(Context context) {
        return Builder.getDefault();
    }

    public static final class Builder {
        private static final Builder DEFAULT = new Builder();
        private String ip;
        private String ttAppId;
        private String ttAppName;
        private final String mainColor = "#24ACCF";

        public static Builder getDefault() {
            return DEFAULT;
        }

        public Builder setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public String getIp() {
            return ip;
        }

        public Builder setTtAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }

        public String getTtAppId() {
            return ttAppId;
        }

        public Builder setTtAppName(String ttAppName) {
            this.ttAppName = ttAppName;
            return this;
        }

        public String getTtAppName() {
            return ttAppName;
        }

        public String getMainColor() {
            return mainColor;
        }

        public Builder setLog(boolean log) {
            AdLog.setEnabled(log);
            return this;
        }
    }

    public static final class Setting {
        private static final String PREFS = "bbad_setting";
        private static final String KEY_DESTROYED_ON_INTERSTITIAL = "destroyed_on_interstitial_showing";
        private final SharedPreferences prefs;

        private Setting(Context context) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        public static Setting getDefault(Context context) {
            return new Setting(context);
        }

        /**
         * True when the app was left while an interstitial ad showed; the next interstitial is then skipped once.
         */
        public boolean isDestroyedOnInterstitialAdShowing() {
            return prefs.getBoolean(KEY_DESTROYED_ON_INTERSTITIAL, false);
        }

        public void setDestroyedOnInterstitialAdShowing(boolean destroyed) {
            prefs.edit().putBoolean(KEY_DESTROYED_ON_INTERSTITIAL, destroyed).apply();
        }
    }
}

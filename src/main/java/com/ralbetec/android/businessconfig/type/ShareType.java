/*
 * Lists share channels, each pairing a Chinese display name with a code string. Codes are
 * converted to channels, and channels to platform labels.
 */
package com.ralbetec.android.businessconfig.type;

import android.text.TextUtils;

public enum ShareType {
    ALL("全部", "0"),
    WECHAT("微信", "1"),
    WECHAT_TIMELINE("微信朋友圈", "2"),
    QQ_FRIENDS("QQ好友", "3"),
    QQ_ZONE("QQ空间", "4"),
    SINA("微博", "5"),
    MORE("更多", "99");


    /**
     * Compile-time constants used as case labels by the string switch below; they mirror the enum
     * codes.
     */
    public static final String CHANNEL_ALL = "0";
    public static final String CHANNEL_WECHAT = "1";
    public static final String CHANNEL_WECHAT_CIRCLE = "2";
    public static final String CHANNEL_QQ = "3";
    public static final String CHANNEL_Q_ZONE = "4";
    public static final String CHANNEL_SINA = "5";
    public static final String CHANNEL_MORE = "99";

    /**
     * Display label returned by getName; Enum.name() still returns the constant name, such as
     * WECHAT.
     */
    private String name;
    private String value;

    ShareType(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static ShareType fromShareTypeString(String value) {
        // Null or empty input yields MORE.
        if (TextUtils.isEmpty(value)) {
            return MORE;
        }
        switch (value) {
            case CHANNEL_WECHAT: {
                return WECHAT;
            }
            case CHANNEL_WECHAT_CIRCLE: {
                return WECHAT_TIMELINE;
            }
            case CHANNEL_QQ: {
                return QQ_FRIENDS;
            }
            case CHANNEL_Q_ZONE: {
                return QQ_ZONE;
            }
            case CHANNEL_SINA: {
                return SINA;
            }
            case CHANNEL_MORE: {
                return MORE;
            }
            // Unknown codes such as "7", and also "0", land here, so ALL is never returned.
            default: {
                return MORE;
            }
        }
    }

    public static String getPlatfomByShareType(ShareType shareType){
        // ALL, MORE and null keep the empty label; both WeChat channels share one label, as do
        // both QQ channels.
        String shareTypeName="";
        if(shareType==ShareType.WECHAT||shareType==ShareType.WECHAT_TIMELINE){
            shareTypeName="微信";
        }else if(shareType==ShareType.QQ_ZONE||shareType==ShareType.QQ_FRIENDS){
            shareTypeName="QQ";
        }else if(shareType==ShareType.SINA){
            shareTypeName="微博";
        }
        return shareTypeName;
    }


    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

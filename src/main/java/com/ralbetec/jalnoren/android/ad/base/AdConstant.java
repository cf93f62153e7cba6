/*
 * Holds the ad module's shared constants as static final fields grouped into nested classes:
 * request paths, display timings, ad types, sizes, placements, colors, platform codes, statistics
 * event names, interaction codes, close-action names and countdown format strings. None of it has
 * state or behavior, so its only effect is the values that other code compares its ints and
 * strings against. Each nested class is its own code space, and one number can mean different
 * things in different groups, so a value has to be read against the group it came from.
 */
package com.ralbetec.jalnoren.android.ad.base;

/**
 * The DURATION values are longs in milliseconds, which the BANNER comment's pairing of 2500 with
 * 2.5s shows, so they need no unit conversion before use as millisecond delays.
 */
public class AdConstant {
    //====================================接口配置=======================================//
    public static final String AD_CONFIG_PLACE = "ad/GetPlace";
    /**
     * These are relative request paths with no leading slash, and the first is lowercase while
     * these two start with a capital, so copy them exactly rather than normalizing the case.
     */
    public static final String AD_COUNT = "Ad/Stat";
    public static final String AD_ANALYSE = "Ad/StatView";

    //=========================================广告展示约束条件========================================//
    public static final class DURATION {
        //横幅广告显示时长-2.5s
        public static final long BANNER = 2500L;
        //250ms
        public static final long TAIL = 250L;
    }


    //=========================================业务广告只读数据========================================//
    //开屏颜色
    public static final class SPLASH_COLOR {
        /**
         * Splash colors take 0 to 4, which overlaps the PLACE codes, while BANNER_COLOR takes 101
         * to 106, so the two color sets never share a value even though both contain grey, blue
         * and green.
         */
        public static final int BLUE = 0;
        public static final int COLOUR = 1;
        public static final int GREEN = 2;
        public static final int GREY = 3;
        public static final int ORANGE = 4;
    }

    //广告类别
    public static final class TYPE {
        /**
         * Type codes run 1 to 6 and do not line up with PLACE: BANNER is 2 in both, but SPLASH is
         * 3 here and 1 there, so a type code must not stand in for a place code.
         */
        public static final int NATIVE = 1;
        public static final int BANNER = 2;
        public static final int SPLASH = 3;
        public static final int INTERSTITIAL = 4;
        public static final int NATIVE_EXPRESS = 5;
        public static final int WAKE = 6;
    }

    //广告尺寸
    public static final class SIZE {
        /**
         * Size codes sit at 500 to 502, apart from every other numeric group in this class.
         */
        public static final int SMALL_IMAGE = 500;
        public static final int BIG_IMAGE = 501;
        public static final int INTERSTITIAL = 502;
    }

    //场景位置
    public static final class PLACE {
        /**
         * Place codes start at 0 with WAKE, so an int field that was never set reads as WAKE, not
         * as no place.
         */
        public static final int WAKE = 0;
        public static final int SPLASH = 1;
        public static final int BANNER = 2;
        public static final int INTERSTITIAL = 3;
        public static final int NATIVE = 4;
    }

    //场景位置中文名称
    public static final class PLACE_NAME {
        public static final String SPLASH = "开屏";
        public static final String BOARD = "非原生广告";
        public static final String BUSINESS = "业务广告";
    }

    public static final class BANNER_COLOR {
        public static final int GREY = 101;
        public static final int RED = 102;
        public static final int VIOLET = 103;
        public static final int BLUE = 104;
        public static final int GREEN = 105;
        public static final int YELLOW = 106;
    }

    //广告平台
    public static final class PLATFORM {
        /**
         * Platform codes are not contiguous (1007, 1010, 1011 and 1013 are not assigned here), so
         * compare against the named values rather than looping over a numeric range; NETWORK is
         * negative and OTHER is 0, the default of an unset int.
         */
        public static final int NETWORK = -1;//网络广告
        public static final int OTHER = 0;
        public static final int OWN = 1000;//原生广告
        public static final int GDT = 1001;//广点通
        public static final int BAIDU = 1002;//百度
        public static final int MADHOUSE = 1003;
        public static final int TT = 1004;//头条
        public static final int XM = 1005;//小米广告
        public static final int PEAR = 1006;
        public static final int ZX = 1008;
        public static final int ZHAOCAI = 1009;
        public static final int PEAR_WAKE = 1012;
        public static final int DANGEBEI = 1014;
    }

    //=========================================广告统计========================================//
    public static final class ANALYSE {
        public static final String LOAD = "load";
        public static final String DOWNLOAD = "download";
        public static final String CLOSE = "close";
        public static final String SKIP = "skip";
        public static final String FAILED = "failed";
        public static final String FAILED_REQUEST = "failed_request";
        public static final String FAILED_SHOW = "failed_show";
        public static final String FAILED_CLICK = "failed_click";
        public static final String ACCOUNT = "account";
        public static final String ACCOUNT_CLOSE = "account_close";
        public static final String TEST = "test";
    }

    /**
     * Interaction codes are not ordered by meaning: DISMISS is -1 and BUSINESS and ACCOUNT_POPUP
     * come after NULL at 5 and 6, so test with equality, not with greater-than or less-than.
     */
    public static final class INTERACTION_TYPE {
        public static final int INNER_WEB_VIEW = 0;//点击跳转内置Web页面
        public static final int OUTER_WEB_VIEW = 1;//点击跳转外部Web页面
        public static final int APK = 2;//点击下载APK文件
        public static final int SHOW = 3;//展示
        public static final int NULL = 4;
        public static final int DISMISS = -1;//消失
        public static final int BUSINESS = 5;//业务广告
        public static final int ACCOUNT_POPUP = 6;//账号弹窗
    }

    //关闭动作
    public static final class CLOSE_ACTION {
        /**
         * "Vip" is a prefix of both popup names and "VipPopup" is a prefix of "VipPopupImg", so a
         * startsWith test on a shorter name also matches the longer ones.
         */
        public static final String ACCOUNT = "Vip";
        public static final String ACCOUNT_POPUP = "VipPopup";
        public static final String ACCOUNT_POPUP_IMAGE = "VipPopupImg";
    }

    /**
     * Countdown patterns: String.format(SKIP_TEXT, 3) gives "3" and String.format(TEXT, 3) gives
     * "3s"; both expect an integer argument, and a non-integer one throws
     * IllegalFormatConversionException.
     */
    public static final String SKIP_TEXT = "%d";
    public static final String TEXT = "%ds";
}

/*
 * Collects shared-preference file names and keys for app configuration features, grouped by
 * feature into nested static classes. Code reading a setting pairs a file-name constant with a key
 * constant. For several AppConfig keys it also uses a DEFAULT_VALUE_ constant, the value to use
 * when nothing has been stored yet. Only String and int constants are declared here, so nothing in
 * this class reads or writes preferences itself. The key strings are what saved data is found by,
 * so changing one orphans any values already stored under it.
 */
package com.ralbetec.android.businessconfig.constant;

/**
 * Nested groups are final with no instances. Some groups declare their own file name, while others
 * hold only keys and rely on a file chosen elsewhere. ABTEST_SP_NAME sits outside every group.
 */
public class ConfigConstant {

    /**
     * 配置
     */
    public static final class AppConfig{
        /**
         *配置文件
         */
        public static final String SP_APPCONFIG = "appConfig";
        /**
         * 设置气泡提示资源版本号
         */
        public static final String SP_KEY_SETTING_BUDDLE_VER = "sp_key_setting_buddle_ver";
        /**
         * 设置提示资源版本号
         */
        public static final String SP_KEY_SETTING_TIP_VER = "sp_key_setting_tip_ver";
        /**
         * 设置提示是否被提醒过用户
         */
        public static final String SP_KEY_SETTING_TIP_ISREMINDED = "sp_key_setting_tip_isreminded";

        /**
         * 引导页横幅是否被提醒过用户
         */
        public static final String SP_KEY_USER_GUIDE_BANNER_ISREMINDED = "sp_key_user_guide_banner_isreminded";
        /**
         * 距离弹窗设置资源版本号
         */
        public static final String SP_KEY_DISTANCE_DIALOG_VER = "sp_key_distance_dialog_ver";

        /**
         * 距离弹窗设置展示次数
         */
        public static final String SP_KEY_DISTANCE_DIALOG_SHOW_TIMES = "sp_key_distance_dialog_show_times_offline";
        /**
         * The stored key string ends in "_offline", which the constant name doesn't show; the key
         * must keep that suffix for existing counts to be found. A default of 0 means a first read
         * reports no shows.
         */
        public static final int DEFAULT_VALUE_SP_KEY_DISTANCE_DIALOG_SHOW_TIMES = 0;

        /**
         * 距离弹窗设置跳转APP里设置
         */
        public static final String SP_KEY_DISTANCE_DIALOG_APP_SETUP_TIMES = "sp_key_distance_dialog_setup_times_offline";
        /**
         * Like the show counter, the setup counter's key string carries "_offline", and its count
         * starts from 0 when nothing is stored.
         */
        public static final int DEFAULT_VALUE_SP_KEY_DISTANCE_DIALOG_APP_SETUP_TIMES = 0;


        /**
         * 防沉迷教育版版本号
         */
        public static final String SP_KEY_TABLE_SCREEN_VER = "sp_key_table_screen_ver";
        /**
         * Version defaults are -1 rather than 0, which lies below every non-negative version, so
         * "never stored" can be told apart from a real version 0.
         */
        public static final int DEFAULT_VALUE_SP_KEY_TABLE_SCREEN_VER = -1;

        /**
         * 防沉迷家长版弹窗展示次数
         */
        public static final String SP_KEY_TABLE_PANRENT_SHOW_TIMES = "sp_key_table_screen_parent_control_show_times";
        /**
         * Show and setup counters for the parent-control dialog start at 0, the same as the
         * distance dialog counters above. Their key strings use "table_screen_parent_control".
         */
        public static final int DEFAULT_VALUE_SP_KEY_TABLE_PANRENT_SHOW_TIMES = 0;

        /**
         * 防沉迷家长版跳转APP里设置
         */
        public static final String SP_KEY_TABLE_PANRENT_APP_SETUP_TIMES = "sp_key_table_screen_parent_control_setup_times";
        public static final int DEFAULT_VALUE_SP_KEY_TABLE_PANRENT_APP_SETUP_TIMES = 0;

        /**
         * 远程公告资源版本号
         */
        public static final String SP_KEY_ANNUNCIATE_VER = "sp_key_annunciate_ver";
        /**
         * Follows the same -1 default as the table-screen version, keeping an unset announcement
         * version apart from version 0.
         */
        public static final int DEFAULT_VALUE_SP_KEY_ANNUNCIATE_VER = -1;

        /**
         * 远程公告展示次数
         */
        public static final String SP_KEY_ANNUNCIATE_SHOW_TIMES = "sp_key_annunciate_show_times";
        /**
         * The show count starts at 0, so a fresh install reads no announcement shows.
         */
        public static final int DEFAULT_VALUE_SP_KEY_ANNUNCIATE_SHOW_TIMES = 0;

        /**
         * 最后一次远程公告显示时间
         */
        public static final String SP_KEY_LAST_SHOW_ANNUNCIATE_TIME = "sp_key_last_show_annunciate_time";
        /**
         * The last-shown time defaults to the int 0 when nothing has been stored. The constant's
         * name puts LAST before KEY, unlike its key constant.
         */
        public static final int DEFAULT_VALUE_SP_LAST_KEY_ANNUNCIATE_TIME = 0;

        /**
         * 是否有距离设置生效
         */
        public static final String SP_KEY_DISTANCE_OPENED = "sp_key_distance_opened";


        /**
         * BCE点击资源版本号
         */
        public static final String SP_KEY_BCE_CLICK_VER = "sp_key_bce_click_ver";

        /**
         * 远程公告是否被点击过关闭
         */
        public static final String SP_KEY_IS_ANNUNCIATE_DISMISS = "sp_key_is_annunciate_dismiss";

        /**
         * 是否显示动画
         */
        public static final String SP_IS_SHOW_ANIM = "show_anim";

        /**
         * 灰度发布弹窗
         */
        public static final String SP_KEY_GRAY_RELEASE_REMIND_VER = "grayReleaseRemindVer";
        /**
         * The gray-release keys use camelCase strings instead of the sp_key_ style. Together they
         * form a set: a remind version, a remind count and a reminded flag.
         */
        public static final String SP_KEY_GRAY_RELEASE_REMIND_TIMES = "grayReleaseRemindTimes";
        /**
         * Kept alongside the version key, so it can be tied to the version stored next to it.
         */
        public static final String SP_KEY_GRAY_RELEASE_ISREMIND = "grayReleaseIsRemind";

        /**
         * 软件升级
         */
        public static final String SP_KEY_SOFT_UPDATE_REMIND_VER = "SoftUpdateRemindVer";
        /**
         * Soft update has only a version and a reminded flag, with no counter like the
         * gray-release and market-comment groups.
         */
        public static final String SP_KEY_SOFT_UPDATE_ISREMIND = "SoftUpdateIsRemind";

        /**
         * 好评弹窗
         */
        public static final String SP_KEY_MARKET_COMMENT_REMIND_VER = "marketCommentRemindVer";
        /**
         * Market-comment keys hold a total remind count, separate from the count under
         * marketCommentRemindThisTime.
         */
        public static final String SP_KEY_MARKET_COMMENT_REMIND_TIMES = "marketCommentRemindTimes";
        public static final String SP_KEY_MARKET_COMMENT_REMIND_THIS_TIME = "marketCommentRemindThisTime";
        /**
         * The reminded flag is a separate entry from the version and both counts.
         */
        public static final String SP_KEY_MARKET_COMMENT_ISREMIND = "marketCommentIsRemind";
    }

    /**
     * SP_KEY_BCE_CLICK_VER here has the same string as AppConfig.SP_KEY_BCE_CLICK_VER. Used with
     * the same file, both constants address one stored value.
     */
    public static final class BceClickConfig{
        /**
         * Two separate file names share the click and show keys below, so the same key names one
         * entry in each file.
         */
        public static final String SP_BCE_RECOMMEND_WAVE_CONFIG = "sp_bce_recommend_wave_config";
        public static final String SP_BCE_APPMAIN_WAVE_CONFIG = "sp_bce_appmain_wave_config";

        public static final String SP_KEY_BCE_CLICK_VER = "sp_key_bce_click_ver";
        public static final String SP_KEY_BCE_WAVE_CLICK = "sp_key_bce_wave_click";
        public static final String SP_KEY_BCE_WAVE_SHOW = "sp_key_bce_wave_show";
    }

    /**
     * 配置
     */
    public static final class ActiveConfig{
        /**
         * 配置文件
         */
        public static final String SP_ACTIVE_CONFIG = "sp_active_config";
        /**
         *是否已经购买活动商品
         */
        public static final String SP_KEY_IS_BUY = "sp_key_is_buy";
        /**
         * 商品图标
         */
        public static final String SP_KEY_ICO_URL = "sp_key_ico_url";
        /**
         * H5页面地址
         */
        public static final String SP_KEY_H5_URL = "sp_key_h5_url";
        /**
         * 开始展示时间
         */
        public static final String SP_KEY_START_TIME = "sp_key_start_time";
        /**
         * 结束展示时间
         */
        public static final String SP_KEY_END_TIME = "sp_key_end_time";
    }

    /**
     * 首页引导
     */
    public static final class AppGuide{
        /**
         * 首页Tab选中项
         */
        public static final String SP_KEY_MAIN_FRAGMENT_TAB_SELECTION = "sp_key_main_fragment_tab_selection";
        /**
         * App second launch Time
         */
        public static final String SP_KEY_SECOND_LAUNCH_TIME = "sp_key_second_launch_time";

        /**
         * app guide 是不是关闭了
         */
        public static final String SP_KEY_APP_GUIDE_CLOSE = "sp_key_app_guide_close";

        /***
         * 是否是新用户app guide
         */
        public static final String SP_KEY_IS_NEW_USER_APP_GUIDE = "sp_key_is_new_user_app_guide";

        /***
         * 是不是本地有AB测试
         */
        public static final String SP_KEY_LOCAL_APP_GUIDE_AB = "sp_key_local_app_guide_ab";

    }

    /**
     * 用户引导
     */
    public static final class UserGuide{
        /**
         * 是否是新用户引导页
         */
        public static final String SP_KEY_IS_NEW_USER_BANNER = "sp_key_is_new_user_banner";
        /**
         * 引导页（APP下载详情页）是否展示
         */
        public static final String SP_KEY_IS_NEW_USER_BANNER_SHOWED = "sp_key_is_new_user_banner_showed";
        /**
         * 引导页（APP下载详情页）是否播放（轮询）
         */
        public static final String SP_KEY_IS_NEW_USER_BANNER_PLAYED = "sp_key_is_new_user_banner_played";
        /**
         * 引导页（APP下载详情页）是否添加到poster
         */
        public static final String SP_KEY_IS_NEW_USER_BANNER_POSTED = "sp_key_is_new_user_banner_posted";
        /**
         * 新用户防沉迷弹窗
         */
        public static final String SP_KEY_IS_NEW_USER_TABLE_SCREEN = "sp_key_is_new_user_table_screen";
        /**
         * 防沉迷弹窗是否添加到poster
         */
        public static final String SP_KEY_IS_NEW_USER_TABLE_SCREEN_POSTED = "sp_key_is_new_user_table_screen_posted";
        /**
         * 用户打开APP的次数
         */
        public static final String SP_KEY_USER_OPEN_TIMES = "sp_key_user_open_times";
    }

    /**
     * Top-level file name for A/B test data, reached as ConfigConstant.ABTEST_SP_NAME and not
     * through any nested group.
     */
    public static final String ABTEST_SP_NAME = "abTest";

    /**
     * 配置
     */
    public static final class SongSevenVipConfig{
        /**
         * 配置文件
         */
        public static final String SP_SONG_SEVEN_VIP_CONFIG = "sp_song_seven_vip_config";
        /**
         *是否赠送
         */
        public static final String SP_KEY_IS_RECEIVE = "sp_key_is_receive";

        /**
         * 是否显示过送七天VIP弹窗
         */
        public static final String SP_KEY_IS_SHOW_DIALOG = "sp_key_is_show_dialog";
    }
}

/*
 * Holds shared constants for account handling: the strings that name login and binding platforms,
 * scene strings and request keys, integer message codes that report whether account and content
 * actions worked or failed, action names for posted messages, and request codes for login flows.
 * No state or logic lives here, so callers only compare against these values or send them as they
 * are.
 */
package com.bytedance.constants2;

public class BaseAccountConstants {

    /**
     * 渠道平台
     */
    public static final String PLAT_NAME_MOBILE = "mobile";
    /**
     * Platform names are the exact strings used, and several differ from their constant names; for
     * example, PLAT_NAME_WEIBO holds "sina_weibo". Changing a string changes the value that
     * callers send or match.
     */
    public static final String PLAT_NAME_EMAIL = "email";
    public static final String PLAT_NAME_QZONE = "qzone_sns";
    public static final String PLAT_NAME_WEIBO = "sina_weibo";
    public static final String PLAT_NAME_KAIXIN = "kaixin_sns";
    public static final String PLAT_NAME_RENREN = "renren_sns";
    public static final String PLAT_NAME_TENCENT = "qq_weibo";
    public static final String PLAT_NAME_WX = "weixin";
    public static final String PLAT_NAME_FLYME = "flyme";
    public static final String PLAT_NAME_XIAOMI = "xiaomi";

    public static final String PLAT_NAME_HUOSHAN = "live_stream";
    public static final String PLAT_NAME_HUAWEI = "huawei";

    public static final String PLAT_NAME_DOUYIN = "aweme";
    public static final String PLAT_NAME_TELECOM = "telecom";

    /**
     * The three scene strings are grouped with SCENE_KEY below, which is the key name "scene"; the
     * class itself does not bind a value to the key.
     */
    public static final String WAP_LOGIN_SCENE = "wap_login";
    public static final String BOOT_SCENE = "boot";
    public static final String POLLING_SCENE = "polling";

    /**是否冷启动变量*/
    public static final String FIRST_BEATE_KEY = "first_beat";

    public static final String LOGOUT_FROM_KEY = "logout_from";

    public static final String SCENE_KEY = "scene";


    /**
     * 下面是本类需要使用的协议码
     */

    public static final int MSG_NOTIFY_ACCOUNT_REFRESH = 1000;
    //更新用户信息 成功/失败
    public static final int MSG_USERINFO_OK = 1001;
    /**
     * Most result codes come in pairs, with the OK code one below its ERROR code; for example,
     * user info is 1001 and 1002, and logout is 1017 and 1018.
     */
    public static final int MSG_USERINFO_ERROR = 1002;

    //更新用户评论 成功/失败
    public static final int MSG_COMMENTS_OK = 1003;
    public static final int MSG_COMMENTS_ERROR = 1004;
    /**
     * The gender pair 1036 and 1037 sits among the 1000s out of numeric order, as does the report
     * pair 1034 and 1035 below. The codes are grouped by topic, not sorted, so scan the whole list
     * before picking a new number.
     */
    public static final int MSG_MODIFY_GENDER_OK = 1036;
    public static final int MSG_MODIFY_GENDER_ERROR = 1037;
    //   动作处理结果
    public static final int MSG_ACTION_OK = 1005;
    public static final int MSG_ACTION_ERROR = 1006;
    //更换用户昵称 成功/失败
    public static final int MSG_USERNAME_OK = 1007;
    public static final int MSG_USERNAME_ERROR = 1008;
    //用户消息发送结果
    public static final int MSG_POST_OK = 1009;
    public static final int MSG_POST_ERROR = 1010;
    //用户评论发送结果
    public static final int MSG_COMMENT_ACTION_OK = 1011;
    public static final int MSG_COMMENT_ACTION_ERROR = 1012;
    //用户统计信息
    public static final int MSG_STATS_OK = 1013;
    public static final int MSG_STATS_ERROR = 1014;
    //用户消息更新
    public static final int MSG_GET_UPDATES_OK = 1015;
    public static final int MSG_GET_UPDATES_ERROR = 1016;
    public static final int MSG_REPORT_OK = 1034;
    public static final int MSG_REPORT_ERROR = 1035;
    //登出
    public static final int MSG_LOGOUT_OK = 1017;
    public static final int MSG_LOGOUT_ERROR = 1018;

    //解绑平台
    public static final int MSG_UNBIND_OK = 1019;
    public static final int MSG_UNBIND_ERROR = 1020;
    //个人简介
    public static final int MSG_DESC_OK = 1021;
    public static final int MSG_DESC_ERROR = 1022;
    //修改头像
    public static final int MSG_AVATAR_UPLOAD_OK = 1023;
    public static final int MSG_AVATAR_UPLOAD_ERROR = 1024;
    //删除评论
    public static final int MSG_DELETE_COMMENT_OK = 1025;
    public static final int MSG_DELETE_COMMENT_ERROR = 1026;
    //删除短内容
    public static final int MSG_DELETE_ESSAY_OK = 1027;
    public static final int MSG_DELETE_ESSAY_ERROR = 1028;

    //更新短内容信息
    public static final int MSG_ESSAY_PROFILE_OK = 1029;
    public static final int MSG_ESSAY_PROFILE_ERROR = 1030;
    /**
     * The codes 1031, 1032 and 1033 are single codes with no matching error code.
     */
    public static final int MSG_ESSAY_LOCAL_REPIN_COUNT = 1031;
    public static final int MSG_HIDEN_INTEGRAL_DLG = 1032;
    //批量操作回调
    public static final int MSG_BATCH_ACTION = 1033;
    //通讯录返回的信息
    public static final int MSG_CONTACTS_EMPTY = 1052;
    /**
     * CONTACTS_ERROR is 1051 while CONTACTS_EMPTY above is 1052, and the codes run on to 1055.
     * That leaves 1038 to 1050 unused by this class.
     */
    public static final int MSG_CONTACTS_ERROR = 1051;

    //通讯录
    public static final int MSG_CONTACTS_RESPONSE_ERROR = 1053;
    public static final int MSG_CONTACT_HEADER_EXCEPTION = 1054;

    //刷新用户信息
    public static final int MSG_REFRESH_USER_INFO = 1055;


    //评论
    public static final String POST_MSG_ACTION_COMMENT = "comment";
    //分享
    public static final String POST_MSG_ACTION_SHARE = "share";
    //转发
    public static final String POST_MSG_ACTION_REPIN = "repin";
    //顶
    public static final String POST_MSG_ACTION_DIGG = "digg";
    //踩
    public static final String POST_MSG_ACTION_BURY = "bury";

    /**
     * The request codes below reuse 1001 to 1006, the same numbers as several MSG_ codes above.
     * The two groups can only be told apart by where they are used, not by value, so one
     * comparison must not mix them.
     */
    public static final String TAG = "snssdk";

    /**
     * 第三方登录相关
     */

    // 传TTAuthorizeActivity的requestCode
    public static final int REQ_CODE_AUTH = 1001;

    // 登录成功后是否分享登录提示
    public static final int REQ_LOGIN_SHARE = 1002;
    //登录后是否评论
    public static final int REQ_LOGIN_COMMENT = 1003;
    //登录后是否分享当前收藏
    public static final int REQ_LOGIN_SHARE_WHEN_FAVOR = 1004;

    //分享的requestCode
    public static final int REQ_LOGIN_SHARE_QUICK = 1005;

    //顶踩时分享
    public static final int REQ_LOGIN_SHARE_WHEN_DIGG_BURY = 1006;

    //网页授权登录 requestcode
    public static final int REQ_CODE_WEB_OAUTH = 32972;

    //新浪微博客户端调用的requestcode
    public static final int REQ_CODE_WEIBO_SSO = 32973;
    //qzone调用的requestcode
    public static final int REQ_CODE_QZONE_SSO = 32974;
}

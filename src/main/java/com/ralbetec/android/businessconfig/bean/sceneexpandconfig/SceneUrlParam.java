/*
 * Names the parameter keys that are looked up in a scene's target URL through getValueByUrlParam.
 */
package com.ralbetec.android.businessconfig.bean.sceneexpandconfig;

public class SceneUrlParam {
    /**
     * 跳转页面类型   course我的游米页面
     */
    public static final String VIEW = "view";
    /**
     * 我的游米页面的课程id
     */
    public static final String DAY_COURSE_ID = "dayCourseID";
}

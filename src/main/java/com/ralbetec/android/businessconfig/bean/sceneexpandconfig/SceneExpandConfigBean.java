/*
 * Describes one expandable scene: icon, title, adult flag, index, a scene type that marks it as H5
 * or native, and a target URL. getValueByUrlParam treats targetUrl as key=value items joined by
 * '&' and returns a key's value. It returns an empty string when the URL is empty or no item
 * matches; getParamView uses it for the view key.
 */
package com.ralbetec.android.businessconfig.bean.sceneexpandconfig;

import android.text.TextUtils;

public class SceneExpandConfigBean {
    private String icon;
    private int isAdult;//"IsAdult": 1,
    private int scenType;//"ScenType": 1,
    private int sceneIndex;//"SceneIndex": 0,
    private String targetUrl;
    private String title;//"Title": "\u6211\u7684\u6e38\u7c73"

    //H5场景 是地址  native场景是私有字符串
    public final static int SCENE_TYPE_H5 = 0;
    public final static int SCENE_TYPE_NATIVE = 1;

    /**
     * Returns null for a null or empty targetUrl; otherwise "view=course&dayCourseID=5" splits
     * into "view=course" and "dayCourseID=5".
     */
    private String[] getUrlParams(){
        if(TextUtils.isEmpty(targetUrl)){
            return null;
        }
        return targetUrl.split("&");
    }

    public String getValueByUrlParam(String param){
        String[] array = getUrlParams();
        if(array == null){
            return "";
        }
        for (int i = 0; i < array.length; i++) {
            String item = array[i];
            // Matching is by prefix, not exact key, and the first match with one '=' wins.
            if(item.startsWith(param)){
                String[] itemArray = item.split("=");
                // Only an item with exactly one '=' yields a value. "view=a=b" splits into three
                // parts and is skipped, and "view=" gives one part because split drops trailing
                // empty strings.
                if(itemArray.length == 2){//是对应的key  value
                    return itemArray[itemArray.length - 1];
                }
            }
        }
        return "";
    }

    //针对公共主页view字段做一个单独的方法
    public String getParamView(){
        return getValueByUrlParam(SceneUrlParam.VIEW);
    }



    public String getIcon() {
        return icon;
    }

    public int getIsAdult() {
        return isAdult;
    }

    public int getScenType() {
        return scenType;
    }

    public int getSceneIndex() {
        return sceneIndex;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Scene types other than 0 and 1 make both isH5 and isNATIVE return false.
     */
    public boolean isH5(){
        return scenType == SCENE_TYPE_H5;
    }

    public boolean isNATIVE(){
        return scenType == SCENE_TYPE_NATIVE;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setScenType(int scenType) {
        this.scenType = scenType;
    }

    public void setSceneIndex(int sceneIndex) {
        this.sceneIndex = sceneIndex;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * One possible value of the view parameter that getParamView returns.
     */
    public final static String VIEW_TYPE_COURSE = "course";  //我的游米页面



}

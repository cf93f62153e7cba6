/*
 * Carries the inputs and running results for showing ads at one placement: app name, place ids,
 * container view, sizes, count, visibility and orientation flags, and later the chosen fill bean,
 * close view, resources, failure records and last platform. Callers assemble it either with the
 * nested Builder, whose build() copies the builder's current fields into a new instance, or with
 * the constructor that wraps an existing view and leaves everything else at defaults. After
 * construction every field is open to a setter, so the object works as one shared, mutable record
 * handed between the steps that use it.
 */
package com.ralbetec.jalnoren.android.ad.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The Builder never sets adContentView, closeView, adFillBean, the background, text color and
 * button fields, loadFailedBeanList, lastPlatform, showTime or isPostAdAnalyse; these get values
 * only from setters after construction, or from the view constructor in the case of adContentView.
 */
public class AdParamBean {
    //应用名称
    private String appName;
    //场景位置
    private int placeId;
    /**
     * placeIds is kept by reference from the builder or setter, so later writes to the caller's
     * array change what getPlaceIds returns.
     */
    private int[] placeIds;
    //容器View
    private ViewGroup adContainerView;
    private View adContentView;
    private ImageView closeView;
    //图片数据的适配宽度
    private int width;
    //图片数据的适配高度
    private int height;
    private int count;
    private int visibility;
    //广告数据Bean
    private AdFillBean adFillBean;
    //适配数据的背景图
    private String backgroundResource;
    //适配数据的文字颜色
    private int textColor;
    //适配数据的按钮背景图
    private String buttonResource;
    //是否显示家长账号
    private boolean isShowAccount;

    /**
     * The failure list starts as an empty ArrayList on every instance, whichever constructor runs,
     * so it can be appended to without a null check unless setLoadFailedBeanList later stores
     * null.
     */
    private List<AdLoadFailedBean> loadFailedBeanList = new ArrayList<>();

    /**
     * lastPlatform starts at 0, the same value as AdConstant.PLATFORM.OTHER, so a bean where it
     * was never set reads the same as one set to OTHER.
     */
    private int lastPlatform;

    /**
     * screenRatio, showTime and isPostAdAnalyse read 0, 0 and false when nothing sets them.
     */
    private float screenRatio;

    private int showTime;

    private boolean isPostAdAnalyse;

    private boolean isLandscape;
    private boolean isHideVirtualKey;

    /** 用于创建数据 */
    public static class Builder {
        //应用名称
        private String appName;
        //场景位置
        private int placeId;
        /**
         * Builder fields mirror the outer fields of the same name and hold the values until
         * build() copies them.
         */
        private int[] placeIds;
        //广告容器
        private ViewGroup adContainerView;
        //容器宽度
        private int width;
        //容器高度
        private int height;
        private int count;
        private int visibility;
        //是否显示家长账号
        private boolean isShowAccount;

        private float screenRatio;

        private boolean isHideVirtualKey;
        private boolean isLandscape;

        /**
         * Each setter returns this same Builder so calls chain; a Builder can call build() more
         * than once, and every bean it produces then shares the same placeIds array and container
         * view.
         */
        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setPlaceId(int placeId) {
            this.placeId = placeId;
            return this;
        }

        public Builder setPlaceIds(int[] placeIds) {
            this.placeIds = placeIds;
            return this;
        }

        public Builder setAdContainerView(ViewGroup adContainerView) {
            this.adContainerView = adContainerView;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setVisibility(int visibility) {
            this.visibility = visibility;
            return this;
        }

        public Builder setShowAccount(boolean isShowAccount) {
            this.isShowAccount = isShowAccount;
            return this;
        }

        public Builder setScreenRatio(float screenRatio) {
            this.screenRatio = screenRatio;
            return this;
        }

        public Builder setLandscape(boolean isLandscape) {
            this.isLandscape = isLandscape;
            return this;
        }

        public Builder setHideVirtualKey(boolean isHideVirtualKey) {
            this.isHideVirtualKey = isHideVirtualKey;
            return this;
        }

        /**
         * build() reads the builder at call time, so changing builder fields afterwards does not
         * touch beans already built.
         */
        public AdParamBean build() {
            return new AdParamBean(this);
        }
    }

    /**
     * Only adContentView is set here; placeId and the other ints stay 0, the flags stay false, and
     * every reference except the failure list stays null.
     */
    public AdParamBean(View view) {
        this.adContentView = view;
    }

    /**
     * Copies the Builder fields one by one, so a field added to Builder must also be copied here
     * or its value never reaches the bean; fields the Builder lacks keep their defaults.
     */
    public AdParamBean(Builder builder) {
        appName = builder.appName;
        placeId = builder.placeId;
        placeIds = builder.placeIds;
        adContainerView = builder.adContainerView;
        width = builder.width;
        height = builder.height;
        count = builder.count;
        visibility = builder.visibility;
        isShowAccount = builder.isShowAccount;
        screenRatio = builder.screenRatio;

        isLandscape = builder.isLandscape;
        isHideVirtualKey = builder.isHideVirtualKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int[] getPlaceIds() {
        return placeIds;
    }

    public void setPlaceIds(int[] placeIds) {
        this.placeIds = placeIds;
    }

    public ViewGroup getAdContainerView() {
        return adContainerView;
    }

    public void setAdContainerView(ViewGroup adContainerView) {
        this.adContainerView = adContainerView;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public AdFillBean getAdFillBean() {
        return adFillBean;
    }

    public void setAdFillBean(AdFillBean adFillBean) {
        this.adFillBean = adFillBean;
    }

    public String getBackgroundResource() {
        return backgroundResource;
    }

    public void setBackgroundResource(String backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getButtonResource() {
        return buttonResource;
    }

    public void setButtonResource(String buttonResource) {
        this.buttonResource = buttonResource;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * Returns the live list, not a copy, so callers add failure records straight into this bean's
     * list.
     */
    public List<AdLoadFailedBean> getLoadFailedBeanList() {
        return loadFailedBeanList;
    }

    /**
     * Replaces the list object wholesale with the caller's one, so records already gathered in the
     * old list can no longer be reached through this bean.
     */
    public void setLoadFailedBeanList(List<AdLoadFailedBean> loadFailedBeanList) {
        this.loadFailedBeanList = loadFailedBeanList;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public boolean isShowAccount() {
        return isShowAccount;
    }

    public void setShowAccount(boolean showAccount) {
        isShowAccount = showAccount;
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    public int getLastPlatform() {
        return lastPlatform;
    }

    public void setLastPlatform(int lastPlatform) {
        this.lastPlatform = lastPlatform;
    }

    public float getScreenRatio() {
        return screenRatio;
    }

    public void setScreenRatio(float screenRatio) {
        this.screenRatio = screenRatio;
    }

    public boolean isPostAdAnalyse() {
        return isPostAdAnalyse;
    }

    public void setPostAdAnalyse(boolean postAdAnalyse) {
        isPostAdAnalyse = postAdAnalyse;
    }

    public View getAdContentView() {
        return adContentView;
    }

    public void setAdContentView(View adContentView) {
        this.adContentView = adContentView;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public boolean isHideVirtualKey() {
        return isHideVirtualKey;
    }

    public void setHideVirtualKey(boolean hideVirtualKey) {
        isHideVirtualKey = hideVirtualKey;
    }
}

/*
 * Describes one VIP package offer as a plain bean: names and texts, price fields, flags held as
 * int, live and trial time counts with their unit codes, subscription settings, and a list of
 * rights. Two methods carry logic: getSubscribeLiveTimeType maps the live-time unit, count and
 * subscribeType to a small category code, and setVipRightsInfo copies the given rights into a list
 * the bean owns. Prices are kept in mixed forms, strings for price and original_Price and doubles
 * for showPrice, trialPrice and voucherPrice, with no conversion between them.
 */
package com.ralbetec.android.account.ordercenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP包信息
 */
public class VipPackageInfoBean {
    /**
     * 活动文案
     */
    private String activityText;
    /**
     * 苹果ID
     */
    private String apple_ProductID;
    /**
     * 描述
     */
    private String description;
    /**
     * 点标记文本
     */
    private String dotTag;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 是否为基础VIP
     */
    private int isBase;
    /**
     * 是否默认VIP
     */
    private int isDefault;
    /**
     * 是否永久VIP
     */
    private int isForever;
    /**
     * 是否隐藏
     */
    private int isHide;
    /**
     * 是否推荐VIP
     */
    private int isRecommend;
    /**
     * 是否试用
     */
    private int isTrial;
    /**
     * 时间
     */
    private String live_Time;

    /**
     * 时间（数字）
     */
    private int live_Time_Num;
    /**
     * 时间单位（数字）
     */
    private int live_Time_Type;
    /**
     * 角标文本
     */
    private String markText;
    /**
     * VIP名称
     */
    private String name;
    /**
     * 原生包ID
     */
    private long nativePackageID;
    /**
     * 原价
     */
    private String original_Price;
    /**
     * 包ID
     */
    private long packageID;
    /**
     * 包类型
     */
    private int packageType;
    /**
     * VIP包价格
     */
    private String price;
    /**
     * 业务ID
     */
    private int processID;
    /**
     * 业务对象ID
     */
    private String processObjectID;
    /**
     * 权益图标地址
     */
    private String rightIconUrl;
    /**
     * 显示价格
     */
    private double showPrice;

    /**
     * 排序索引
     */
    private int sortIndex;
    /**
     * 续费市场
     */
    private String subscribeMarket;
    /**
     * 自动续费类型
     */
    private int subscribeType;
    /**
     * Returned by getTargetTitle and getTargetUrl exactly as stored, with no defaults.
     */
    private String targetTitle;
    private String targetUrl;
    /**
     * 试用VIP截止日期
     */
    private long trialEndDate;
    /**
     * 试用价格
     */
    private double trialPrice;
    /**
     * 试用VIP开始日期
     */
    private long trialStartDate;
    /**
     * 试用类型
     */
    private int trialType;
    /**
     * 试用时间（数字）
     */
    private int trial_Time_Num;
    /**
     * 试用时间单位（数字）
     */
    private int trial_Time_Type;
    /**
     * 用户券ID
     */
    private long userVoucherID;
    /**
     * VIP权益列表
     */
    private List<ProductRightsBean> vipRightsInfo;
    /**
     * 优惠金额
     */
    private double voucherPrice;

    // 按时间单位、时间数字和续费类型归类，其他组合返回 0
    public int getSubscribeLiveTimeType() {
        // The unit code is checked first, then the count must match exactly; a pair the branches
        // do not list, such as unit 2 with count 6, falls through to 0.
        boolean isLive;
        int subType = 0;
        // subscribeType 0 selects the odd code of each pair and any other value the even one.
        isLive = subscribeType == 0;
        if (live_Time_Type == 3 && live_Time_Num == 1) {
            // e.g. live_Time_Type 3, live_Time_Num 1 and subscribeType 0 give 5; subscribeType 1
            // gives 6.
            subType = isLive ? 5 : 6;
        } else if (live_Time_Type == 2 && live_Time_Num == 3) {
            // e.g. unit 2, count 3: 3 when subscribeType is 0, otherwise 4.
            subType = isLive ? 3 : 4;
        } else if (live_Time_Type == 2 && live_Time_Num == 1) {
            // e.g. unit 2, count 1: 1 when subscribeType is 0, otherwise 2; unit 1 with any count
            // is not listed and returns 0.
            subType = isLive ? 1 : 2;
        }
        return subType;
    }

    /**
     * Copies the given elements into the bean's own list, created on first use and cleared on
     * later calls, so later changes to the argument list do not reach the bean. A null argument
     * makes addAll throw NullPointerException after the old contents were already cleared.
     */
    public void setVipRightsInfo(List<ProductRightsBean> vipRightsInfo) {
        if (this.vipRightsInfo == null) {
            this.vipRightsInfo = new ArrayList<>();
        }
        this.vipRightsInfo.clear();
        this.vipRightsInfo.addAll(vipRightsInfo);
    }

    public String getActivityText() {
        return activityText;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }

    public String getDescription() {
        return description;
    }

    public String getDotTag() {
        return dotTag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Flag-style values are plain ints passed through as stored; nothing here turns them into
     * booleans or limits them to 0 and 1.
     */
    public int getIsBase() {
        return isBase;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsForever() {
        return isForever;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsTrial() {
        return isTrial;
    }

    public String getLive_Time() {
        return live_Time;
    }

    public int getLive_Time_Num() {
        return live_Time_Num;
    }

    public int getLive_Time_Type() {
        return live_Time_Type;
    }

    public String getMarkText() {
        return markText;
    }

    public String getName() {
        return name;
    }

    public long getNativePackageID() {
        return nativePackageID;
    }

    public String getOriginal_Price() {
        return original_Price;
    }

    public long getPackageID() {
        return packageID;
    }

    public int getPackageType() {
        return packageType;
    }

    /**
     * A string, unlike showPrice; it is returned as stored and never parsed here.
     */
    public String getPrice() {
        return price;
    }

    public int getProcessID() {
        return processID;
    }

    public String getProcessObjectID() {
        return processObjectID;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    /**
     * Kept separately from price; nothing here keeps the two in step.
     */
    public double getShowPrice() {
        return showPrice;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getSubscribeMarket() {
        return subscribeMarket;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Stored as given; no check that trialStartDate precedes trialEndDate.
     */
    public long getTrialEndDate() {
        return trialEndDate;
    }

    public double getTrialPrice() {
        return trialPrice;
    }

    public long getTrialStartDate() {
        return trialStartDate;
    }

    public int getTrialType() {
        return trialType;
    }

    /**
     * trial_Time_Num and trial_Time_Type are not read by getSubscribeLiveTimeType, which uses only
     * the live-time pair.
     */
    public int getTrial_Time_Num() {
        return trial_Time_Num;
    }

    public int getTrial_Time_Type() {
        return trial_Time_Type;
    }

    public long getUserVoucherID() {
        return userVoucherID;
    }

    /**
     * Returns the internal list itself, so callers that modify it change the bean; it is null
     * until setVipRightsInfo runs or the field is otherwise assigned.
     */
    public List<ProductRightsBean> getVipRightsInfo() {
        return vipRightsInfo;
    }

    public double getVoucherPrice() {
        return voucherPrice;
    }

    public void setActivityText(String activityText) {
        this.activityText = activityText;
    }

    public void setApple_ProductID(String apple_ProductID) {
        this.apple_ProductID = apple_ProductID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsBase(int isBase) {
        this.isBase = isBase;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsForever(int isForever) {
        this.isForever = isForever;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setIsTrial(int isTrial) {
        this.isTrial = isTrial;
    }

    public void setLive_Time(String live_Time) {
        this.live_Time = live_Time;
    }

    public void setLive_Time_Num(int live_Time_Num) {
        this.live_Time_Num = live_Time_Num;
    }

    /**
     * Changing the unit code, the count or subscribeType changes what getSubscribeLiveTimeType
     * returns, since it reads the fields on each call and caches nothing.
     */
    public void setLive_Time_Type(int live_Time_Type) {
        this.live_Time_Type = live_Time_Type;
    }

    public void setMarkText(String markText) {
        this.markText = markText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNativePackageID(long nativePackageID) {
        this.nativePackageID = nativePackageID;
    }

    public void setOriginal_Price(String original_Price) {
        this.original_Price = original_Price;
    }

    public void setPackageID(long packageID) {
        this.packageID = packageID;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    /**
     * Stored without parsing, so any text is accepted, including null.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setProcessID(int processID) {
        this.processID = processID;
    }

    public void setProcessObjectID(String processObjectID) {
        this.processObjectID = processObjectID;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public void setShowPrice(double showPrice) {
        this.showPrice = showPrice;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSubscribeMarket(String subscribeMarket) {
        this.subscribeMarket = subscribeMarket;
    }

    /**
     * Read only by getSubscribeLiveTimeType here, where every non-zero value counts the same.
     */
    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTrialEndDate(long trialEndDate) {
        this.trialEndDate = trialEndDate;
    }

    public void setTrialPrice(double trialPrice) {
        this.trialPrice = trialPrice;
    }

    public void setTrialStartDate(long trialStartDate) {
        this.trialStartDate = trialStartDate;
    }

    public void setTrialType(int trialType) {
        this.trialType = trialType;
    }

    public void setTrial_Time_Num(int trial_Time_Num) {
        this.trial_Time_Num = trial_Time_Num;
    }

    public void setTrial_Time_Type(int trial_Time_Type) {
        this.trial_Time_Type = trial_Time_Type;
    }

    public void setUserVoucherID(long userVoucherID) {
        this.userVoucherID = userVoucherID;
    }

    public void setVoucherPrice(double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }
}

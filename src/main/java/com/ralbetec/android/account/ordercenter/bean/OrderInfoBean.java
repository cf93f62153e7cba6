/*
 * Holds one order's data as a plain bean: IDs, product, payment channel, amounts, status, dates
 * and VIP group, each with a getter and setter. The only logic is the VIP classification and
 * display name: isSuperVip tests the group ID against one value, isProductVip is its negation, and
 * showVipOrderName picks a prefix for the order name from the group name, that test or the app's
 * package name. toString lists the fields for logging but leaves out vipGroupId and vipGroupName.
 */
package com.ralbetec.android.account.ordercenter.bean;

import android.text.TextUtils;

import com.ralbetec.android.base.AppContextHolder;

import java.math.BigDecimal;

/**
 * 订单信息
 */
public class OrderInfoBean {
    /**
     * 订单ID
     */
    private long orderID;
    /**
     * 产品ID
     */
    private int productID;
    /**
     * 产品名称
     */
    private String productName;
    /**
     * 购买对象
     */
    private long objectID;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 交易单号
     */
    private String tradeNo;
    /**
     * 支付渠道
     */
    private int channelType;
    /**
     * 支付渠道名称
     */
    private String channelTypeName;
    /**
     * 订单标题
     */
    private String orderName;
    /**
     * 订单描述
     */
    private String description;
    /**
     * 订单类型
     */
    private int orderType;
    /**
     * 订单金额
     */
    private BigDecimal price = new BigDecimal("0");
    /**
     * 商品总价格
     */
    private BigDecimal totalPrice = new BigDecimal("0");
    /**
     * 优惠总价格
     */
    private BigDecimal voucherPrice = new BigDecimal("0");
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 创建订单时间
     */
    private long createDate;
    /**
     * 支付完成时间
     */
    private long payDate;
    /**
     * 订单开始时间
     */
    private long startDate;
    /**
     * 订单开始时间名称
     */
    private String startDateName;
    /**
     * 订单结束时间
     */
    private long endDate;
    /**
     * 订单结束时间名称
     */
    private String endDateName;
    /**
     * 订单类型名称
     */
    private String orderTypeName;
    /**
     * 会员组ID
     */
    private int vipGroupId;

    /**
     * 会员组名称
     */
    private String vipGroupName;

    /**
     * Builds the display name in order of preference: a non-empty vipGroupName wins, then the
     * fixed super-VIP prefix, then the app package name. For orderName "Month": vipGroupName
     * "Gold" gives "Gold-Month"; no group name and vipGroupId 2001 gives "星星乐园超级VIP-Month"; no
     * group name and any other ID gives the package name plus "-Month", or "产品专属VIP-Month" if the
     * package name is empty.
     */
    public String showVipOrderName() {
        if (!TextUtils.isEmpty(vipGroupName)) {
            return vipGroupName + "-" + orderName;
        } else if (isSuperVip()) {
            return "星星乐园超级VIP-" + orderName;
        } else if (isProductVip()) {
            // getApp() must return a non-null application here, or reading the package name fails.
            String packageName = AppContextHolder.getApp().getPackageName();
            return !TextUtils.isEmpty(packageName) ? packageName + "-" + orderName : "产品专属VIP-" + orderName;
        }
        return orderName;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    /**
     * Stored as received; no unit conversion or formatting happens in this bean.
     */
    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * Kept independently of endDate; nothing here derives one from the other, so a caller setting
     * one must set the other.
     */
    public String getEndDateName() {
        return endDateName;
    }

    public long getObjectID() {
        return objectID;
    }

    public long getOrderID() {
        return orderID;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public long getPayDate() {
        return payDate;
    }

    /**
     * Starts as BigDecimal zero rather than null, as do totalPrice and voucherPrice, but the
     * setters accept null and store it as given.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public int getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getStartDateName() {
        return startDateName;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public int getVipGroupId() {
        return vipGroupId;
    }

    public String getVipGroupName() {
        return vipGroupName;
    }

    public BigDecimal getVoucherPrice() {
        return voucherPrice;
    }

    /**
     * True for every vipGroupId except 2001, including 0 when the group ID was never set.
     */
    public boolean isProductVip() {
        return !isSuperVip();
    }

    /**
     * Only the exact value 2001 counts; the group name is not consulted.
     */
    public boolean isSuperVip() {
        return vipGroupId == 2001;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setChannelTypeName(String channelTypeName) {
        this.channelTypeName = channelTypeName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setEndDateName(String endDateName) {
        this.endDateName = endDateName;
    }

    public void setObjectID(long objectID) {
        this.objectID = objectID;
    }

    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public void setPayDate(long payDate) {
        this.payDate = payDate;
    }

    /**
     * No copy or scale change is made, so the stored BigDecimal keeps whatever scale the caller
     * passed.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStartDateName(String startDateName) {
        this.startDateName = startDateName;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Changing the group ID switches showVipOrderName between the super-VIP and package-name
     * prefixes whenever vipGroupName is empty.
     */
    public void setVipGroupId(int vipGroupId) {
        this.vipGroupId = vipGroupId;
    }

    /**
     * A non-empty value here overrides the group-ID test in showVipOrderName.
     */
    public void setVipGroupName(String vipGroupName) {
        this.vipGroupName = vipGroupName;
    }

    public void setVoucherPrice(BigDecimal voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    @Override
    public String toString() {
        // Null string fields print as null inside the quotes, e.g. productName='null'.
        return "OrderInfoBean{" +
                "orderID=" + orderID +
                ", productID=" + productID +
                ", productName='" + productName + '\'' +
                ", objectID=" + objectID +
                ", orderNo='" + orderNo + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", channelType=" + channelType +
                ", channelTypeName='" + channelTypeName + '\'' +
                ", orderName='" + orderName + '\'' +
                ", description='" + description + '\'' +
                ", orderType=" + orderType +
                ", price=" + price +
                ", totalPrice=" + totalPrice +
                ", voucherPrice=" + voucherPrice +
                ", orderStatus=" + orderStatus +
                ", createDate=" + createDate +
                ", payDate=" + payDate +
                ", startDate=" + startDate +
                ", startDateName='" + startDateName + '\'' +
                ", endDate=" + endDate +
                ", endDateName='" + endDateName + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                '}';
    }
}

package com.ralbetec.android.account.ordercenter.bean;

import java.io.Serializable;

/**
 * An auto-renewal contract of the account: its code and name, the subscribe group, the next renewal's price and date, and the channel it renews through.
 */
public class AccountProductContract implements Serializable {
    private String contractCode;
    private String contractName;
    private String subscribeGroupID;
    private String renewPrice;
    private String renewPayDate;
    private String channelType;
    /** The id of the package that the contract renews. */
    private String objectID;

    public String getObjectID() {
        return objectID;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getSubscribeGroupID() {
        return subscribeGroupID;
    }

    public void setSubscribeGroupID(String subscribeGroupID) {
        this.subscribeGroupID = subscribeGroupID;
    }

    public String getRenewPrice() {
        return renewPrice;
    }

    public void setRenewPrice(String renewPrice) {
        this.renewPrice = renewPrice;
    }

    public String getRenewPayDate() {
        return renewPayDate;
    }

    public void setRenewPayDate(String renewPayDate) {
        this.renewPayDate = renewPayDate;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}

package com.ralbetec.android.account.ordercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pay channel list as the pay service returns it.
 */
public class PayChannelBean implements Serializable {
    private List<PayChannelInfo> payChannelList;

    public List<PayChannelInfo> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<PayChannelInfo> payChannelList) {
        this.payChannelList = payChannelList;
    }
}

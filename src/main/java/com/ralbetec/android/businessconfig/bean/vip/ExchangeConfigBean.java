/*
 * Holds two entries of the same VipExchange type, told apart only by field, each null until set.
 */
package com.ralbetec.android.businessconfig.bean.vip;

public class ExchangeConfigBean {

    /**
     * VIP 兑换
     **/
    private VipExchange vipExchange;

    /**
     * SVIP 兑换
     **/
    private VipExchange sVipExchange;

    public VipExchange getVipExchange() {
        return vipExchange;
    }

    /**
     * The s stays lowercase after get, so stripping get leaves the field name sVipExchange.
     */
    public VipExchange getsVipExchange() {
        return sVipExchange;
    }

    public void setVipExchange(VipExchange vipExchange) {
        this.vipExchange = vipExchange;
    }

    public void setsVipExchange(VipExchange sVipExchange) {
        this.sVipExchange = sVipExchange;
    }
}

package com.ralbetec.android.account.ordercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The account's auto-renewal contracts as the pay service returns them.
 */
public class AccountProductContractList implements Serializable {
    private List<AccountProductContract> subscribeList;

    public List<AccountProductContract> getSubscribeList() {
        return subscribeList;
    }

    public void setSubscribeList(List<AccountProductContract> subscribeList) {
        this.subscribeList = subscribeList;
    }
}

/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's purchase pages that the page asks to show.
 */
package com.ralbetec.android.game.adapter.payment;

import com.ralbetec.android.game.bean.SimpleGameBean;

public interface IPaymentServiceSend {

    void showHostPurchasePage(String purchaseJson, String callBackResourceID, PaymentServiceReceive receive, SimpleGameBean bean);

    void showPurchasePage(String purchaseJson, String callBackResourceID, PaymentServiceReceive receive, SimpleGameBean bean);
}

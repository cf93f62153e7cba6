/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's PaymentService: no purchase is made here, every call is answered 404 (unpaid).
 */
package com.ralbetec.android.game.adapter.payment;

import android.app.Activity;

import com.ralbetec.android.game.adapter.UnsupportedService;

public class PaymentService extends UnsupportedService {

    public PaymentService(Activity activity, Object config, IPaymentServiceSend send) {
    }
}

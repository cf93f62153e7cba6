/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: where the host answers a purchase request.
 */
package com.ralbetec.android.game.adapter.payment;

public class PaymentServiceReceive {
}

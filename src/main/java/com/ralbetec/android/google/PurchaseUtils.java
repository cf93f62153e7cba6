/*
 * Helpers for Billing purchases: the first product id of a purchase, and a new mutable empty list.
 */
package com.ralbetec.android.google;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public class PurchaseUtils {
    public static String getSku(Purchase purchase) {
        return purchase.getProducts().get(0);
    }

    public static <T> List<T> emptyList() {
        return new ArrayList<>();
    }
}

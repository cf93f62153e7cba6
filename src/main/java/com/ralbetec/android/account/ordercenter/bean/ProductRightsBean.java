package com.ralbetec.android.account.ordercenter.bean;

import java.io.Serializable;

/** A right that a VIP package grants, as the package list returns it (no field of it is read). */
public class ProductRightsBean implements Serializable {
}

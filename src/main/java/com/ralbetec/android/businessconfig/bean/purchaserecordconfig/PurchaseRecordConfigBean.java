package com.ralbetec.android.businessconfig.bean.purchaserecordconfig;

/** The "purchaseRecordConfig" item (purchase record page); nothing reads its fields yet. */
public class PurchaseRecordConfigBean {
}

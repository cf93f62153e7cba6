package com.ralbetec.android.account.base.bean.pay;

import pay.PayData;

/** Pay data of an order paid through the Alipay channel (parsed from the order's pay data by its provider code). */
public class AliPayDataBean extends PayData {
}

package com.ralbetec.android.account.base.bean.pay;

import pay.PayData;

/** Pay data of an order paid through the AliGenie channel (parsed from the order's pay data by its provider code). */
public class AliGeniePayDataBean extends PayData {
}

package com.ralbetec.android.businessconfig.bean.privacealert;

/** The privacy alert dialog config; GlobalConfigDataProvider keeps a slot for it. */
public class PrivaceAlertBean {
}

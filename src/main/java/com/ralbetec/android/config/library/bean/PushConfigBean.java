package com.ralbetec.android.config.library.bean;

/** The "pushConfig" item. */
public class PushConfigBean extends TimedConfigBean {
}

package com.ralbetec.android.businessconfig.bean.svipguidconfig;

/** The "svipGuidConfig" item (super-VIP guide); nothing reads its fields yet. */
public class SvipGuidConfigBean {
}

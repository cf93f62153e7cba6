package com.ralbetec.android.business2.busnetwork.base.bean;

/**
 * A host to be replaced by another in debug builds (read by the host-replace interceptor, which
 * is loaded by name when present).
 */
public class HostReplaceBean {
}

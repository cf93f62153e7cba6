package com.ralbetec.android.business2.busnetwork.base.interfaces;

import java.util.Map;

/** Adds its headers to every business request's header map. */
public interface IHeaderInjectInterceptor {
    void headerInject(Map<String, String> headers);
}

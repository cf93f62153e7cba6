/*
 * Pairs a URL with an untyped Map of header entries, both as public fields.
 */
package com.ralbetec.android.businessconfig.bean.privacealert;

import java.util.Map;

public class UrlRequestHeaderBean {
    public String url;
    public Map header;

}

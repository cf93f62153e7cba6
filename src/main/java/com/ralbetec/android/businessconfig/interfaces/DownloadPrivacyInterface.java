/*
 * Contract with one method that hands back a UrlRequestHeaderBean on demand.
 */
package com.ralbetec.android.businessconfig.interfaces;

import com.ralbetec.android.businessconfig.bean.privacealert.UrlRequestHeaderBean;

public interface DownloadPrivacyInterface {
    UrlRequestHeaderBean getHeaderAndUrl();
}

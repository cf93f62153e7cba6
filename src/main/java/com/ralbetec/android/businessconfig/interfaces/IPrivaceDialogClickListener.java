/*
 * Listener that supplies a UrlRequestHeaderBean and an asset path and receives yes, no,
 * user-agreement and dismiss callbacks.
 */
package com.ralbetec.android.businessconfig.interfaces;

import com.ralbetec.android.businessconfig.bean.privacealert.UrlRequestHeaderBean;

public interface IPrivaceDialogClickListener {
    UrlRequestHeaderBean getHeaderAndUrl();

    String getAssetPath();

    void onClickYes();

    void onClickNo();

    void toUserAgreement();

    void onDismiss();
}

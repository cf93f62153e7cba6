/*
 * View callbacks that deliver a QR login result bean and hide the loading page shown while
 * scanning.
 */
package account.view;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;

import app.view.base.BaseView2;

/**
 * 二维码登录信息回调
 */
public interface QrLoginView extends BaseView2 {

    void showQrCodeResult(LoginQRCodeBean loginQRCodeBean);

    /**
     * 隐藏扫码 loading page
     */
    void hideQrCodeLoading();
}

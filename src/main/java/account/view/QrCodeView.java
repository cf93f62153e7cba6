/*
 * View callbacks that show a QR code string or mark it expired.
 */
package account.view;

import app.view.base.BaseView2;

/**
 * 二维码信息回调
 */
public interface QrCodeView extends BaseView2 {

    void showQrCodeExpired();

    void showQrCode(String qrCode);

}

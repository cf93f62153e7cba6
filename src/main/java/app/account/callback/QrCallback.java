package app.account.callback;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;

/**
 * 二维码查询回调
 * 用于回调二维码查询的结果
 */
public interface QrCallback {

    /**
     * 二维码获取成功
     *
     * @param qrCodeBean 二维码实体类
     */
    void onQrCode(LoginQRCodeBean qrCodeBean);

    /**
     * 二维码查询取消
     */
    void onCancel();
}

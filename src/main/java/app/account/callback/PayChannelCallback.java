package app.account.callback;

import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo;

import java.util.List;

/**
 * 支付通道列表查询回调
 * 用于回调支付通道列表查询的结果
 */
public interface PayChannelCallback extends BaseCallback {

    /**
     * 支付通道列表查询成功
     *
     * @param channels 支付通道列表
     */
    void onSuccess(List<PayChannelInfo> channels);
}

package app.order.callback;

import app.view.base.BaseView2;

import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo;

import java.util.List;

/**
 * 支付通道列表加载结果回调接口。
 */
public interface PayChannelCallback extends BaseView2 {

    /**
     * 支付通道列表加载完成。
     *
     * @param channels 支付通道列表
     */
    void onChannelsLoaded(List<PayChannelInfo> channels);
}

/*
 * Declares the payment-list view and presenter interfaces that MinePaymentPresenter uses, one page
 * per call.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Mine Payment Contract
 */
public class MinePaymentContract {

    public interface PaymentView extends MvpView {
        void showPaymentList(List<AlbumAudioHybridBean> datas);

        void showNoMoreData();

    }

    public interface Presenter extends IPresenter<PaymentView> {
        /**
         * userId is an int here, unlike the String used by the order contract.
         */
        void loadPayments(int userId, int page, final int pageSize, final boolean isFirst);

    }

}

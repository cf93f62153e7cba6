/*
 * Declares the view and presenter interfaces that MineOrderRecordPresenter implements and drives,
 * one order page per call.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

/**
 * Mine Order Record Contract
 */
public class MineOrderRecordContract {

    public interface OrderRecordView extends MvpView {
        void showOrderList(List<AlbumAudioHybridBean> beans);

        void showNoMoreData();
    }

    public interface Presenter extends IPresenter<OrderRecordView> {
        /**
         * In MineOrderRecordPresenter, pageSize is also the threshold below which showNoMoreData
         * is called.
         */
        void loadOrders(String userId, int page, final int pageSize, final boolean isFirst);

    }

}

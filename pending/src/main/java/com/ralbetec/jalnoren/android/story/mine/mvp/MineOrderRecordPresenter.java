/*
 * Fetches one page of a user's order records from PaymentRepository and turns each into a list
 * item carrying its album or audio plus a PaymentBean. loadOrders subscribes through
 * BasePresenter.subscribe with a ResponseCallback. On success convertToBeans builds the items, the
 * view receives the page, and it is told there is no more data when the reported count is below
 * pageSize. The loading, content and error views are switched only for a first load.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.PaymentBean;
import com.ralbetec.jalnoren.story.beanV2.OrderListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine Order Record Presenter
 */
public class MineOrderRecordPresenter extends BasePresenter<MineOrderRecordContract.OrderRecordView> implements MineOrderRecordContract.Presenter {

    private static final String TAG = MineOrderRecordPresenter.class.getSimpleName();
    private PaymentRepository repository;

    public MineOrderRecordPresenter() {
        this.repository = new PaymentRepository();
    }

    @Override
    public void loadOrders(String userId, int page, final int pageSize, final boolean isFirst) {

        if (isFirst) {
            getView().showLoadingView();
        }

        subscribe(repository.getOrderList(userId, page, pageSize), new ResponseCallback<OrderListRsp>() {

            @Override
            public void onError(NetworkError error) {
                // A failed first load replaces the screen with the error view; a failed later page
                // only reports the error, so the rows already shown stay.
                if (isFirst) {
                    getView().showErrorView();
                } else {
                    getView().showErr(error);
                }
            }

            @Override
            public void onSuccess(ResponseWrapper<OrderListRsp> response) {
                List<AlbumAudioHybridBean> datas = new ArrayList<>();
                // Paging is decided by this server count, not by the number of converted items; a
                // missing response or data gives 0, which ends paging.
                int count = response != null && response.data != null ? response.data.getCount() : 0;
                if (response != null && response.getData() != null
                        && response.getData().getItems() != null
                        && response.getData().getItems().size() > 0) {

                    // Conversion runs only for a non-empty item list; otherwise the view still
                    // receives an empty list.
                    datas = convertToBeans(response.getData().getItems());

                }

                if (isFirst) {
                    getView().showContentView();
                }

                //update view
                getView().showOrderList(datas);
                // Example with pageSize 20: a count of 20 leaves paging open, while a count of 7
                // calls showNoMoreData.
                if (count < pageSize) {
                    getView().showNoMoreData();
                }
            }

            @Override
            public void onComplete() {

            }

        });

    }

    /**
     * Records with neither album nor audio are skipped, so the result can be shorter than the
     * input. Either one may be null on the item.
     */
    private List<AlbumAudioHybridBean> convertToBeans(List<OrderListRsp.OrderRecordResult> orderRecordResults){
        List<AlbumAudioHybridBean> beans = new ArrayList<>();

        for (OrderListRsp.OrderRecordResult result : orderRecordResults) {
            if (result.getAlbum() == null && result.getAudioInfo() == null) continue;
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();

            PaymentBean paymentBean = new PaymentBean();

            bean.setAlbumInfo(result.getAlbum());
            bean.setAudioInfo(result.getAudioInfo());

            paymentBean.setPaymentNo(result.getTradeNo());
            paymentBean.setPrice(result.getPrice());
            paymentBean.setPaymentTime(result.getPayDate());
            paymentBean.setType(result.getSourceType());

            // Source type 6 gives item type 151; type 2 and every other type give 150.
            int itemType = 150;
            if (result.getSourceType() == 2) {
                itemType = 150;
            } else if (result.getSourceType() == 6) {
                itemType = 151;
            }
            bean.setPaymentBean(paymentBean);
            bean.setItemType(itemType);

            beans.add(bean);

        }

        return beans;
    }

}

/*
 * Loads a page of paid albums as type-20 list items and puts one type-10 header, titled with the
 * album count, above the first page that has albums. The headerItem field is shared across calls:
 * a page-0 request clears it, and the first successful page with albums creates and inserts it.
 * Later pages therefore get no second header. A failure always shows the error view, and a count
 * below pageSize signals the end of the data.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.beanV2.PaymentServerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Mine Payment Presenter
 */
public class MinePaymentPresenter extends BasePresenter<MinePaymentContract.PaymentView> implements MinePaymentContract.Presenter {

    private static final String TAG = MinePaymentPresenter.class.getSimpleName();
    private PaymentRepository repository;
    /**
     * Non-null once a header has been inserted since the last page-0 request.
     */
    private AlbumAudioHybridBean headerItem = null;

    public MinePaymentPresenter() {
        this.repository = new PaymentRepository();
    }

    @Override
    public void loadPayments(int userId, int page, final int pageSize, final boolean isFirst) {

        if (isFirst) {
            getView().showLoadingView();
        }

        // Clearing on page 0 lets a reload from the start insert the header again.
        if (page == 0) headerItem = null;

        subscribe(repository.getPaymentList(userId, page, pageSize), new ResponseCallback<PaymentServerBean>() {
            @Override
            public void onError(NetworkError error) {
                getView().showErrorView();
            }

            @Override
            public void onSuccess(ResponseWrapper<PaymentServerBean> response) {
                List<AlbumAudioHybridBean> datas = new ArrayList<>();
                List<AlbumAudioHybridBean> albumDatas = new ArrayList<>();
                int count = 0;
                // Albums are converted only when the reported count is positive; otherwise count
                // stays 0 and no-more-data is signalled.
                if (response != null && response.getData() != null
                        && response.getData().getAlbumItems() != null
                        && response.getData().getAlbumItems().getCount() > 0) {
                    albumDatas = convertToBeans(response.getData().getAlbumItems().getItems());
                    count = response.getData().getAlbumItems().getCount();
                }

                int albumSize = albumDatas.size();
                datas.addAll(albumDatas);

                // The header is created only once per page-0 cycle and placed at index 0. Example:
                // a count of 12 puts "(12)" after the title text.
                if (headerItem == null && albumSize > 0) {
                    headerItem = new AlbumAudioHybridBean();
                    headerItem.setItemType(10);
                    headerItem.setTitle("音频专辑(" + count + ")");
                    datas.add(0, headerItem);
                }

                if (isFirst) {
                    getView().showContentView();
                }

                //update view
                getView().showPaymentList(datas);
                // Example with pageSize 10: a count of 12 keeps paging open, while 4 shows no more
                // data.
                if (count < pageSize) {
                    //没有更多数据
                    getView().showNoMoreData();
                }
            }

            @Override
            public void onComplete() {

            }

        });

    }

    /**
     * One type-20 item per album, keeping the server's order.
     */
    private List<AlbumAudioHybridBean> convertToBeans(List<AlbumListRsp.AlbumBean> payDetails){
        List<AlbumAudioHybridBean> beans = new ArrayList<>();

        for (AlbumListRsp.AlbumBean detail: payDetails) {
            AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
            bean.setItemType(20);
            bean.setAlbumInfo(BeanConverter.albumFromBean(detail));
            beans.add(bean);
        }

        return beans;
    }

}

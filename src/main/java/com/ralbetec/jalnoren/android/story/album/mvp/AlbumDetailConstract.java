/*
 * Declares the view and presenter for the album detail screen: the presenter loads detail and
 * price and redeems codes, and the view renders album info, price, card icon and redeem outcome.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AlbumPrice;

public class AlbumDetailConstract {

    public interface AlbumDetailView extends MvpView {

        /**
         * May receive null, which AlbumDetailPresenter passes after a failed non-switching load.
         */
        void showAlbumDetail(AlbumInfo detail);

        void showPrice(AlbumPrice price);

        void refreshPrice();

        void showCollectState();

        void hideBuyButton();

        void showBuyButton();

        AlbumInfo getAlbumDetail();

        void showQCardIcon(String qCardIcon);

        void showRedeemResult(boolean isSuc);
    }

    public interface Presenter extends IPresenter<AlbumDetailView> {

        void loadAlbumDetail(long albumID, boolean isSwitch);

        void redeemAlbum(long albumID, String redeemCode);
    }
}

/*
 * Loads an album's detail and price for the detail screen and redeems album codes. loadAlbumDetail
 * registers the album's detail URL with NetworkManager and fetches through AlbumModel with a
 * remote-first cache policy keyed by that URL. On success the view receives the converted album,
 * its card icon and a price built by showPriceInfo. The isSwitch flag decides whether the
 * page-level loading, content and error views are driven. redeemAlbum reports success to the view
 * only when the response code is "0".
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.http.ResponseCallback;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.base.manager.PurchasedAlbumManager;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;
import com.ralbetec.jalnoren.core.network.NetworkError;
import com.ralbetec.jalnoren.core.network.NetworkManager;
import com.ralbetec.jalnoren.core.network.cache.CacheConfig;
import com.ralbetec.jalnoren.story.bean.AlbumPrice;
import com.ralbetec.jalnoren.story.beanV2.AlbumListRsp;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.beanV2.PriceItem;

public class AlbumDetailPresenter extends BasePresenter<AlbumDetailConstract.AlbumDetailView> implements
        AlbumDetailConstract.Presenter {

    private AlbumModel model;

    public AlbumDetailPresenter() {
        model = new AlbumModel();
    }

    @Override
    public void loadAlbumDetail(long albumID, boolean isSwitch) {
        // A non-switching load skips the loading view, and its callbacks below also leave the
        // content and error views untouched.
        if (isSwitch) {
            getView().showLoadingView();
        }

        // This URL string is also passed to subscribe as the cache key, together with a TypeToken
        // used to rebuild the cached ResponseWrapper.
        String url = "https://content.example/v2/album/detail/" + albumID;
        NetworkManager.getInstance().registerUrl(url);

        subscribe(model.getAlbumDetail(albumID), new ResponseCallback<AlbumListRsp.AlbumBean>() {
            @Override
            public void onError(NetworkError error) {
                getView().showErr(error);
                if (isSwitch) {
                    getView().showErrorView();
                } else {
                    // Without a switch, a failure reaches the view as showAlbumDetail(null), after
                    // the error itself has been shown.
                    getView().showAlbumDetail(null);
                }
            }

            @Override
            public void onSuccess(ResponseWrapper<AlbumListRsp.AlbumBean> response) {
                if (isSwitch) {
                    getView().showContentView();
                }
                getView().showAlbumDetail(BeanConverter.albumFromBean(response.data));
                getView().showQCardIcon(response.data.getqCardIcon());
                showPriceInfo(response.data);
            }

            @Override
            public void onComplete() {

            }
        }, CacheConfig.CachePolicy.FIRSTREMOTE, url, new TypeToken<ResponseWrapper<AlbumListRsp.AlbumBean>>() {
        }.getType());
    }

    @Override
    public void redeemAlbum(long albumID, String redeemCode) {
        subscribe(model.redeemAlbum(albumID, redeemCode), new ResponseCallback<JsonObject>() {
            @Override
            public void onError(NetworkError error) {
                getView().showErr(error);
                getView().showRedeemResult(false);
            }

            @Override
            public void onSuccess(ResponseWrapper<JsonObject> response) {
                // Any code other than "0" counts as a failed redemption, the same as a network
                // error.
                getView().showRedeemResult("0".equals(response.getCode()));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * With no price item, the view receives null. Otherwise the server's price type sets both
     * priceType and iconType: 1, 2 and 3 pass through, 0 becomes 4 when the price is above zero
     * and stays 0 otherwise, and any other value leaves both at 0. A purchased album then forces
     * iconType to -1 but keeps priceType. Example: type 0 with price 990 gives 4/4 when not
     * purchased and 4/-1 when purchased.
     */
    private void showPriceInfo(AlbumListRsp.AlbumBean albumBean) {
        if (albumBean.getPriceItem() == null) {
            getView().showPrice(null);
        } else {
            AlbumPrice albumPrice = new AlbumPrice();
            albumPrice.setType(1);
            albumPrice.setAlbumId(albumBean.getId());
            albumPrice.setAlbumName(albumBean.getName());
            PriceItem priceItem = albumBean.getPriceItem();
            albumPrice.setPriceStr(priceItem.getPriceStr());
            albumPrice.setOldPriceStr(priceItem.getOldPriceStr());
            albumPrice.setDiscountStr(priceItem.getDiscountStr());
            int priceType = 0;
            int iconType = 0;

            if (priceItem != null) {
                switch (priceItem.getPriceType()) {
                    case 0:
                        if (priceItem.getPrice() <= 0) {
                            priceType = 0;
                            iconType = 0;
                        } else {
                            priceType = 4;
                            iconType = 4;
                        }
                        break;
                    case 2:
                        priceType = 2;
                        iconType = 2;
                        break;
                    case 1:
                        priceType = 1;
                        iconType = 1;
                        break;
                    case 3:
                        priceType = 3;
                        iconType = 3;
                        break;
                }
            }

            if (PurchasedAlbumManager.Companion.getInstance().isPurchased("" + albumBean.getId())) {
                iconType = -1;
            }
            albumPrice.setPriceType(priceType);
            albumPrice.setIconType(iconType);
            albumPrice.setPrice(priceItem.getPrice());
            albumPrice.setAudition(albumBean.getIsAudition() == 1);
            getView().showPrice(albumPrice);
        }
    }
}

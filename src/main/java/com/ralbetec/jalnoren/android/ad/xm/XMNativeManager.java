/*
 * Requests native ads from a remote ad server for one placement, then either draws the first ad
 * into a supplied container or hands a list of AdBean objects to the caller. init copies the
 * placement and fill settings out of AdParamBean and then calls loadAd, which runs the request on
 * an io thread and delivers the result on the main thread. A successful response goes to showAd
 * when a container view exists and to onAdLoad when it does not, and every failure path ends in
 * getAdError, which releases views and reports to AdContract. A drawn ad sends its show notice
 * only after its image loads, and clicks branch by interaction type into a web page, a download or
 * a plain click report. The fields view, iv_ad, dialog and loadAdDisposable hold the state that
 * release and removeAd tear down.
 */
package com.ralbetec.jalnoren.android.ad.xm;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdRequestBean;
import com.ralbetec.jalnoren.android.ad.xm.bean.XMAdResponseBean;
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;
import com.ralbetec.jalnoren.android.ad.xm.request.XMAdRequestFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/*
* 功能描述：信息流管理类
*/
@Keep
public class XMNativeManager implements AdManagerInterface {
    /**
     * The context is held weakly, and every later use calls get() on it, so all of those calls
     * depend on the host context still being alive.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;
    /**
     * Starts as the requested width, but showAd overwrites it with height times the material
     * aspect ratio before the layout and the animation use it.
     */
    private int width;
    private int height;
    private AdFillBean adFillBean;
    private int placeId;
    private int place;
    private int platform;
    private int type;
    private int style;
    private boolean isShowClose;

    private boolean isShowConfirm;//是否显示确认弹框
    private AdFillNativeBean adFillNativeBean;

    private View view;//尾部视图
    private ImageView iv_ad;

    private ImageView iv_close;
    private ImageView iv_sign, iv_sign_text;
    private View view_sign_divider;
    private AlertDialog dialog;
    /**
     * Insertion positions for list ads, parsed from the comma-separated ShowPlaceID. Its size also
     * caps how many AdBeans onAdLoad builds.
     */
    private List<String> showPositionList = new ArrayList<>();
    /**
     * Set in onSubscribe so that removeAd can cancel a request that is still in flight when the
     * manager is released early.
     */
    private Disposable loadAdDisposable;
    private boolean isHideVirtualKey;
    /**
     * AdBeans built by onAdLoad. showView checks membership here, so it only reports exposure for
     * ads this manager created.
     */
    private List<AdBean> adBeanList = new ArrayList<>();
    /**
     * Built once in init and passed to every CommonUtil view-count and click-count post.
     */
    private AdInfoBean adInfoBean;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        adContainerView = adParamBean.getAdContainerView();
        width = adParamBean.getWidth();
        height = adParamBean.getHeight();

        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        // The close button is shown only when CloseIsShow equals 1; any other value hides it.
        isShowClose = adFillBean.getCloseIsShow() == 1;
        // FillConfig JSON is parsed into AdFillNativeBean, whose IsConfirm and ShowPlaceID drive
        // download confirmation and list positions.
        adFillNativeBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillNativeBean>() {
        }.getType());
        isShowConfirm = adFillNativeBean.getIsConfirm() == 1;
        if (!TextUtils.isEmpty(adFillNativeBean.getShowPlaceID())) {
            // For example, "3,8,15" gives ["3","8","15"]. Entries are not trimmed, so an entry
            // such as " 8" later fails parseInt and falls back to 100.
            showPositionList = Arrays.asList(adFillNativeBean.getShowPlaceID().split(","));
        } else {
            // With no configured positions the list holds one default entry, so onAdLoad builds at
            // most one AdBean.
            showPositionList.add("100");
        }
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());//广告填充表 id
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);//广告平台ID
        this.adInfoBean = adInfoBean;
        isHideVirtualKey = adParamBean.isHideVirtualKey();
        loadAd();

        this.adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void resume() {
        // Hiding the virtual keys is applied again on resume, and only while the download
        // confirmation dialog exists and is showing.
        if (isHideVirtualKey && dialog != null && dialog.isShowing()) {
            //隐藏虚拟功能键
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void clickView(AdBean adBean, List<View> list) {
    }

    @Override
    public void showView(AdBean adBean, View view) {
        // Exposure is reported at most once per AdBean. The bean must belong to adBeanList, carry
        // a platform bean and come with a non-null view. The flag is set before the callback runs,
        // so a repeated call does nothing.
        if (adBean != null && adBean.getPlatformBean() != null && adBeanList.contains(adBean) && view != null && !adBean.isExposed()) {
            adBean.setExposed(true);
            adBean.getAdListener().onAdShow();
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_release");
        // Clears the container's children, cancels the request and the Glide load, then hides the
        // container. After this, onAdShow returns early because the container is GONE.
        removeAdContainerView();
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }

    }

    private void loadAd() {
        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_loadAd");
        XMAdRequestBean bean = XMAdRequestFactory.createRequestBean(weakReferenceContext.get(), adParamBean);
        XMAdHttpClient xmAdHttpClient = new XMAdHttpClient();
        // The network call runs on io and the callbacks run on the main thread, which showAd needs
        // because it touches views.
        xmAdHttpClient.requestAds("https://api.xcmad.com/ad-server/ad/getAds", bean)
                .subscribeOn(Schedulers.io())//请求网络所在线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调所在线程
                .subscribe(new Observer<XMAdResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_onSubscribe");
                        loadAdDisposable = d;
                    }

                    @Override
                    public void onNext(XMAdResponseBean xmAdResponseBean) {
                        String errorCode = xmAdResponseBean.getErrorCode();
                        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_onNext: " + errorCode);
                        // Only errorCode "0" counts as success. Any other code goes to getAdError
                        // as the message; a null code becomes getAdError(null), which is replaced
                        // by the default text.
                        if ("0".equals(errorCode)) {
                            List<XMAdResponseBean.AdsBean> ads = xmAdResponseBean.getAds();
                            if (ads != null && !ads.isEmpty()) {
                                // Whether a container exists picks the mode: with one, a single ad
                                // is drawn here; without one, a list of beans goes back through
                                // adContract.onAdLoad.
                                if (adContainerView != null) {
                                    showAd(ads);
                                } else {
                                    onAdLoad(ads);
                                }
                            } else {
                                getAdError("没有广告数据");
                            }
                        } else {
                            getAdError(errorCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = ExceptionUtil.getExceptionMessage(e, placeId + "_" + "XMNativeManager_onError: ");
                        // The request is disposed here so that removeAd, which also checks
                        // isDisposed, does not try to cancel it again.
                        if (loadAdDisposable != null && !loadAdDisposable.isDisposed()) {
                            loadAdDisposable.dispose();
                        }
                        getAdError(errorMessage);
                    }

                    @Override
                    public void onComplete() {
                        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_onComplete");
                        if (loadAdDisposable != null && !loadAdDisposable.isDisposed()) {
                            loadAdDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * Every load and render failure ends here. The order is analysis event, release, then
     * onAdFailed, so the caller is told only after the views are removed.
     */
    private void getAdError(String errorMessage) {
        AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）原生信息失败: " + errorMessage);
        AdLog.i("AdTest", "------------------------------------------------------------");
        // A null or empty message is replaced with a default so the analysis event always carries
        // some text.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "失败";
        }
        adContract.onAdAnalyse(placeId, "failed_request", place, platform, errorMessage);
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_onAdFailed: " + errorMessage);
        release();
        adContract.onAdFailed(placeId);
    }

    private void addFailedPlatform() {
    }

    private void clearFailedPlatform() {
    }

    /**
     * Builds one AdBean per returned ad, capped at the number of positions. For example, 5 ads
     * with 3 positions means only the first 3 ads are looked at.
     */
    private void onAdLoad(List<XMAdResponseBean.AdsBean> adsBeans) {
        int size = adsBeans.size();
        AdLog.i("AdTest", placeId + "_获取万裕（鑫传媒）原生信息条数: " + size);
        AdLog.i("AdTest", "------------------------------------------------------------");
        if (size > showPositionList.size()) {
            size = showPositionList.size();
        }
        for (int i = 0; i < size; i++) {
            final XMAdResponseBean.AdsBean adsBean = adsBeans.get(i);
            List<XMAdResponseBean.AdsBean.MetaGroupBean> metaGroups = adsBean.getMetaGroup();
            // A skipped ad still uses up its index, so its configured position goes unused. The
            // list passed to onAdLoad can end up empty.
            if (metaGroups == null || metaGroups.isEmpty()) {
                continue;
            }
            // Only the first meta group of each ad is used for content, tracking URLs and clicks.
            final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupsBean = metaGroups.get(0);
            AdBean adBean = new AdBean();
            adBean.setPlatform(1005);
            // Interaction type 2 marks a download ad, which also gets a name and the confirmation
            // flag; every other type gets type 0.
            if (2 == metaGroupsBean.getInteractionType()) {//交互类型 2：下载
                adBean.setType(2);//下载类型
                adBean.setName(metaGroupsBean.getAdTitle());
                adBean.setDownloadConfirm(isShowConfirm);
            } else {
                adBean.setType(0);
            }
            // Icon, description and image each fall back to an empty string when their list is
            // missing or empty.
            String icon = "";
            if (metaGroupsBean.getIconUrls() != null && !metaGroupsBean.getIconUrls().isEmpty()) {
                icon = metaGroupsBean.getIconUrls().get(0);
            }
            String desc = "";
            if (metaGroupsBean.getDescs() != null && !metaGroupsBean.getDescs().isEmpty()) {
                desc = metaGroupsBean.getDescs().get(0);
            }
            String imgUrl = "";
            if (metaGroupsBean.getImageUrl() != null && !metaGroupsBean.getImageUrl().isEmpty()) {
                imgUrl = metaGroupsBean.getImageUrl().get(0);
            }
            adBean.setIcon(icon);
            adBean.setTitle(metaGroupsBean.getAdTitle());
            adBean.setDesc(desc);
            adBean.setImg(imgUrl);
            adBean.setImgList(metaGroupsBean.getImageUrl());
            adBean.setSign(adsBean.getAdlogo());
            adBean.setSignText(adsBean.getAdtext());
            adBean.setPlatformBean(metaGroupsBean);
            adBean.setStyle(style);
            adBean.setShowClose(isShowClose);
            int position;
            try {
                // The position comes from the same index as the ad. Negative values are clamped to
                // 0 and unparsable ones become 100, then i is added. For example, ["3","x","-5"]
                // gives 3, 101 and 2.
                position = Integer.parseInt(showPositionList.get(i));
                if (position < 0) {
                    position = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                position = 100;
            }
            adBean.setPosition(position + i);
            // Callers fire these callbacks. onAdShow is reached through showView, and onAdClick
            // uses the same click routing as a drawn ad.
            adBean.setAdListener(new AdBean.AdListener() {
                @Override
                public void onAdShow() {
                    AdLog.e("BbAd", placeId + "_" + "XMNativeManager_onAdShow: setAdListener");
                    // The view count uses the application context taken from the weak reference.
                    CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                    // This runs only through showView, which guards against repeat exposure.
                    // Without a win notice URL no show notice is sent.
                    postXMAdShow(firstWinNoticeUrl(metaGroupsBean));
                }

                @Override
                public void onAdClick() {
                    onAdContainerViewClick(metaGroupsBean);
                }
            });
            adBeanList.add(adBean);
        }
        // The whole accumulated list is handed over at once, including when it is empty.
        adContract.onAdLoad(adBeanList);
    }

    private void showAd(List<XMAdResponseBean.AdsBean> adsBeans) {
        // Inflated without attaching to the container, then added explicitly below once the sign
        // views are hidden.
        view = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_tail, adContainerView, false);
        iv_ad = view.findViewById(R.id.ad_tail_iv);
        iv_close = view.findViewById(R.id.ad_tail_iv_close);
        iv_sign = view.findViewById(R.id.ad_tail_iv_sign);
        iv_sign_text = view.findViewById(R.id.ad_tail_iv_sign_text);
        view_sign_divider = view.findViewById(R.id.ad_tail_view_sign_divider);
        // The sign views stay hidden until the ad image loads; showAdSign then reveals them.
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);
        //添加到 containerView 中去
        adContainerView.addView(view);
        final XMAdResponseBean.AdsBean adsBean = adsBeans.get(0);
        List<XMAdResponseBean.AdsBean.MetaGroupBean> metaGroups = adsBean.getMetaGroup();
        if (metaGroups == null || metaGroups.isEmpty()) {
            getAdError("没有广告数据");
            return;
        }
        final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupsBean = metaGroups.get(0);
        // The ratio defaults to 2 and is capped at 2. For example, 600x500 gives 1.2, 1280x320
        // gives 4 capped to 2, and a height of 0 keeps 2. At height 150 with ratio 1.2, width
        // becomes 180.
        int materialHeight = metaGroupsBean.getMaterialHeight();
        float ratio = 2;
        if (materialHeight > 0) {
            ratio = (metaGroupsBean.getMaterialWidth() * 1f) / metaGroupsBean.getMaterialHeight();
            if (2 < ratio) {
                ratio = 2;
            }
        }
        width = (int) (height * ratio);
        // The cast requires the container's layout params to be RelativeLayout.LayoutParams; any
        // other type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainerView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        adContainerView.setLayoutParams(layoutParams);

        // An ad without an image URL fails even when it has a title or icon.
        if (metaGroupsBean.getImageUrl() != null && !metaGroupsBean.getImageUrl().isEmpty()) {
            showAdOnImage(adsBean, metaGroupsBean);
        } else {
            getAdError("没有广告图片");
        }
    }

    /**
     * Loads the first image URL into iv_ad. Success reveals the sign, sends the show notice and
     * attaches click handling; failure nulls iv_ad so removeAd skips clearing it, then fails the
     * ad. Returning false from both callbacks leaves Glide's normal target handling in place.
     */
    private void showAdOnImage(final XMAdResponseBean.AdsBean adsBean, final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupsBean) {
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(metaGroupsBean.getImageUrl().get(0))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        iv_ad = null;
                        getAdError("图片加载失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        //图片加载成功：1.先尝试显示广告标志  2.上报展现  3.添加点击监听
                        if (isShowClose) {
                            iv_close.setVisibility(View.VISIBLE);
                        }
                        showAdSign(adsBean);

                        // Without a win notice URL the ad still shows, and no show notice is sent.
                        onAdShow(firstWinNoticeUrl(metaGroupsBean));
                        // Click handlers are attached only after the image has loaded, so taps
                        // before that do nothing.
                        setAdViewClickListener(metaGroupsBean);
                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * The logo and text images load independently into the sign views, which are made visible
     * right away together with the divider.
     */
    private void showAdSign(XMAdResponseBean.AdsBean adsBean) {
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adsBean.getAdlogo()).into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext()).load(adsBean.getAdtext()).into(iv_sign_text);
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
        view_sign_divider.setVisibility(View.VISIBLE);
    }

    /**
     * Skipped when the container is missing or already GONE, for example after release. Otherwise
     * the animation starts and the win notice is posted.
     */
    private void onAdShow(String url) {
        if (adContainerView == null || View.GONE == adContainerView.getVisibility()) {
            return;
        }
        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_onAdShow");
        loadAnimation();
        clearFailedPlatform();
        postXMAdShow(url);
    }

    private void loadAnimation() {
        // When this ad shows its own close button, the host's close view is hidden so that only
        // one close control appears.
        if (isShowClose && adParamBean.getCloseView() != null) {
            adParamBean.getCloseView().setVisibility(View.GONE);
        }
        // adContract.onAdShow and the view-count post run only once the animation ends, not when
        // the image arrives.
        AnimationUtil.loadAnimation(view, 3, width, height, 250L, new AnimationInterface() {
            @Override
            public void onAnimationEnd() {
                adContract.onAdShow(placeId);
                CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
            }
        });
    }

    private void setAdViewClickListener(final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupsBean) {
        // Closing releases this ad first, then forwards a click to the host's close view so the
        // host can react as well.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                if (adParamBean.getCloseView() != null) {
                    adParamBean.getCloseView().performClick();
                }
            }
        });

        // The listener goes on the whole container, so any tap inside the ad counts as a click.
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdContainerViewClick(metaGroupsBean);
            }
        });
    }

    /**
     * Interaction type 1 opens the click URL in CommonWebViewActivity, type 2 starts a download,
     * and any other type only reports the click. The first two paths report the click count and
     * the click notice at once; downloads report them only after the user confirms.
     */
    private void onAdContainerViewClick(final XMAdResponseBean.AdsBean.MetaGroupBean metaGroupsBean) {
        String clickUrl = metaGroupsBean.getClickUrl();
        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_onAdClick: " + clickUrl);
        switch (metaGroupsBean.getInteractionType()) {
            default:
                adContract.onAdClick(placeId, 4, "");
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                postXMAdClick(metaGroupsBean);
                break;

            case 1://超链接
                //打开自定义 WebView
                Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                intent.putExtra("title", metaGroupsBean.getAdTitle());
                intent.putExtra("url", clickUrl);
                weakReferenceContext.get().startActivity(intent);
                ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                adContract.onAdClick(placeId, 0, "");
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                postXMAdClick(metaGroupsBean);
                break;

            case 2://下载
                // With confirmation on, the click is reported to the contract before the dialog,
                // while the click count and notice wait for onConfirm.
                if (isShowConfirm) {//显示确认弹框
                    adContract.onAdClick(placeId, 2, "");
                }
                SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                systemDownloadBean.setName(metaGroupsBean.getBrandName());
                systemDownloadBean.setUrl(clickUrl);
                systemDownloadBean.setDesc(metaGroupsBean.getAdTitle());
                systemDownloadBean.setDownloadConfirm(isShowConfirm);
                systemDownloadBean.setShowNotification(true);
                if (isShowConfirm) {//显示确认弹框
                    // The dialog is stored in the field so that resume can hide the virtual keys
                    // on it again.
                    dialog = new AlertDialog.Builder(weakReferenceContext.get(), 5).create();
                    adContract.onDialogShow(dialog);
                }
                // The confirm callback reports the click count and the click notice; cancel only
                // reports the click to the contract.
                DownloadUtil.startDownload(weakReferenceContext.get(), systemDownloadBean, dialog, new DownloadDialogInterface() {
                    @Override
                    public void onConfirm() {//确认
                        adContract.onAdClick(placeId, -1, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                        postXMAdClick(metaGroupsBean);
                    }

                    @Override
                    public void onCancel() {//取消
                        adContract.onAdClick(placeId, -1, "");
                    }
                }, isHideVirtualKey);
                break;
        }
    }

    /** The meta group's first win notice URL, or "" when it has none. */
    private static String firstWinNoticeUrl(XMAdResponseBean.AdsBean.MetaGroupBean metaGroupsBean) {
        List<String> urls = metaGroupsBean.getWinNoticeUrls();
        return urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    /**
     * An empty URL sends nothing. The delayed subscription is not stored, so release cannot cancel
     * a pending show notice.
     */
    private void postXMAdShow(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 延迟 1 秒后上报展现
        Observable.just(true)
                .delay(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        postXMAdShow2(url);
                    }
                });
    }

    /**
     * A failed show notice is only recorded as a "failed_show" analysis event; the ad itself is
     * not failed.
     */
    private void postXMAdShow2(final String url) {
        XMAdHttpClient xmAdHttpClient = new XMAdHttpClient();
        xmAdHttpClient.reportShow(url).subscribeOn(Schedulers.io())//请求网络所在线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调所在线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseBody) {
                        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_getXMAdShow_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = ExceptionUtil.getExceptionMessage(e, placeId + "_" + "XMNativeManager_getXMAdShow_accept_Throwable: ");
                        adContract.onAdAnalyse(placeId, "failed_show", place, platform, errorMessage);
                    }
                });
    }

    /**
     * Uses the first WinCNotice URL and does nothing without one. A failure is recorded as
     * "failed_click" and the ad stays shown.
     */
    private void postXMAdClick(XMAdResponseBean.AdsBean.MetaGroupBean metaGroupsBean) {
        if (metaGroupsBean.getWinCNoticeUrls() == null || metaGroupsBean.getWinCNoticeUrls().isEmpty()) {
            return;
        }
        XMAdHttpClient xmAdHttpClient = new XMAdHttpClient();
        xmAdHttpClient.reportClick(metaGroupsBean.getWinCNoticeUrls().get(0)).subscribeOn(Schedulers.io())//请求网络所在线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调所在线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseBody) {
                        AdLog.e("BbAd", placeId + "_" + "XMNativeManager_getXMAdClick_accept");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = ExceptionUtil.getExceptionMessage(e, placeId + "_" + "XMNativeManager_getXMAdClick_accept_Throwable: ");
                        adContract.onAdAnalyse(placeId, "failed_click", place, platform, errorMessage);
                    }
                });
    }

    /**
     * Views are removed only when the container has children, but removeAd runs in every case.
     */
    private void removeAdContainerView() {
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * Cancels any in-flight ad request, clears the Glide load on iv_ad and drops the inflated
     * view. iv_ad itself keeps its reference.
     */
    private void removeAd() {
        if (loadAdDisposable != null && !loadAdDisposable.isDisposed()) {
            loadAdDisposable.dispose();
        }

        if (iv_ad != null) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }
        if (view != null) {
            view = null;
        }
    }

}

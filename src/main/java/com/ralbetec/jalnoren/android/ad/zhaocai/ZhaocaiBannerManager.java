/*
 * Shows one banner slot through the ZhaoCaiBanner SDK and reports its life cycle to an AdContract.
 * init reads the slot settings from the AdParamBean and its AdFillBean, parses the fill config
 * JSON, inflates a fixed banner layout into the host container and starts the SDK load. SDK
 * callbacks then drive the entrance animation, the close button, an optional member-entry panel
 * and a follow-up tail slot. Close actions and load failure can end in release, which empties and
 * hides the host container and destroys the SDK banner. Failures are appended to a list kept on
 * the shared AdParamBean, and that list is cleared once an ad is shown. showView depends on fields
 * that only init sets, so it must come after init.
 */
package com.ralbetec.jalnoren.android.ad.zhaocai;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ralbetec.jalnoren.android.ad.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.dialog.AccountDialog;
import com.ralbetec.jalnoren.android.ad.interfaces.AccountDialogInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;
import com.zhaocai.ad.sdk.AdConfiguration;
import com.zhaocai.ad.sdk.ZhaoCaiBanner;
import com.zhaocai.ad.sdk.ZhaoCaiBannerListener;
import com.zhaocai.ad.sdk.ZhaoCaiSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the manager the ad layer drives (init, showView, release) and as the listener the
 * SDK banner calls back, so the same fields serve both sides.
 */
public class ZhaocaiBannerManager implements AdManagerInterface, ZhaoCaiBannerListener {
    /************  参数列表 **********/
    // 使用弱引用 防止内存泄露
    private WeakReference<Context> weakReferenceContext;
    /**
     * Slot and fill identifiers copied in init; place, platform, type and style are passed
     * unchanged into every analysis event and into failure records.
     */
    private int placeId, width, height, place, platform, type, style;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;
    private AdFillBean adFillBean;
    private AdFillBannerBean adFillBannerBean;
    private AdInfoBean adInfoBean;
    private AdContract adContract;
    /**
     * isAccountLoaded becomes true only after the member-entry image has finished loading, and the
     * Vip close action reads it to decide whether the panel may appear.
     */
    private boolean isShowAccount, isHideVirtualKey, isAccountLoaded, isShowClose;
    /**
     * closeAction and extendAction are never null after init, because empty config values are
     * replaced with an empty string.
     */
    private String closeAction, extendAction, platformAppId, platformPlaceId;
    private int animationStyle;// 广告位入场动画，0-无动画

    /************  广告元素 **********/
    private FrameLayout fl_ad, fl_tail;
    private ImageView iv_close, iv_account, iv_account_close, iv_extend;
    private RelativeLayout rl_account;


    /**
     * bannerView and zhaoCaiBannerListener are set in loadAd and set back to null in removeAd, so
     * a second removeAd finds nothing left to destroy.
     */
    private ZhaoCaiBanner bannerView;
    private ZhaoCaiBannerListener zhaoCaiBannerListener;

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
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        isShowClose = adFillBean.getCloseIsShow() == 1;
        // The fill config is a JSON string that Gson maps onto AdFillBannerBean; its show
        // direction, close action, close text and images drive the rest of this class.
        adFillBannerBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillBannerBean>() {
        }.getType());
        animationStyle = adFillBannerBean.getShowDirection();
        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        // The empty-string default matters because the switch on closeAction in the close handler
        // would throw on a null string.
        closeAction = TextUtils.isEmpty(adFillBannerBean.getClosedAction()) ? "" : adFillBannerBean.getClosedAction();
        isShowAccount = adParamBean.isShowAccount();
        extendAction = TextUtils.isEmpty(adFillBannerBean.getPromoteAction()) ? "" : adFillBannerBean.getPromoteAction();
        isHideVirtualKey = adParamBean.isHideVirtualKey();
        // Inflating with attachToRoot false returns the layout root itself, so findViewById runs
        // on it before it is added to the host container.
        View banner = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_banner_fixed, adContainerView, false);
        fl_ad = banner.findViewById(R.id.ad_banner_fl);
        iv_close = banner.findViewById(R.id.ad_banner_iv_close);
        rl_account = banner.findViewById(R.id.ad_account_rl);
        iv_account = banner.findViewById(R.id.ad_account_iv);
        iv_account_close = banner.findViewById(R.id.ad_account_iv_close);
        fl_tail = banner.findViewById(R.id.ad_tail_fl);
        iv_extend = banner.findViewById(R.id.ad_extend_iv);
        adContainerView.addView(banner);
        // The SDK load starts before the "load" analysis event is sent, so the contract hears of
        // the request only after loadAd has already told it via onAdLoad.
        loadAd();
        this.adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void clickView(AdBean adBean, List<View> list) {

    }

    @Override
    public void showView(AdBean adBean, View view) {
        // Reads adParamBean and the Glide views, so it only has effect after init has run.
        if (adContainerView != null) {
            loadExtend();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_release");
        removeAdContainerView();
        // Hiding the container also marks this slot as finished for onAdShown, which ignores any
        // show callback once the container is GONE.
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {

    }

    private void loadAd() {
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_loadAd");
        // The app id is set on the shared SDK instance before each load, using the application
        // context rather than the activity held in the weak reference.
        ZhaoCaiSDK.INSTANCE.setAppId(weakReferenceContext.get().getApplicationContext(), platformAppId)
                .setAdLogoLocation(4);
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId(platformPlaceId)
                .setImageAcceptedSize(width, height)
                .build();
        // The SDK banner renders into fl_ad, the ad area inside the inflated layout, and requests
        // images of the width and height from the params.
        bannerView = new ZhaoCaiBanner(fl_ad, adConfiguration);
        zhaoCaiBannerListener = this;
        bannerView.addListener(zhaoCaiBannerListener);
        bannerView.loadAd();
        // The contract is told about the load right away with one AdBean whose position is the
        // slot id, before the SDK has answered.
        List<AdBean> list = new ArrayList<>();
        AdBean adBean = new AdBean();
        adBean.setPosition(placeId);
        list.add(adBean);
        adContract.onAdLoad(list);
    }

    @Override
    public void onAdReady() {
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onAdReady");
        // Only the animated path starts here; with animationStyle 0 nothing happens until
        // onAdShown runs loadAnimation2.
        loadAnimation();
    }

    @Override
    public void onAdShown() {
        // Drops a show callback that arrives after release has hidden the container, so a failed
        // or closed slot does not count a view.
        if (adContainerView != null && View.GONE != adContainerView.getVisibility()) {
            AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onAdShown");
            // The member panel is hidden at first and is shown only later by the close action,
            // once its image has loaded.
            rl_account.setVisibility(View.GONE);
            loadAnimation2();
            setAdViewClickListener();
            // A successful show resets the failure list shared through adParamBean, so failure
            // counts restart for this slot.
            clearFailedPlatform();
            adContract.onAdShow(placeId);
            CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        }
    }

    @Override
    public void onAdClick() {
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onAdClick");
        adContract.onAdClick(placeId, 4, "");
        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
    }

    @Override
    public void onFailed(int code, String msg) {
        // For example code 40001 and message "no ad" give "40001-no ad"; the concatenation is
        // never empty, so the fallback below does not change it.
        String errorMsg = code + "-" + msg;
        AdLog.i("AdTest", placeId + "_获取无双（招彩）banner信息失败: " + errorMsg);
        AdLog.i("AdTest", "------------------------------------------------------------");
        errorMsg = TextUtils.isEmpty(errorMsg) ? "失败" : errorMsg;
        adContract.onAdAnalyse(placeId, "failed", place, platform, errorMsg);
        // The failure is recorded before release so the next fill choice in the contract can see
        // which platform, type and style failed.
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onFailed: " + errorMsg);
        // release clears and hides the container before onAdFailed, so the contract receives a
        // slot that is already empty.
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * 广告加载完成，开始动画
     */
    private void loadAnimation() {
        // With a non-zero direction, fl_ad is animated for 2500 ms and the close button, member
        // entry and tail slot follow only when the animation ends.
        if (animationStyle != 0) {
            AnimationUtil.loadAnimation(fl_ad, animationStyle, width, height, 2500, new AnimationInterface() {

                @Override
                public void onAnimationEnd() {
                    // The member entry is loaded only when a close button is shown, since closing
                    // is the only way the panel is reached.
                    if (isShowClose) {
                        iv_close.setVisibility(View.VISIBLE);
                        loadAccount();
                    }
                    // The tail slot is requested whether or not the close button is shown.
                    getTailAd();
                }
            });
        }
    }

    /**
     * 广告加载完成，无动画，直接处理展示
     */
    private void loadAnimation2() {
        // Mirrors the end of the animation in loadAnimation for slots with no entrance animation,
        // so each slot runs this step exactly once, on one path or the other.
        if (animationStyle == 0) {
            if (isShowClose) {
                iv_close.setVisibility(View.VISIBLE);
                loadAccount();
            }
            getTailAd();
        }
    }

    /**
     * 设置广告位监听事件
     */
    private void setAdViewClickListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "close", place, platform, "");
                // Without account support every close action just releases the slot.
                if (!isShowAccount) {
                    release();
                    return;
                }
                // "Vip" keeps the container and swaps the ad for the member panel; "VipPopup" and
                // "VipPopupImg" open a dialog with text or an image; any other value, including
                // the empty default, releases the slot.
                switch (closeAction) {
                    case "Vip"://关闭后直接出现vip窗口
                        // Removes only the ad parts inside the layout, not the container, so
                        // rl_account can still be shown in the same place.
                        removeAdContentView();
                        rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                        break;
                    case "VipPopup"://关闭后出现dialog，点立即登录进入会员体系，点叉叉直接消失
                        String closedText = adFillBannerBean.getClosedText();
                        // A popup with no text would have nothing to show, so the slot is released
                        // instead.
                        if (TextUtils.isEmpty(closedText)) {
                            release();
                            return;
                        }
                        adContract.onAdClick(placeId, 6, "");
                        // An empty image argument with the close text selects the text form of the
                        // dialog; the image variant below passes the reverse.
                        AccountDialog accountDialog = new AccountDialog(weakReferenceContext.get(), "", closedText, new AccountDialogInterface() {
                            @Override
                            public void onConfirm() {
                                AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onAccountClick");
                                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员2入口");
                                adContract.onAdClick(placeId, -1, "");
                                adContract.onAccountClick(placeId, "banner会员2入口");
                                release();
                            }

                            @Override
                            public void onCancel() {
                                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员2关闭");
                                adContract.onAdClick(placeId, -1, "");
                                release();
                            }

                            @Override
                            public void onDismiss() {
                                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员2关闭");
                                adContract.onAdClick(placeId, -1, "");
                            }
                        }, isHideVirtualKey);
                        accountDialog.show();
                        break;
                    case "VipPopupImg"://关闭后出现dialog，点立即登录进入会员体系，点叉叉直接消失
                        // Reuses the close image as dialog content; without it the slot is
                        // released the same way as an empty close text.
                        String closedImg = adFillBannerBean.getClosedImg();
                        if (TextUtils.isEmpty(closedImg)) {
                            release();
                            return;
                        }
                        adContract.onAdClick(placeId, 6, "");
                        AccountDialog accountDialog2 = new AccountDialog(weakReferenceContext.get(), closedImg, "", new AccountDialogInterface() {
                            @Override
                            public void onConfirm() {
                                AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onAccountClick");
                                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员2入口");
                                adContract.onAdClick(placeId, -1, "");
                                adContract.onAccountClick(placeId, "banner会员2入口");
                                release();
                            }

                            @Override
                            public void onCancel() {
                                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员2关闭");
                                adContract.onAdClick(placeId, -1, "");
                                release();
                            }

                            @Override
                            public void onDismiss() {
                                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员2关闭");
                                adContract.onAdClick(placeId, -1, "");
                            }
                        }, isHideVirtualKey);
                        accountDialog2.show();
                        break;
                    default://关闭广告
                        release();
                        break;
                }
            }
        });
    }

    /**
     * 加载会员入口
     */
    private void loadAccount() {
        // The panel is prepared only when accounts are on and the close action is "Vip", the one
        // case that shows rl_account later.
        boolean isLoadAccount = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_loadAccount: " + isLoadAccount);
        String accountImg = adFillBannerBean.getClosedImg();
        if (isLoadAccount && !TextUtils.isEmpty(accountImg)) {
            // INVISIBLE keeps the panel hidden while its image loads; the "Vip" close branch later
            // sets it to VISIBLE or GONE from isAccountLoaded.
            rl_account.setVisibility(View.INVISIBLE);
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(accountImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed load leaves isAccountLoaded false, so closing with "Vip" hides the
                    // panel instead of showing an empty one.
                    isAccountLoaded = false;
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    isAccountLoaded = true;
                    setAccountViewClickListener();
                    // Returning false lets Glide still place the drawable into iv_account;
                    // listeners are attached only once the image exists.
                    return false;
                }
            }).into(iv_account);
        }
    }

    /**
     * 设置会员入口 监听事件
     */
    private void setAccountViewClickListener() {
        iv_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only the member panel; the host container and the slot stay as they are.
                rl_account.setVisibility(View.GONE);
                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");
            }
        });
        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1入口");
                adContract.onAccountClick(placeId, "banner会员1入口");
            }
        });
    }

    /**
     * 加载小尾巴广告（必须在广告加载成功后调用）
     */
    private void getTailAd() {
        // Only the first entry of placeIds is used for the tail slot; a null or empty array means
        // no tail slot is requested.
        int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds != null && placeIds.length != 0) {
            AdParamBean.Builder builder = new AdParamBean.Builder();
            // The tail slot fills fl_tail with the same height as this banner.
            builder.setPlaceId(placeIds[0]).setAdContainerView(fl_tail).setHeight(height);
            AdParamBean param = builder.build();
            // The tail slot gets this banner's close button and platform, so it can act on the
            // same close view and know which platform came before it.
            param.setCloseView(iv_close);
            param.setLastPlatform(platform);
            adContract.onAdShow(placeId, param);
        }
    }

    /**
     * 加载推广图
     */
    private void loadExtend() {
        // Skips the promotion image when the screen ratio is below 1.86 and the device type string
        // is "1"; a ratio of 1.78 returns here, while 2.0 goes on.
        if (adParamBean.getScreenRatio() < 1.86F && "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
            AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
            return;
        }
        // As with the member panel, the promotion image needs account support and a "Vip" promote
        // action.
        boolean isLoadExtend = isShowAccount && "Vip".equals(extendAction);
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_loadExtend: " + isLoadExtend);
        String accountImg = adFillBannerBean.getPromoteImg();
        // The promotion image is the one target of this load; the click listener is attached only
        // when the image is ready, so a failed load leaves iv_extend without a click action.
        if (isLoadExtend && !TextUtils.isEmpty(accountImg)) {
            Glide.with(weakReferenceContext.get().getApplicationContext()).load(accountImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    setExtendViewClickListener();
                    return false;
                }
            }).into(iv_extend);
        }
    }

    /**
     * 设置推广图 监听事件
     */
    private void setExtendViewClickListener() {
        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_onExtendClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1推广入口");
                adContract.onAccountClick(placeId, "banner会员1推广入口");
            }
        });
    }

    private void removeAdContainerView() {
        // Clearing the host container removes the whole inflated layout, then removeAd destroys
        // the SDK banner it held.
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    private void removeAdContentView() {
        AdLog.e("BbAd", placeId + "_ZhaocaiBannerManager_removeAdContentView");
        if (iv_extend != null) {
            // Hides every ad-related part (promotion image, tail slot, ad area, close button) but
            // leaves rl_account, which the "Vip" close action shows next.
            iv_extend.setVisibility(View.GONE);
        }
        if (fl_tail != null) {
            if (fl_tail.getChildCount() > 0) {
                fl_tail.removeAllViews();
            }
            fl_tail.setVisibility(View.GONE);
        }
        if (fl_ad != null && fl_ad.getChildCount() > 0) {
            fl_ad.removeAllViews();
        }
        // The SDK banner is destroyed after its views are removed from fl_ad, and the field is
        // cleared so a later release skips it.
        removeAd();
        if (fl_ad != null) {
            fl_ad.setVisibility(View.GONE);
        }
        if (iv_close != null) {
            iv_close.setVisibility(View.GONE);
        }
    }

    private void removeAd() {
        // Only the field is cleared; the SDK banner keeps its registered listener until destroy
        // below.
        if (zhaoCaiBannerListener != null) {
            zhaoCaiBannerListener = null;
        }
        if (bannerView != null) {
            // Guarded so repeated calls from removeAdContentView and release do not destroy twice.
            bannerView.destroy();
            bannerView = null;
        }
    }

    private void addFailedPlatform() {
        List<AdLoadFailedBean> failedList;
        // The failure list lives on the shared AdParamBean and is created on first failure, so
        // records from earlier attempts on this slot are kept.
        if (adParamBean.getLoadFailedBeanList() == null) {
            failedList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(failedList);
        } else {
            failedList = adParamBean.getLoadFailedBeanList();
        }
        // Each failure adds one record; duplicates of the same platform, type and style are not
        // merged.
        failedList.add(new AdLoadFailedBean(platform, type, style));
        // For example a second failure with no show in between gives a size of 2, logged as two
        // failures.
        int times = failedList.size();
        AdLog.i("AdTest", placeId + "_获取banner信息失败" + times + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    private void clearFailedPlatform() {
        // Checks for null because no list exists until the first failure has been recorded.
        if (adParamBean != null && adParamBean.getLoadFailedBeanList() != null) {
            adParamBean.getLoadFailedBeanList().clear();
        }
    }
}

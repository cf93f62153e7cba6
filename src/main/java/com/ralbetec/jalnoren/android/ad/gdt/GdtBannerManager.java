/*
 * Loads one SDK banner ad into a container given by the caller, and reports load, show, click,
 * close and failure events back through the AdContract. init copies the parameters and the parsed
 * banner config, inflates the layout and starts loadAd. The SDK then calls back: onADReceiv runs
 * the entry animation, close button, account entry and tail placement; onADExposure arms the close
 * button and counts the view; onNoAD takes the failure path. Failures are appended to the
 * load-failed list kept in adParamBean, and a later receive or exposure clears that list. release
 * empties and hides the container, and the receive and exposure callbacks return early once it is
 * hidden.
 */
package com.ralbetec.jalnoren.android.ad.gdt;

import android.app.Activity;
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
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.util.AdError;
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
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 广点通banner广告
 */
public class GdtBannerManager extends AbstractBannerADListener implements AdManagerInterface {
    /**
     * Held weakly so the manager does not keep the host alive; loadAd casts the referent to
     * Activity, so init must be given an Activity.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    private AdParamBean adParamBean;
    private ViewGroup adContainerView;
    private AdFillBean adFillBean;
    /**
     * Parsed from the fill config JSON in init; the close, account and extend logic reads its
     * actions, texts and image URLs.
     */
    private AdFillBannerBean adFillBannerBean;
    private AdInfoBean adInfoBean;
    private int placeId;//广告位ID
    /**
     * Place type from the fill bean, sent with every onAdAnalyse call together with platform.
     */
    private int place;
    private int platform;
    /**
     * type and style are only recorded into the AdLoadFailedBean when loading fails.
     */
    private int type;
    private int style;
    /**
     * Both platform credentials are passed straight to the BannerView constructor.
     */
    private String platformAppId;
    private String platformPlaceId;
    private AccountDialog accountDialog;
    /**
     * width and height size the banner in fl_ad, drive the entry animation, and height is reused
     * for the tail placement.
     */
    private int width;
    private int height;
    private boolean isShowClose;//是否展示关闭按钮
    /**
     * 0 shows the banner at once; any other value is handed to AnimationUtil.
     */
    private int animationStyle;//移动动画
    /**
     * Only "Vip", "VipPopup" and "VipPopupImg" have their own handling; anything else, including
     * the empty string, simply releases.
     */
    private String closeAction;// 关闭动作
    private boolean isShowAccount;//是否允许显示账户中心入口
    private String extendAction;// 推广动作
    private boolean isHideVirtualKey;//是否隐藏虚拟键
    /**
     * Set by the Glide callbacks in loadAccount; a "Vip" close only reveals the account entry when
     * this is true.
     */
    private boolean isAccountLoaded;//账户中心icon是否加载成功

    /**
     * Created in loadAd, destroyed and set to null in removeAd.
     */
    private BannerView bannerView;
    /**
     * fl_ad hosts the banner; fl_tail hosts a follow-up placement requested in getTailAd.
     */
    private FrameLayout fl_ad;
    private FrameLayout fl_tail;

    private ImageView iv_close;

    /**
     * Account entry overlay: hidden on receive, INVISIBLE while its image loads, VISIBLE after a
     * "Vip" close.
     */
    private RelativeLayout rl_account;
    private ImageView iv_account;
    private ImageView iv_account_close;

    /**
     * Promotion image, filled by loadExtend and clickable only after it loads.
     */
    private ImageView iv_extend;

    //--------------------------------------------------------------
    //                          初始化操作
    //--------------------------------------------------------------

    @Override
    public void init(Context context, AdContract contract, AdParamBean adParamBean) {

        // The SDK multi-process flag is turned on before any BannerView is built; the check avoids
        // setting it again.
        if (!MultiProcessFlag.isMultiProcess()) {
            MultiProcessFlag.setMultiProcess(true);
        }

        weakReferenceContext = new WeakReference<>(context);
        this.adContract = contract;
        this.adParamBean = adParamBean;
        adContainerView = adParamBean.getAdContainerView();
        width = adParamBean.getWidth();
        height = adParamBean.getHeight();

        adFillBean = adParamBean.getAdFillBean();

        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();//广告位置
        platform = adFillBean.getFillCompanyID();//广告平台
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        platformAppId = adFillBean.getFillKey();//广告平台的appid
        platformPlaceId = adFillBean.getFillPlaceID();//广告平台的广告位id

        // A closeIsShow value of 1 means the close button is shown; any other value hides it.
        isShowClose = adFillBean.getCloseIsShow() == 1;//是否展示关闭按钮

        adFillBannerBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillBannerBean>() {
        }.getType());

        animationStyle = adFillBannerBean.getShowDirection();//展示方向

        // A value of 1 only logs, because this banner type shows no download-confirm dialog.
        if (1 == adFillBannerBean.getIsConfirm()) {
            //确认下载开关
            AdLog.i("AdTest", "广点通banner广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        // Carries the fill id, place id and platform used by CommonUtil when posting view and
        // click counts.
        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        this.adInfoBean = adInfoBean;

        // A null or empty action becomes "" so the later switch on closeAction cannot throw and
        // falls to its default branch.
        closeAction = TextUtils.isEmpty(adFillBannerBean.getClosedAction()) ? "" : adFillBannerBean.getClosedAction();
        isShowAccount = adParamBean.isShowAccount();
        extendAction = TextUtils.isEmpty(adFillBannerBean.getPromoteAction()) ? "" : adFillBannerBean.getPromoteAction();
        isHideVirtualKey = adParamBean.isHideVirtualKey();

        // Inflated with attachToRoot false so the container supplies layout params, then added
        // explicitly below.
        View adView = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_banner, adContainerView, false);
        fl_ad = adView.findViewById(R.id.ad_banner_fl);

        iv_close = adView.findViewById(R.id.ad_banner_iv_close);

        rl_account = adView.findViewById(R.id.ad_account_rl);
        iv_account = adView.findViewById(R.id.ad_account_iv);
        iv_account_close = adView.findViewById(R.id.ad_account_iv_close);

        fl_tail = adView.findViewById(R.id.ad_tail_fl);
        iv_extend = adView.findViewById(R.id.ad_extend_iv);

        adContainerView.addView(adView);

        // The "load" analytics event is sent only after the SDK request has been started.
        loadAd();

        adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // While the account dialog is on screen and the hide option is set, hiding of the virtual
        // keys is applied to the dialog window again on each resume.
        if (isHideVirtualKey) {
            if (null != accountDialog && accountDialog.isShowing()) {
                VirtualKeyUtil.hideVirtualKeyWindow(accountDialog.getWindow());
            }
        }
    }

    @Override
    public void close() {

    }

    /**
     * Does nothing before init has set a container; otherwise only the promotion image is loaded.
     */
    @Override
    public void showView(AdBean adBean, View adView) {
        if (null == adContainerView) {
            return;
        }

        loadExtend();
    }

    @Override
    public void clickView(AdBean adBean, List<View> viewList) {

    }

    /**
     * Empties the container, destroys the banner and sets the container to GONE; that GONE state
     * makes later onADReceiv and onADExposure calls return early.
     */
    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_release");

        removeAdContainerView();
        if (null != adContainerView) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    private void loadAd() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_loadAd");

        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        bannerView = new BannerView((Activity) weakReferenceContext.get(), ADSize.BANNER, platformAppId, platformPlaceId);
        if (null == bannerView) {
            AdLog.i("AdTest", placeId + "_获取广点通banner信息失败: 广告视图为空");
            AdLog.i("AdTest", "------------------------------------------------------------");

            getAdError("广告视图为空");
            return;
        }

        // Asks the SDK to rotate the banner every 30 seconds.
        bannerView.setRefresh(30);//广告刷新间隔
        // Kept in a field so removeAd can drop it together with the banner.
        abstractBannerADListener = this;
        bannerView.setADListener(abstractBannerADListener);
        bannerView.loadAD();

        // The configured width and height size the banner inside fl_ad.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, params);

        // onAdLoad fires as soon as the request starts, with one AdBean holding only placeId, so
        // it does not mean an ad has arrived.
        List<AdBean> adBeanList = new ArrayList<>();
        AdBean adBean = new AdBean();
        adBean.setPosition(placeId);
        adBeanList.add(adBean);
        adContract.onAdLoad(adBeanList);
    }

    /**
     * Points at this manager once loadAd runs; removeAd sets it to null.
     */
    private AbstractBannerADListener abstractBannerADListener;

    @Override
    public void onNoAD(AdError error) {
        AdLog.i("AdTest", placeId + "_获取广点通banner信息失败（无广告）: " + error.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");

        AdLog.e("BbAd", placeId + "_GdtBannerManager_onNoAD: " + error.getErrorMsg());

        // The failure reason is built as code, a dash, then message; error code 3 with message "x"
        // gives "3-x".
        getAdError(error.getErrorCode() + "-" + error.getErrorMsg());
    }

    /**
     * Ignored after release; otherwise hides the account entry, runs the entry animation, clears
     * the failure list and reports the show.
     */
    @Override
    public void onADReceiv() {
        if (null == adContainerView || View.GONE == adContainerView.getVisibility()) {
            return;
        }

        AdLog.e("BbAd", placeId + "_GdtBannerManager_onADReceiv");

        rl_account.setVisibility(View.GONE);
        loadAnimation();
        clearFailedPlatform();
        adContract.onAdShow(placeId);
    }

    /**
     * The close button gets its click handler only here, so before exposure a tap on it does
     * nothing; the view is counted once per exposure callback.
     */
    @Override
    public void onADExposure() {
        if (null == adContainerView || View.GONE == adContainerView.getVisibility()) {
            return;
        }

        AdLog.e("BbAd", placeId + "_GdtBannerManager_onADExposure");

        setAdViewClickListener();
        clearFailedPlatform();

        adContract.onAdShow(placeId);

        CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
    }

    @Override
    public void onADClosed() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_onADClosed");
    }

    /**
     * Reports the click to the contract with kind 4, then posts the click count.
     */
    @Override
    public void onADClicked() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_onADClicked");

        adContract.onAdClick(placeId, 4, "");

        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
    }

    @Override
    public void onADLeftApplication() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_onADCloseOverlay");
    }

    /**
     * Order matters: the failure is logged to analytics and recorded in the failed list before
     * release hides the container, and onAdFailed comes last so the caller sees both.
     */
    private void getAdError(String adError) {
        if (TextUtils.isEmpty(adError)) {
            adError = "失败";
        }
        adContract.onAdAnalyse(placeId, "failed", place, platform, adError);

        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_GdtBannerManager_onAdFailed: " + adError);

        release();
        adContract.onAdFailed(placeId);
    }

    //--------------------------------------------------------------
    //                          添加动画
    //--------------------------------------------------------------

    private void loadAnimation() {
        // The close button stays hidden until the entry animation ends; with animationStyle 0 the
        // same steps run at once instead of after 2500 ms.
        iv_close.setVisibility(View.GONE);

        if (0 == animationStyle) {
            // The account entry is only prepared when a close button is shown, because it is
            // revealed through closing.
            if (isShowClose) {
                iv_close.setVisibility(View.VISIBLE);
                loadAccount();
            }

            // The tail placement is requested whether or not a close button is shown.
            getTailAd();
        } else {
            AnimationUtil.loadAnimation(bannerView, animationStyle, width, height, 2500L, new AnimationInterface() {
                @Override
                public void onAnimationEnd() {
                    if (isShowClose) {
                        //添加关闭按钮
                        iv_close.setVisibility(View.VISIBLE);
                        loadAccount();
                    }

                    getTailAd();
                }
            });
        }
    }

    //--------------------------------------------------------------
    //                          添加点击
    //--------------------------------------------------------------

    private void setAdViewClickListener() {
        // Without account support every close just releases; otherwise closeAction picks the
        // outcome.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "close", place, platform, "");

                if (!isShowAccount) {
                    release();
                    return;
                }

                // closeAction is never null here because init replaced null with "".
                switch (closeAction) {
                    case "Vip":
                        // Keeps the container but strips the ad, tail and promotion, leaving only
                        // the account entry, and shows it only if its image loaded.
                        removeAdContentView();
                        rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                        break;

                    case "VipPopup":
                        // The text popup needs closedText; if it is empty the close falls back to
                        // a plain release.
                        String closedText = adFillBannerBean.getClosedText();
                        if (TextUtils.isEmpty(closedText)) {
                            release();
                            return;
                        }

                        // Kind 6 is reported to the contract before the popup is shown.
                        adContract.onAdClick(placeId, 6, "");
                        showAccountDialog("", closedText, "banner会员2入口", "banner会员2关闭");
                        break;

                    case "VipPopupImg":
                        // The image popup needs closedImg; if it is empty the close falls back to
                        // a plain release.
                        String closedImg = adFillBannerBean.getClosedImg();
                        if (TextUtils.isEmpty(closedImg)) {
                            release();
                            return;
                        }

                        adContract.onAdClick(placeId, 6, "");
                        showAccountDialog(closedImg, "", "banner会员2入口", "banner会员2关闭");
                        break;

                    default:
                        release();
                        break;
                }
            }
        });
    }

    /**
     * imgUrl or content is empty depending on the popup style; accountEnter and accountClose label
     * the analytics events. Confirm and cancel both release the banner, while a dismiss only
     * reports the close event.
     */
    private void showAccountDialog(String imgUrl, String content, final String accountEnter, final String accountClose) {
        accountDialog = new AccountDialog(weakReferenceContext.get(), imgUrl, content, new AccountDialogInterface() {
            @Override
            public void onConfirm() {
                AdLog.e("BbAd", placeId + "_GdtBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, accountEnter);
                adContract.onAdClick(placeId, -1, "");

                adContract.onAccountClick(placeId, accountEnter);
                release();
            }

            @Override
            public void onCancel() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, accountClose);
                adContract.onAdClick(placeId, -1, "");

                release();
            }

            @Override
            public void onDismiss() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, accountClose);
                adContract.onAdClick(placeId, -1, "");
            }
        }, isHideVirtualKey);
        accountDialog.show();
        // The shown dialog is handed to the contract through onDialogShow.
        adContract.onDialogShow(accountDialog);
    }

    //--------------------------------------------------------------
    //                          添加入口
    //--------------------------------------------------------------

    private void loadAccount() {
        // The account entry is only prepared for a "Vip" close action with account support and a
        // non-empty closedImg.
        boolean isVip = isShowAccount && "Vip".equals(closeAction);

        AdLog.e("BbAd", placeId + "_GdtBannerManager_loadAccount: " + isVip);

        String closedImg = adFillBannerBean.getClosedImg();
        if (isVip && !TextUtils.isEmpty(closedImg)) {
            // INVISIBLE keeps the entry out of sight while the image loads, until a close reveals
            // it.
            rl_account.setVisibility(View.INVISIBLE);

            Glide.with(weakReferenceContext.get().getApplicationContext())
                    .load(closedImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    isAccountLoaded = false;

                    // Returning false lets Glide still handle the failure on the target itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The entry's click handlers are attached only once its image is ready.
                    isAccountLoaded = true;
                    setAccountViewClickListener();

                    return false;
                }
            }).into(iv_account);
        }
    }

    private void setAccountViewClickListener() {
        iv_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the entry only hides it and reports the close; the banner stays.
                rl_account.setVisibility(View.GONE);
                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");
            }
        });

        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_GdtBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1入口");

                adContract.onAccountClick(placeId, "banner会员1入口");
            }
        });
    }

    //--------------------------------------------------------------
    //                          尾片
    //--------------------------------------------------------------

    private void getTailAd() {
        // Only the first id in placeIds is used; an absent or empty array means no tail placement.
        int[] tailArray = adParamBean.getPlaceIds();
        if (null == tailArray || 0 == tailArray.length) {
            return;
        }

        // A fresh parameter set for the tail: it renders into fl_tail at the same height, shares
        // iv_close, and records this platform as the previous one.
        AdParamBean.Builder builder = new AdParamBean.Builder();
        builder.setPlaceId(tailArray[0])
                .setAdContainerView(fl_tail)
                .setHeight(height);
        AdParamBean adParamBean = builder.build();
        adParamBean.setCloseView(iv_close);
        adParamBean.setLastPlatform(platform);
        adContract.onAdShow(placeId, adParamBean);
    }

    private void loadExtend() {
        // Skipped when the screen ratio is under 1.86 and the device type string is "1"; a ratio
        // of 16:9, about 1.78, is skipped on such a device.
        if (adParamBean.getScreenRatio() < 1.86f && "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
            AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
            return;
        }

        // The promotion image is only loaded for a "Vip" extend action with account support and a
        // non-empty promoteImg.
        boolean isVip = isShowAccount && "Vip".equals(extendAction);

        AdLog.e("BbAd", placeId + "_GdtBannerManager_loadExtend: " + isVip);

        String promoteImg = adFillBannerBean.getPromoteImg();
        if (isVip && !TextUtils.isEmpty(promoteImg)) {
            Glide.with(weakReferenceContext.get().getApplicationContext())
                    .load(promoteImg).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The click handler is attached only after the image loads, so a failed load
                    // leaves iv_extend inert.
                    setExtendViewClickListener();

                    return false;
                }
            }).into(iv_extend);
        }
    }

    /**
     * Each tap reports an "account" analytics event and forwards the promotion entry to
     * onAccountClick.
     */
    private void setExtendViewClickListener() {
        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdLog.e("BbAd", placeId + "_GdtBannerManager_onExtendClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1推广入口");

                adContract.onAccountClick(placeId, "banner会员1推广入口");
            }
        });
    }

    //--------------------------------------------------------------
    //                          移除广告
    //--------------------------------------------------------------

    private void removeAdContainerView() {
        // Removes the inflated layout, then destroys the banner through removeAd.
        if (null != adContainerView && 0 < adContainerView.getChildCount()) {
            adContainerView.removeAllViews();
        }

        removeAd();
    }

    /**
     * Unlike removeAdContainerView, keeps the container and rl_account in place and hides
     * everything else: the promotion, tail, ad frame and close button.
     */
    private void removeAdContentView() {
        AdLog.e("BbAd", placeId + "_GdtBannerManager_removeAdContentView");

        if (null != iv_extend) {
            iv_extend.setVisibility(View.GONE);
        }

        if (null != fl_tail) {
            if (0 < fl_tail.getChildCount()) {
                fl_tail.removeAllViews();
            }
            fl_tail.setVisibility(View.GONE);
        }

        if (null != fl_ad && 0 < fl_ad.getChildCount()) {
            fl_ad.removeAllViews();
        }

        // The banner is destroyed after its frame is emptied and before the frame is hidden.
        removeAd();

        if (null != fl_ad) {
            fl_ad.setVisibility(View.GONE);
        }

        if (null != iv_close) {
            iv_close.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is destroyed and then set to null, so a repeated call does nothing.
     */
    private void removeAd() {
        if (null != abstractBannerADListener) {
            abstractBannerADListener = null;
        }

        if (null != bannerView) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    //--------------------------------------------------------------
    //                          添加失败平台
    //--------------------------------------------------------------

    private void addFailedPlatform() {
        // The list is created on first failure and stored back into adParamBean so the caller sees
        // it; each failure adds one entry, so two failures give size 2.
        List<AdLoadFailedBean> loadFailedList;
        if (null == adParamBean.getLoadFailedBeanList()) {
            loadFailedList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(loadFailedList);
        } else {
            loadFailedList = adParamBean.getLoadFailedBeanList();
        }
        AdLoadFailedBean adLoadFailedBean = new AdLoadFailedBean(platform, type, style);
        loadFailedList.add(adLoadFailedBean);

        AdLog.i("AdTest", placeId + "_获取banner信息失败" + loadFailedList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    /**
     * Any successful receive or exposure empties the shared failure list.
     */
    private void clearFailedPlatform() {
        if (null != adParamBean && null != adParamBean.getLoadFailedBeanList()) {
            adParamBean.getLoadFailedBeanList().clear();
        }
    }

}

/*
 * Runs one Baidu banner ad slot inside a host container. The host calls init, which reads the slot
 * settings and parses the JSON fill config with Gson. It then inflates the banner layout into the
 * container, creates the Baidu AdView and reports the load to the AdContract. From there the SDK
 * callbacks drive the flow. Ready or show reveals the close button, the inline membership image
 * and a follow-up tail ad, either after an entry animation or at once. A failure adds this
 * platform to the failed list kept on the shared AdParamBean, a show clears that list, and close
 * or failure tears the views down through release.
 */
package com.ralbetec.jalnoren.android.ad.baidu;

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

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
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
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements AdViewListener so the banner reports its own SDK events back here, and
 * AdManagerInterface so the host can drive the lifecycle.
 */
public class BaiduBannerManager implements AdViewListener, AdManagerInterface {

    /**
     * Every use calls get() with no null check, so each method assumes the context is still alive
     * when it runs.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    /**
     * Taken from the param bean and reused for the banner layout params, the entry animation
     * bounds and the tail ad height.
     */
    private int width, height;
    private AdParamBean adParamBean;
    private AdFillBean adFillBean;
    private AdFillBannerBean adFillBannerBean;
    private AdInfoBean adInfoBean;
    /**
     * Recorded together with platform in each AdLoadFailedBean when a load fails.
     */
    private int type, style;
    private int placeId, place, platform;
    private String platformAppId, platformPlaceId;
    /**
     * Both fall back to "" when the config field is empty, so the switch in the close listener and
     * the equals checks never see null.
     */
    private String closeAction, extendAction;
    private boolean isShowClose, isShowAccount, isHideVirtualKey;
    private ViewGroup adContainerView;
    //banner view
    private FrameLayout fl_ad, fl_tail;
    private AdView bannerView;
    private AdViewListener adViewListener;
    /**
     * Zero means no animation, and the reveal then happens in onAdShow through loadAnimation2. Any
     * other value runs the animation from onAdReady and reveals when it ends.
     */
    private int animationStyle;//动画
    private ImageView iv_close, iv_account_close, iv_account, iv_extend;
    private RelativeLayout rl_account;
    //dialog
    private AccountDialog accountDialog;
    /**
     * Set by the Glide listener in loadAccount and read by the "Vip" close branch to decide
     * whether the inline membership row becomes visible.
     */
    private boolean isAccountLoaded;

    @Override
    public void init(Context context, AdContract contract, AdParamBean paramBean) {
        weakReferenceContext = new WeakReference<>(context);
        adContract = contract;
        adParamBean = paramBean;
        adContainerView = paramBean.getAdContainerView();
        width = paramBean.getWidth();
        height = paramBean.getHeight();
        adFillBean = paramBean.getAdFillBean();
        placeId = paramBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        isShowClose = adFillBean.getCloseIsShow() == 1;
        String fillConfig = adFillBean.getFillConfig();
        Gson gson = new Gson();
        // The parsed bean supplies the show direction, the confirm flag, the close action, text
        // and image, and the promote action and image used later.
        adFillBannerBean = gson.fromJson(fillConfig, new TypeToken<AdFillBannerBean>() {
        }.getType());
        animationStyle = adFillBannerBean.getShowDirection();
        if (1 == adFillBannerBean.getIsConfirm()) {
            AdLog.i("AdTest", "百度banner广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }
        // Holds the ids that are posted with the view and click counts in onAdShow and onAdClick.
        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        closeAction = TextUtils.isEmpty(adFillBannerBean.getClosedAction()) ? "" : adFillBannerBean.getClosedAction();
        isShowAccount = paramBean.isShowAccount();
        extendAction = TextUtils.isEmpty(adFillBannerBean.getPromoteAction()) ? "" : adFillBannerBean.getPromoteAction();
        isHideVirtualKey = paramBean.isHideVirtualKey();
        //add view
        LayoutInflater inflater = LayoutInflater.from(weakReferenceContext.get().getApplicationContext());
        // Inflated with attachToRoot false and then added to the container explicitly below, so
        // the inflated root is what addView receives.
        View view = inflater.inflate(R.layout.ad_view_banner, adContainerView, false);
        fl_ad = view.findViewById(R.id.ad_banner_fl);
        iv_close = view.findViewById(R.id.ad_banner_iv_close);
        rl_account = view.findViewById(R.id.ad_account_rl);
        iv_account = view.findViewById(R.id.ad_account_iv);
        iv_account_close = view.findViewById(R.id.ad_account_iv_close);
        fl_tail = view.findViewById(R.id.ad_tail_fl);
        iv_extend = view.findViewById(R.id.ad_extend_iv);
        adContainerView.addView(view);
        loadAd();
        adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void resume() {
        if (isHideVirtualKey && accountDialog != null && accountDialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(accountDialog.getWindow());
        }
    }

    @Override
    public void showView(AdBean bean, View view) {
        if (adContainerView != null) {
            loadExtend();
        }
    }

    @Override
    public void clickView(AdBean bean, List<View> clickViews) {

    }

    @Override
    public void close() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_release");
        removeAdContainerView();
        if (adContainerView != null) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * The app id is set through the static setAppSid before the AdView is built with the place id.
     * The contract receives a one-element list whose AdBean position is placeId.
     */
    private void loadAd() {
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_loadAd");
        AdView.setAppSid(weakReferenceContext.get().getApplicationContext(), platformAppId);
        bannerView = new AdView(weakReferenceContext.get(), platformPlaceId);
        adViewListener = this;
        bannerView.setListener(this.adViewListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        fl_ad.addView(bannerView, layoutParams);
        List<AdBean> list = new ArrayList<>();
        AdBean bean = new AdBean();
        bean.setPosition(placeId);
        list.add(bean);
        adContract.onAdLoad(list);
    }

    @Override
    public void onAdReady(AdView adView) {
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAdReady");
        loadAnimation();
    }

    @Override
    public void onAdSwitch() {
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAdSwitch");
    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        if (adContainerView == null || View.GONE == adContainerView.getVisibility()) {
            return;
        }
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAdShow: " + jsonObject.toString());
        rl_account.setVisibility(View.GONE);
        loadAnimation2();
        setAdViewClickListener();
        clearFailedPlatform();
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAdClick: " + jsonObject.toString());
        adContract.onAdClick(placeId, 4, "");
        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
    }

    @Override
    public void onAdFailed(String reason) {
        AdLog.i("AdTest", placeId + "_获取百度banner信息失败: " + reason);
        AdLog.i("AdTest", "------------------------------------------------------------");
        String msg = reason;
        if (TextUtils.isEmpty(msg)) {
            msg = "失败";
        }
        adContract.onAdAnalyse(placeId, "failed", place, platform, msg);
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAdFailed: " + reason);
        release();
        adContract.onAdFailed(placeId);
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAdClose");
        release();
    }

    private void loadAnimation() {
        // The animation lasts 2500 ms. When it ends, the close button and membership image appear
        // only if closing is allowed, while the tail ad is requested either way.
        if (animationStyle != 0) {
            AnimationUtil.loadAnimation(bannerView, animationStyle, width, height,
                    2500L, new AnimationInterface() {
                        @Override
                        public void onAnimationEnd() {
                            if (isShowClose) {
                                iv_close.setVisibility(View.VISIBLE);
                                loadAccount();
                            }
                            getTailAd();
                        }
                    });
        }
    }

    /**
     * Same reveal as the animation end callback, but run directly from onAdShow when there is no
     * animation.
     */
    private void loadAnimation2() {
        if (animationStyle == 0) {
            if (isShowClose) {
                iv_close.setVisibility(View.VISIBLE);
                loadAccount();
            }
            getTailAd();
        }
    }

    /**
     * If membership is off, every close releases the slot whatever closeAction is.
     */
    private void setAdViewClickListener() {
        //close
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContract.onAdAnalyse(placeId, "close", place, platform, "");
                if (!isShowAccount) {
                    release();
                    return;
                }
                String content;
                // "Vip" removes the banner but keeps the container for the inline row. The two
                // popup cases open a text or an image dialog and fall back to release when their
                // content is empty. Any other value releases.
                switch (closeAction) {
                    case "Vip":
                        removeAdContentView();
                        rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                        break;
                    case "VipPopup":
                        content = adFillBannerBean.getClosedText();
                        if (TextUtils.isEmpty(content)) {
                            release();
                        } else {
                            adContract.onAdClick(placeId, 6, "");
                            String enterType = "banner会员2入口";
                            showAccountDialog("", content, enterType, "banner会员2关闭");
                        }
                        break;
                    case "VipPopupImg":
                        String url = adFillBannerBean.getClosedImg();
                        if (TextUtils.isEmpty(url)) {
                            release();
                        } else {
                            adContract.onAdClick(placeId, 6, "");
                            String enterType2 = "banner会员2入口";
                            showAccountDialog(url, "", enterType2, "banner会员2关闭");
                        }
                        break;
                    default:
                        release();
                        break;
                }
            }
        });
    }

    /**
     * Only one of url or content is non-empty, depending on the calling branch. Confirm and cancel
     * both report and then release. Dismiss only reports and leaves the slot as it is. The dialog
     * is handed to the contract after show.
     */
    private void showAccountDialog(String url, String content, final String enterType, final String closeType) {
        accountDialog = new AccountDialog(weakReferenceContext.get(), url, content, new AccountDialogInterface() {
            @Override
            public void onConfirm() {
                AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAccountClick");
                adContract.onAdAnalyse(placeId, "account", place, platform, enterType);
                adContract.onAdClick(placeId, -1, "");
                adContract.onAccountClick(placeId, enterType);
                release();
            }

            @Override
            public void onCancel() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, closeType);
                adContract.onAdClick(placeId, -1, "");
                release();
            }

            @Override
            public void onDismiss() {
                adContract.onAdAnalyse(placeId, "account_close", place, platform, closeType);
                adContract.onAdClick(placeId, -1, "");
            }
        }, isHideVirtualKey);
        accountDialog.show();
        adContract.onDialogShow(accountDialog);
    }

    /**
     * Only runs for the "Vip" close action with membership on and a closed image URL. The same
     * closedImg field also feeds the "VipPopupImg" dialog.
     */
    private void loadAccount() {
        boolean isLoad = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_loadAccount: " + isLoad);
        String accountUrl = adFillBannerBean.getClosedImg();
        if (isLoad && !TextUtils.isEmpty(accountUrl)) {
            // INVISIBLE keeps the row's space while the image loads. Nothing here makes it
            // VISIBLE; only the "Vip" close branch does, and only after a successful load.
            rl_account.setVisibility(View.INVISIBLE);
            Glide.with(weakReferenceContext.get().getApplicationContext())
                    .load(accountUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            isAccountLoaded = false;
                            // Returning false lets Glide carry on with its normal handling and
                            // still put the result into the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            isAccountLoaded = true;
                            // Click handlers are attached only after the image is ready, so taps
                            // before that do nothing.
                            setAccountViewClickListener();
                            return false;
                        }
                    })
                    .into(iv_account);
        }
    }

    /**
     * Closing the row only hides it and reports. Tapping the image reports the membership entry
     * but does not release the slot.
     */
    private void setAccountViewClickListener() {
        iv_account_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_account.setVisibility(View.GONE);
                adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");
            }
        });
        iv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLog.e("BbAd", placeId + "_BaiduBannerManager_onAccountClick");
                String enterType = "banner会员1入口";
                adContract.onAdAnalyse(placeId, "account", place, platform, enterType);
                adContract.onAccountClick(placeId, enterType);
            }
        });
    }

    /**
     * With no tail place ids configured nothing is requested.
     */
    private void getTailAd() {
        int[] placeIds = adParamBean.getPlaceIds();
        if (placeIds == null || placeIds.length == 0) {
            //聚合后台未配置banner尾投放ID
        } else {
            // Only the first id is used. The tail ad gets fl_tail as its container, the same
            // height, this slot's close button and this platform as the last platform, then goes
            // through the contract's two-argument onAdShow.
            AdParamBean.Builder builder = new AdParamBean.Builder();
            builder.setPlaceId(placeIds[0])//只取第一个
                    .setAdContainerView(fl_tail)
                    .setHeight(height);
            AdParamBean paramBean = builder.build();
            paramBean.setCloseView(iv_close);
            paramBean.setLastPlatform(platform);
            adContract.onAdShow(placeId, paramBean);
        }
    }

    private void loadExtend() {
        float screenRatio = adParamBean.getScreenRatio();
        // Loads when the ratio is 1.86 or more, or when the device type is anything other than
        // "1". For example, ratio 2.0 loads; ratio 1.78 with type "1" skips; ratio 1.78 with
        // another type loads.
        if ((!(screenRatio < 1.86f)) || (!"1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get())))) {//非全面屏(<=1.86)的手机不展示,pad除外
            // Needs membership on, a promote action of "Vip" and a non-empty promote image URL.
            boolean isLoad = isShowAccount && "Vip".equals(extendAction);
            AdLog.e("BbAd", placeId + "_BaiduBannerManager_loadExtend: " + isLoad);
            String accountUrl = adFillBannerBean.getPromoteImg();
            if (isLoad && !TextUtils.isEmpty(accountUrl)) {
                Glide.with(weakReferenceContext.get().getApplicationContext())
                        .load(accountUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                setExtendViewClickListener();
                                return false;
                            }
                        })
                        .into(iv_extend);
            }
        } else {
            AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }
    }

    /**
     * A tap reports the promote entry to the contract and leaves the banner in place.
     */
    private void setExtendViewClickListener() {
        iv_extend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdLog.e("BbAd", placeId + "_BaiduBannerManager_onExtendClick");
                String enterType = "banner会员1推广入口";
                adContract.onAdAnalyse(placeId, "account", place, platform, enterType);
                adContract.onAccountClick(placeId, enterType);
            }
        });
    }

    /**
     * Empties the whole container, inflated layout included, then destroys the AdView.
     */
    private void removeAdContainerView() {
        if (adContainerView != null && adContainerView.getChildCount() > 0) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * Used by the "Vip" close. It tears down the promote image, the tail ad and the banner but
     * leaves adContainerView and rl_account, so the inline membership row can stay on screen.
     */
    private void removeAdContentView() {
        AdLog.e("BbAd", placeId + "_BaiduBannerManager_removeAdContentView");
        //below account view
        if (iv_extend != null) {
            iv_extend.setVisibility(View.GONE);
        }
        if (fl_tail != null) {
            if (fl_tail.getChildCount() > 0) {
                fl_tail.removeAllViews();
            }
            fl_tail.setVisibility(View.GONE);
        }
        //on main content view
        if (fl_ad != null && fl_ad.getChildCount() > 0) {
            fl_ad.removeAllViews();
        }
        // Runs after fl_ad is emptied so the destroyed AdView is no longer attached.
        removeAd();
        if (fl_ad != null) {
            fl_ad.setVisibility(View.GONE);
        }
        if (iv_close != null) {
            iv_close.setVisibility(View.GONE);
        }
    }

    /**
     * Nulling both fields makes repeated calls skip destroy, so release and removeAdContentView
     * can both run safely in sequence.
     */
    private void removeAd() {
        if (adViewListener != null) {
            adViewListener = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * The list lives on the shared param bean and is created on first use. Each failure appends a
     * new entry, duplicates included, so the logged size counts the failures since the last shown
     * ad.
     */
    private void addFailedPlatform() {
        List<AdLoadFailedBean> adLoadFailedBeanList;
        if (adParamBean.getLoadFailedBeanList() == null) {
            adLoadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(adLoadFailedBeanList);
        } else {
            adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }
        AdLoadFailedBean data = new AdLoadFailedBean(platform, type, style);
        adLoadFailedBeanList.add(data);
        AdLog.i("AdTest", placeId + "_获取banner信息失败" + adLoadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    /**
     * Called from onAdShow. It empties the shared list in place rather than replacing it, so any
     * other holder of the same list sees it emptied.
     */
    private void clearFailedPlatform() {
        if (adParamBean != null && adParamBean.getLoadFailedBeanList() != null) {
            adParamBean.getLoadFailedBeanList().clear();
        }
    }
}

/*
 * Shows a splash ad from the ad SDK inside the host's container view and relays its lifecycle to
 * AdContract. init parses the fill config, inflates the splash layout with its skip and countdown
 * views into the container, and constructs a SplashAD with this object as the listener. The SDK
 * then calls onADPresent to reveal the skip area and count a view, onADTick to update the
 * countdown, onADClicked to count a click, and onADDismissed or onNoAD to end the ad. pause sets a
 * flag that suppresses a later dismissal. On failure the platform is appended to the AdParamBean's
 * failed list before AdContract is told.
 */
package com.ralbetec.jalnoren.android.ad.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.ralbetec.jalnoren.android.ad.bean.AdAnalyseBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLoadFailedBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdAnalyseUtil;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GdtSplashManager implements SplashADListener, AdManagerInterface {

    /**
     * Only pause sets this and resume leaves it unchanged, so after one pause every later
     * dismissal is dropped.
     */
    private boolean isOnPause = false;//用来判断开屏广告是否可以跳转

    private ViewGroup adContainerView;
    private AdContract adContract;
    private AdFillBean adFillBean;
    private AdParamBean adParamBean;
    private int showTime;
    private AdInfoBean adInfoBean;
    private WeakReference<Context> weakReferenceContext;
    private int placeId;//广告位id
    private int place;//广告位类型
    private int platform;//广告平台
    private int type;//广告类型
    private int style;//广告样式
    private String platformAppId;
    private String platformPlaceId;

    /**
     * True only when the fill config's isSkip equals 1. It decides whether the skip label appears
     * and how the countdown is formatted.
     */
    private boolean isShowAdSkipView;
    /**
     * These three views come from the layout inflated in init, and the SDK callbacks update them,
     * so init must run first.
     */
    private LinearLayout ll_skip;
    private TextView tv_second;
    private TextView tv_skip;

    /**
     * 初始化广告
     *
     * @param context
     * @param adContract
     * @param adParamBean
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        if (!MultiProcessFlag.isMultiProcess()) {
            MultiProcessFlag.setMultiProcess(true);
        }

        weakReferenceContext = new WeakReference<>(context);

        this.adContract = adContract;
        this.adParamBean = adParamBean;
        adContainerView = adParamBean.getAdContainerView();
        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        type = adFillBean.getFillAdType();
        style = adFillBean.getFillStyle();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        AdFillSplashBean adFillSplashBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillSplashBean>() {
        }.getType());

        isShowAdSkipView = 1 == adFillSplashBean.getIsSkip();

        showTime = 5;

        // This flag has no effect on splash ads; it only produces a log line.
        if (1 == adFillSplashBean.getIsConfirm()) {
            AdLog.i("AdTest", "广点通闪屏广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        AdInfoBean adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);

        this.adInfoBean = adInfoBean;

        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly on the next step.
        View shade = LayoutInflater.from(weakReferenceContext.get()).inflate(R.layout.ad_view_splash, adContainerView, false);
        FrameLayout suspend_container = (FrameLayout) shade.findViewById(R.id.ad_splash_fl_container);
        ll_skip = (LinearLayout) shade.findViewById(R.id.ad_skip_ll);
        tv_second = (TextView) shade.findViewById(R.id.ad_skip_tv_second);
        tv_skip = (TextView) shade.findViewById(R.id.ad_skip_tv_skip);

        adContainerView.addView(shade);

        // The context must be an Activity or this cast throws. ll_skip is handed to the SDK as the
        // skip view, and the SplashAD is not stored; its results arrive through this listener.
        new SplashAD((Activity) context, suspend_container,ll_skip, platformAppId, platformPlaceId, this, 3000);
        this.adContract.onAdAnalyse(placeId, "load", place,platform, "");
    }

    /**
     * 展示广告布局
     *
     * @param bean         AdBean
     * @param clickViewAll View
     */
    @Override
    public void showView(AdBean bean, View clickViewAll) {

    }

    /**
     * 点击广告布局
     *
     * @param bean
     * @param clickableViews
     */
    @Override
    public void clickView(AdBean bean, List<View> clickableViews) {

    }

    /**
     * 释放广告
     */
    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_GdtSplashManager_release");
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_GdtSplashManager_pause");
        isOnPause = true;
    }

    /**
     * 恢复
     */
    @Override
    public void resume() {

    }

    /**
     * 关闭
     */
    @Override
    public void close() {

    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADDismissed() {
        // While paused, the dismissal is swallowed, so neither release nor onAdDismiss runs.
        if (isOnPause) {
            return;
        }
        AdLog.e("BbAd", placeId + "_GdtSplashManager_onAdDismiss: onADDismissed");
        release();
        adContract.onAdDismiss(0);
    }

    /**
     * 广告加载失败回调
     *
     * @param adError
     */
    @Override
    public void onNoAD(AdError adError) {
        AdLog.i("AdTest", placeId + "_获取广点通闪屏信息失败（无广告）: " + adError.getErrorMsg());
        AdLog.i("AdTest", "------------------------------------------------------------");

        adContract.onAdAnalyse(placeId, "failed", place,platform, adError.getErrorCode() + "-" + adError.getErrorMsg());
        // The failure entry is added before onAdFailed, so whoever handles that call already sees
        // it in the AdParamBean.
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_GdtSplashManager_onAdFailed: onNoAD_" + adError.getErrorMsg());
        release();
        // Unlike the native manager, the failure passes placeId rather than 0.
        adContract.onAdFailed(placeId);
    }

    /**
     * 广告显示
     */
    @Override
    public void onADPresent() {
        AdLog.e("BbAd", placeId + "_GdtSplashManager_onADPresent");

        // The skip container is always revealed, but the "skip" label inside it appears only when
        // configured.
        if (isShowAdSkipView) {
            tv_skip.setVisibility(View.VISIBLE);
        }
        ll_skip.setVisibility(View.VISIBLE);
        adContract.onAdShow(placeId);
        // Each presentation is reported three ways: to AdContract, to the view counter, and to the
        // optional analytics post.
        CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
        postAdAnalyseCount("view");
    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked() {
        AdLog.e("BbAd", placeId + "_GdtSplashManager_onADClicked");
        adContract.onAdClick(placeId, 4, "");
        CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
        postAdAnalyseCount("click");
    }

    /**
     * 广告倒计时回调
     *
     * @param millisUntilFinished
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms shows 4. A tick under 1000 ms gives 0 and returns
        // early, leaving the previous number on screen.
        int second = (int) (millisUntilFinished / 1000);
        AdLog.e("BbAd", placeId + "_GdtSplashManager_onADTick: " + second);
        if (second <= 0) {
            return;
        }
        // With the skip label the text is a bare number such as "4". Without it a unit is
        // appended, giving "4s".
        if (isShowAdSkipView) {
            tv_second.setText(String.format(Locale.ENGLISH, "%d", second));
        } else {
            tv_second.setText(String.format(Locale.ENGLISH, "%ds", second));
        }
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {

    }

    /**
     * Creates the failed list on the AdParamBean the first time it is needed and then appends one
     * entry of platform, type and style per failure. Entries build up on that shared bean, and the
     * log reports the running total.
     */
    private void addFailedPlatform() {
        List<AdLoadFailedBean> platformList;

        if (adParamBean.getLoadFailedBeanList() == null) {
            platformList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(platformList);
        } else {
            platformList = adParamBean.getLoadFailedBeanList();
        }

        platformList.add(new AdLoadFailedBean(platform, type, style));

        AdLog.i("AdTest", placeId + "_获取闪屏信息失败" + platformList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    /**
     * 上报分析广告数量
     */
    private void postAdAnalyseCount(String countType) {
        // Does nothing unless the param bean asks for analytics posts. The place name and title
        // are fixed strings because splash ads carry no creative text here.
        if (!adParamBean.isPostAdAnalyse()) {
            return;
        }

        AdAnalyseBean adAnalyseBean = new AdAnalyseBean();
        adAnalyseBean.setPlaceID(placeId);
        adAnalyseBean.setPlaceName("开屏");
        adAnalyseBean.setFillCompanyID(platform);
        adAnalyseBean.setFillAdType(type);
        adAnalyseBean.setBrand("");
        adAnalyseBean.setTitle("非原生广告");
        adAnalyseBean.setDescribeInfo("");
        adAnalyseBean.setImageUrl("");
        adAnalyseBean.setCreateDate(System.currentTimeMillis());

        // Any countType other than "view" is counted as a click.
        if ("view".equals(countType)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        }
    }
}

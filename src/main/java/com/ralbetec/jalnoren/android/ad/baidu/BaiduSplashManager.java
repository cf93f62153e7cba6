/*
 * Shows a Baidu splash ad inside a container supplied by the caller and runs its own countdown to
 * dismissal. init parses the fill config JSON to find whether to show the skip text, and builds an
 * AdInfoBean for view and click counts. It then inflates the splash layout into the container,
 * creates an AdHandler and starts the load by constructing the SDK object with this class as
 * listener. When the ad presents, onAdPresent wires the skip tap, reports the show and counts, and
 * starts the handler's one-second ticks. Dismissal comes from the SDK callback, a skip tap or the
 * countdown reaching zero, and each calls onAdDismiss(0). A failure records the platform in
 * adParamBean, releases, and calls onAdFailed.
 */
package com.ralbetec.jalnoren.android.ad.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobads.j;
import com.baidu.mobads.k;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class BaiduSplashManager implements k, AdManagerInterface {

    /**
     * AdHandler checks this reference on every message and releases everything once the context
     * has been collected.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    /**
     * This is kept beyond init because addFailedPlatform writes its failure list into it and
     * postAdAnalyseCount reads isPostAdAnalyse from it.
     */
    private AdParamBean adParamBean;
    private AdFillBean adFillBean;
    private int placeId, place, platform;
    private String platformAppId, platformPlaceId;
    /**
     * type and style are only copied into the AdLoadFailedBean on failure, and type also into the
     * AdAnalyseBean.
     */
    private int style;
    private int type;
    //container:广告视图容器，fl:广告容器
    private FrameLayout fl_ad_container;
    /**
     * The caller owns this view. init adds the inflated layout to it, and release removes all of
     * its children.
     */
    private ViewGroup adContainerView;
    //skip:跳过信息视图
    private LinearLayout ll_skip;
    //tv_skip，跳过文案
    private TextView tv_skip, tv_second;

    private AdInfoBean adInfoBean;
    /**
     * These are the seconds left on the countdown. init sets 5, resume sets 2, and each message 1
     * subtracts one.
     */
    private int showTime;
    private boolean isShowAdSkipView;

    private Handler handler;
    /**
     * Once pause() has run, onAdDismissed ignores SDK dismissals, so dismissal must then come from
     * the countdown or a skip tap.
     */
    private boolean isOnPause = false;

    //baidu:百度闪屏广告
    private j splashAd;
    private k splashAdListener;

    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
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

        // The anonymous TypeToken subclass supplies the target type to Gson for parsing the fill
        // config string.
        AdFillSplashBean adFillSplashBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillSplashBean>() {
        }.getType());
        // Only the value 1 turns on the digit-only countdown with the skip text, and any other
        // value gives the "Ns" format.
        isShowAdSkipView = 1 == adFillSplashBean.getIsSkip();
        showTime = 5;
        // isConfirm only produces a log line here and changes nothing else in this class.
        if (1 == adFillSplashBean.getIsConfirm()) {
            AdLog.i("AdTest", "百度闪屏广告没有下载弹窗");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }

        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);

        // The container is passed as parent so the layout params resolve, while attachToRoot is
        // false because addView attaches the view explicitly below.
        View view = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_splash, adContainerView, false);
        fl_ad_container = view.findViewById(R.id.ad_splash_fl_container);
        ll_skip = view.findViewById(R.id.ad_skip_ll);
        tv_second = view.findViewById(R.id.ad_skip_tv_second);
        tv_skip = view.findViewById(R.id.ad_skip_tv_skip);
        adContainerView.addView(view);
        // The no-argument Handler binds to the looper of the calling thread, so init must run on a
        // looper thread. It is created before loadAd so that onAdPresent can post message 0.
        handler = new AdHandler();
        loadAd();
        adContract.onAdAnalyse(placeId, "load", place, platform, "");
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId + "_BaiduSplashManager_resume");
        if (handler != null) {
            // After a resume about two seconds remain. At one second the tick sets showTime to 1
            // and shows it, and at two seconds it reaches 0 and dismisses.
            showTime = 2;
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void pause() {
        AdLog.e("BbAd", placeId + "_BaiduSplashManager_pause");
        isOnPause = true;
        if (handler != null) {
            // Removing the pending ticks freezes the countdown, but resume overwrites showTime
            // rather than continuing from the frozen value.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void release() {
        AdLog.e("BbAd", placeId + "_BaiduSplashManager_release");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The ticks are cleared first so that a pending message 1 cannot call onAdDismiss after
        // release.
        removeAdContainerView();
    }

    @Override
    public void showView(AdBean adBean, View view) {

    }

    @Override
    public void clickView(AdBean adBean, List<View> clickViewList) {

    }

    @Override
    public void close() {

    }

    private void loadAd() {
        //appsid必传
        j.a(weakReferenceContext.get().getApplicationContext(), platformAppId);
        splashAdListener = this;
        //开屏广告
        splashAd = new j(weakReferenceContext.get(), fl_ad_container, splashAdListener, platformPlaceId, true);
    }

    @Override
    public void onAdPresent() {
        AdLog.e("BbAd", placeId + "_BaiduSplashManager_onAdPresent");
        // The skip tap gets its listener only after the ad has presented.
        setAdViewClickListener();
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        postAdAnalyseCount("view");
        // Message 0 only schedules the first tick one second later. Starting from 5, the ticks
        // show 4, 3, 2 and 1, and the fifth tick reaches 0 and dismisses, about five seconds in
        // all.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onAdDismissed() {
        if (isOnPause) {
            return;
        }
        AdLog.e("BbAd", placeId + "_BaiduSplashManager_onAdDismiss: onAdDismissed");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        adContract.onAdDismiss(0);
    }

    @Override
    public void onAdFailed(String s) {
        AdLog.i("AdTest", placeId + "_获取百度闪屏信息失败: " + s);
        AdLog.i("AdTest", "------------------------------------------------------------");
        adContract.onAdAnalyse(placeId, "failed", place, platform, TextUtils.isEmpty(s) ? "失败" : s);
        // The failure is recorded before release and onAdFailed, so the list in adParamBean
        // already holds this platform when the contract is told.
        addFailedPlatform();
        AdLog.e("BbAd", placeId + "_BaiduSplashManager_onAdFailed: " + s);
        release();
        adContract.onAdFailed(placeId);
    }

    @Override
    public void onAdClick() {
        AdLog.e("BbAd", placeId + "_BaiduSplashManager_onAdClick");
        // A click is counted twice: once through CommonUtil with adInfoBean, and once through
        // AdAnalyseUtil when isPostAdAnalyse allows it.
        adContract.onAdClick(placeId, 4, "");
        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
        postAdAnalyseCount("click");
    }

    private void setAdViewClickListener() {
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip reports "skip", stops the ticks and dismisses, but leaves release to the
                // contract.
                adContract.onAdAnalyse(placeId, "skip", place, platform, "");
                AdLog.e("BbAd", placeId + "_BaiduSplashManager_onAdDismiss: skip");
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                adContract.onAdDismiss(0);
            }
        });
    }

    private void removeAdContainerView() {
        if (adContainerView != null) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    private void removeAd() {
        if (splashAdListener != null) {
            splashAdListener = null;
        }

        if (splashAd != null) {
            splashAd.a();
            splashAd = null;
        }
    }

    private void addFailedPlatform() {
        List<AdLoadFailedBean> adLoadFailedBeanList;
        // The list is created lazily and stored back into adParamBean, so later failures append to
        // it. A second failure logs a count of 2.
        if (adParamBean.getLoadFailedBeanList() == null) {
            adLoadFailedBeanList = new ArrayList<>();
            adParamBean.setLoadFailedBeanList(adLoadFailedBeanList);
        } else {
            adLoadFailedBeanList = adParamBean.getLoadFailedBeanList();
        }
        adLoadFailedBeanList.add(new AdLoadFailedBean(platform, type, style));
        AdLog.i("AdTest", placeId + "_获取闪屏信息失败" + adLoadFailedBeanList.size() + "次");
        AdLog.i("AdTest", "------------------------------------------------------------");
    }

    private void postAdAnalyseCount(String adType) {
        // This flag gates only the AdAnalyseUtil counts. The CommonUtil counts in onAdPresent and
        // onAdClick still run when it is false.
        if (!adParamBean.isPostAdAnalyse()) {
            return;
        }
        AdAnalyseBean adAnalyseBean = new AdAnalyseBean();
        adAnalyseBean.setPlaceID(placeId);
        adAnalyseBean.setPlaceName("开屏");
        adAnalyseBean.setFillCompanyID(platform);
        adAnalyseBean.setFillAdType(type);
        adAnalyseBean.setBrand("");
        // A splash ad has no native fields, so the title is fixed and the brand, description and
        // image are left empty.
        adAnalyseBean.setTitle("非原生广告");
        adAnalyseBean.setDescribeInfo("");
        adAnalyseBean.setImageUrl("");
        adAnalyseBean.setCreateDate(System.currentTimeMillis());

        // Any value other than "view" is counted as a click.
        if ("view".equals(adType)) {
            AdAnalyseUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        } else {
            AdAnalyseUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adAnalyseBean);
        }
    }

    /**
     * The handler reads and writes the outer fields directly. Message 0 starts the countdown and
     * message 1 is one tick.
     */
    private class AdHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the context has been collected, everything is released and the message is
            // ignored.
            if (weakReferenceContext.get() == null) {
                release();
                return;
            }
            switch (msg.what) {
                case 0:
                    sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    showTime--;
                    if (showTime > 0) {
                        // With the skip flag, showTime 3 shows "3" and makes the skip text
                        // visible. Without it, the text is "3s" and the skip text stays as the
                        // layout defines it.
                        if (isShowAdSkipView) {
                            if (tv_second != null && tv_skip != null) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                                tv_skip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (tv_second != null) {
                                tv_second.setText(String.format(Locale.ENGLISH, "%ds", showTime));
                            }
                        }
                        if (ll_skip != null) {
                            ll_skip.setVisibility(View.VISIBLE);
                        }
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        AdLog.e("BbAd", placeId + "_BaiduSplashManager_onAdDismiss: showTime<=0");
                        // handler is this same AdHandler, so removing its messages drops any ticks
                        // still queued before the dismissal.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        adContract.onAdDismiss(0);
                    }
                    break;
            }
        }
    }
}

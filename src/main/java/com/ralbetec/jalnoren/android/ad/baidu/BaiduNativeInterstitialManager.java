/*
 * Loads one native interstitial ad for a placement, draws it into a container the caller supplies,
 * and reports load, show, click, failure and dismissal back through AdContract. init reads the
 * fill config and starts a load timeout. It then loads either a response cached by AdPreloadHelper
 * or a fresh one from the a_2 loader, and both routes arrive in onNativeLoad or onNativeFail. Once
 * the picture has loaded, onAdShow marks exposure and starts a one-second countdown that dismisses
 * the ad at zero; if paused at that moment, resume finishes the dismissal. release stops both
 * timers, clears the views and nulls baiduNative, and the callbacks and resume check that field to
 * ignore events that come after teardown.
 */
package com.ralbetec.jalnoren.android.ad.baidu;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.a.a.a_2;
import com.baidu.a.a.d_2;
import com.baidu.a.a.e;
import com.baidu.a.a.f;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPreloadBean;
import com.ralbetec.jalnoren.android.ad.helper.AdPreloadHelper;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.CommonDialogUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.bytedance.auto.lite.base.util.bitmap.GlideBlurTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 百度原生插屏广告
 */
public class BaiduNativeInterstitialManager implements AdManagerInterface, a_2.a_3{

    /**
     * Held weakly so the manager does not keep the caller's Context alive; most uses call get()
     * and then getApplicationContext(), except the download dialog, which is built on the Context
     * itself.
     */
    private WeakReference<Context> weakReferenceContext;
    private AdContract adContract;
    /**
     * Carries the fill, placement and company IDs that CommonUtil's view and click counters
     * receive.
     */
    private AdInfoBean adInfoBean;
    private ViewGroup adContainerView;//显示广告的View容器
    private AdFillBean adFillBean;
    private int placeId;//原生广告位
    private int place;//广告位类型
    private int platform;//广告平台
    /**
     * Read once in init; showAd switches on it twice, first to inflate the layout and bind the
     * views only that layout has, then to pick the drawing path.
     */
    private int style;//广告样式：500小图 502插屏 其他大图
    private String platformAppId;//加载广告平台ID
    private String platformPlaceId;//加载广告位置ID
    private AdFillInterstitialBean adFillInterstitialBean;//广告配置
    /**
     * Seconds before runTimeoutTimer reports failure if nothing has been exposed yet.
     */
    private int timeout;//加载超时时长s
    private Disposable timeoutDisposable;
    /**
     * Set by pause(), which the download-confirm click also calls, and cleared by resume(); while
     * true, a countdown that reaches zero stops its timer instead of dismissing.
     */
    private boolean isOnPause = false;//是否暂停
    /**
     * Set only in onAdShow; the timeout treats it as success, and resume requires it before
     * finishing a dismissal left pending.
     */
    private boolean isExposure = false;//是否曝光
    /**
     * Seconds left on screen; runShowTime lowers it on each tick, and resume reads it to find a
     * countdown that ran out while paused.
     */
    private int showTime;//原生插屏广告显示时间
    private Disposable showTimeDisposable;
    /**
     * Never null after init, so the later switch on it cannot throw; "Vip" together with
     * isShowAccount turns the skip area into the account entry.
     */
    private String closeAction;//关闭事件---跳转账号系统
    private boolean isShowAccount;//是否有账号按钮
    private boolean isHideVirtualKey;//是否隐藏虚拟按钮
    private boolean isShowConfirm;//是否显示下载弹窗
    private boolean isShowAdSkipView;//是否显示跳过View
    /**
     * Points back at this manager; loadAd passes it to the loader and also uses it to hand a
     * preloaded response to onNativeLoad, and removeAd nulls it.
     */
    private a_2.a_3 baiduNativeNetworkListener;
    private AlertDialog dialog;

    /**
     * Null before loadAd and after release; onNativeLoad, onNativeFail and resume all test it, so
     * callbacks that come after teardown do nothing.
     */
    private a_2 baiduNative;//原生广告

    /**
     * Bound in showAd; which of these are non-null depends on style: rl_content, tv_desc,
     * rl_action, tv_action and iv_bg only for 500, and tv_title only for 500 and 502.
     */
    private View interstitialView;
    private RelativeLayout rl_content;
    private TextView tv_title;
    private TextView tv_desc;
    private RelativeLayout rl_action;
    private TextView tv_action;
    private ImageView iv_ad;
    private ImageView iv_sign;
    private ImageView iv_sign_text;
    private LinearLayout ll_skip;
    private ImageView iv_account;
    private TextView tv_skip;
    private TextView tv_second;
    private View view_skip_divider;
    private ImageView iv_bg;

    /**
     * Entry point and must come first, since every other method reads the fields set here. The
     * timeout starts before loadAd, so all the time spent loading and drawing, preloaded responses
     * included, counts against it.
     */
    @Override
    public void init(Context context, AdContract contract, AdParamBean adParamBean) {
        weakReferenceContext = new WeakReference<>(context);
        adContract = contract;
        adContainerView = adParamBean.getAdContainerView();

        adFillBean = adParamBean.getAdFillBean();
        placeId = adParamBean.getPlaceId();
        place = adFillBean.getPlaceType();
        platform = adFillBean.getFillCompanyID();
        style = adFillBean.getFillStyle();
        platformAppId = adFillBean.getFillKey();
        platformPlaceId = adFillBean.getFillPlaceID();
        Gson gson = new Gson();
        // Parses the JSON fill config; the getters below are called on the result directly, so a
        // config that Gson turns into null makes the next line throw.
        adFillInterstitialBean = gson.fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillInterstitialBean>(){}.getType());
        isShowAdSkipView = adFillInterstitialBean.getPicIsSkip() == 1;
        showTime = adFillInterstitialBean.getPicShowTime();
        // A timeout of zero or less becomes 3 seconds; for example, a skipTimeout of 0 gives 3 and
        // a skipTimeout of 5 gives 5.
        timeout = adFillInterstitialBean.getSkipTimeout() <=0 ? 3 : adFillInterstitialBean.getSkipTimeout();
        // Decides whether a click on a download-type ad opens a confirm dialog in
        // setAdViewClickListener; the logs below only record that the flag is on.
        isShowConfirm = adFillInterstitialBean.getIsConfirm() == 1;
        if(isShowConfirm){
            AdLog.i("AdTest", "百度原生广告没有下载弹窗: ");
            AdLog.i("AdTest", "1、百度广告不会下发下载类广告，已跟百度沟通通过");
            AdLog.i("AdTest", "2、如果百度广告下发下载类广告，而没有展示下载弹窗，则是因为下发的广告没有告知是下载类广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
        }
        adInfoBean = new AdInfoBean();
        adInfoBean.setAdFillID(adFillBean.getAdFillID());
        adInfoBean.setPlaceID(adFillBean.getPlaceID());
        adInfoBean.setFillCompanyID(platform);
        closeAction = TextUtils.isEmpty(adFillInterstitialBean.getShowAction()) ? "" : adFillInterstitialBean.getShowAction();
        isShowAccount = adParamBean.isShowAccount();
        isHideVirtualKey = adParamBean.isHideVirtualKey();

        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_init: "+ platformAppId+"-"+ platformPlaceId);
        // The timer is already running when loadAd starts, so even a response delivered at once
        // from the preload cache is measured from here.
        runTimeoutTimer();

        loadAd();

        // Logged after loadAd has begun; failure reports later use the same place and platform
        // with a reason ending in "_原生".
        adContract.onAdAnalyse(placeId,"load",place,platform,"_native");
    }

    @Override
    public void resume() {
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_resume: "+showTime);
        // The download confirm dialog calls pause() when it opens, so a later resume may find it
        // still showing and hide the virtual keys on its window again.
        if(isHideVirtualKey){
            if(dialog!=null && dialog.isShowing()){
                VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
            }
        }
        isOnPause = false;
        // This finishes a dismissal the countdown left pending while paused. It only applies once
        // the ad was exposed and has not been released yet.
        if(showTime<=0 && isExposure && baiduNative!=null){
            AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: resume_showTime<0");
            release();
            adContract.onAdDismiss(placeId);
        }
    }

    @Override
    public void pause() {
        // Only sets the flag; the countdown keeps ticking, and runShowTime decides at zero whether
        // to dismiss or to wait for resume.
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_pause: "+showTime);
        isOnPause = true;
    }

    @Override
    public void close() {
        // Released before onAdDismiss is reported, so the timers are stopped and the views are
        // removed by the time the caller hears of it.
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: close");
        release();
        adContract.onAdDismiss(placeId);
    }

    @Override
    public void release() {
        // Each step checks its own state first, so a second call after an earlier release repeats
        // only the Glide clears and the GONE visibility. The skip, timeout, click, dialog and
        // failure paths all call it.
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_release");
        if(showTimeDisposable !=null && !showTimeDisposable.isDisposed()){
            showTimeDisposable.dispose();
        }
        if(timeoutDisposable!=null && !timeoutDisposable.isDisposed()){
            timeoutDisposable.dispose();
        }
        // Also clears the loader through removeAd; baiduNative is null afterwards, which the
        // callbacks use to tell that the ad was released.
        removeAdContainerView();
        if(adContainerView!=null){
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载原生广告
     */
    private void loadAd(){
        // Built up front because both the fresh request and the fallback for an unusable preload
        // send the same parameters.
        f requestParameters = new f.a_2().c(4).a();
        // Called with the platform app id on every load, before the loader is created on the
        // application context.
        a_2.a(weakReferenceContext.get().getApplicationContext(), platformAppId);
        baiduNativeNetworkListener = this;

        baiduNative = new a_2(weakReferenceContext.get().getApplicationContext(), platformPlaceId, baiduNativeNetworkListener);

        // A response cached for this placeId is used instead of a network request; it is removed
        // from the helper only after it passes a(context) and has been handed to onNativeLoad.
        AdPreloadBean adPreloadBean = AdPreloadHelper.getDefault().getAdPreloadBean(placeId);
        //has preload
        if(adPreloadBean!=null){
            AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_preload");
            // The helper stores an untyped object, so this cast relies on the cache for this
            // placement holding an e.
            e nativeResponse = (e) adPreloadBean.getObject();
            if (nativeResponse.a(weakReferenceContext.get().getApplicationContext())) {
                List<e> responses = new ArrayList<>();
                responses.add(nativeResponse);
                // Delivered at once through the same callback the loader uses, so cached and fresh
                // responses share a single drawing path.
                baiduNativeNetworkListener.onNativeLoad(responses);
                AdPreloadHelper.getDefault().remove(placeId);
            } else {
                AdLog.i("AdTest", placeId+"_获取百度视频信息失败: 无效广告");
                AdLog.i("AdTest", "------------------------------------------------------------");
                // If the cached response fails a(context), a fresh request is sent; the cached
                // entry is left in the helper on this path.
                baiduNative.a(requestParameters);
            }
        }else {
            baiduNative.a(requestParameters);
        }
    }

    /**
     * Uses only the first response and checks it again with a(context), even when it came from the
     * cache. On success it reports onAdLoad with one AdBean holding placeId and then draws the ad.
     * A null or empty list, or a failed check, logs a reason through onAdAnalyse, releases, and
     * reports onAdFailed.
     */
    @Override
    public void onNativeLoad(List<e> list) {
        // Returns when the manager is already released, for example after the timeout fired first.
        if(baiduNative==null){
            return;
        }
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onNativeLoad");
        if (list != null && !list.isEmpty()) {
            e nativeResponse = list.get(0);
            if (nativeResponse.a(weakReferenceContext.get().getApplicationContext())) {
                List<AdBean> adBeans = new ArrayList<>();
                AdBean adBean = new AdBean();
                adBean.setPosition(placeId);
                adBeans.add(adBean);
                // onAdLoad is reported before drawing; onAdShow comes later, once the picture has
                // loaded.
                adContract.onAdLoad(adBeans);
                showAd(nativeResponse);
            } else {
                AdLog.i("AdTest", placeId+"_获取百度视频信息失败: 无效广告");
                AdLog.i("AdTest", "------------------------------------------------------------");
                adContract.onAdAnalyse(placeId,"failed",place,platform,"无效广告_原生");
                AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdFailed: onNativeLoad_unavailable");
                release();
                adContract.onAdFailed(placeId);
            }
        } else {
            AdLog.i("AdTest", placeId+"_获取百度视频信息失败: 无广告");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId,"failed",place,platform,"无广告_原生");
            AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdFailed: onNativeLoad_onNoAd");
            release();
            adContract.onAdFailed(placeId);
        }
    }

    /**
     * Reports the error's string form as the failure reason; it releases before onAdFailed, which
     * also disposes the timeout so it cannot report a second failure.
     */
    @Override
    public void onNativeFail(d_2 nativeErrorCode) {
        if(baiduNative==null){
            return;
        }
        AdLog.i("AdTest", placeId+"_获取百度视频信息失败: "+nativeErrorCode);
        AdLog.i("AdTest", "------------------------------------------------------------");
        String failCode = TextUtils.isEmpty(String.valueOf(nativeErrorCode)) ? "失败" : String.valueOf(nativeErrorCode);
        adContract.onAdAnalyse(placeId,"failed",place,platform,failCode+"_原生");
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdFailed: onNativeFail_"+nativeErrorCode);
        release();
        adContract.onAdFailed(placeId);
    }

    /**
     * 显示广告
     */
    private void showAd(e nativeResponse) {
        // Inflated with attachToRoot false, so views can be bound and the account label set before
        // addView; each layout binds its own extra views here.
        switch (style){
            case 500://小图
                interstitialView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext())
                    .inflate(R.layout.ad_view_native_interstitial, adContainerView, false);
                iv_bg = interstitialView.findViewById(R.id.ad_interstitial_iv_bg);
                rl_content = interstitialView.findViewById(R.id.ad_interstitial_rl_content);
                tv_title = interstitialView.findViewById(R.id.ad_interstitial_tv_title);
                tv_desc = interstitialView.findViewById(R.id.ad_interstitial_tv_desc);
                rl_action = interstitialView.findViewById(R.id.ad_interstitial_rl_action);
                tv_action = interstitialView.findViewById(R.id.ad_interstitial_tv_action);
                break;
            case 502://插屏
                interstitialView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext())
                        .inflate(R.layout.ad_view_native_interstitial_close, adContainerView, false);
                tv_title = interstitialView.findViewById(R.id.ad_interstitial_tv_title);
                break;
            default://大图
                interstitialView = LayoutInflater.from(weakReferenceContext.get().getApplicationContext())
                        .inflate(R.layout.ad_view_native_interstitial_full, adContainerView, false);
                break;
        }

        // Bound for every style, so all three layouts are expected to contain these ids.
        iv_ad = interstitialView.findViewById(R.id.ad_interstitial_iv);
        iv_sign = interstitialView.findViewById(R.id.ad_interstitial_iv_sign);
        iv_sign_text = interstitialView.findViewById(R.id.ad_interstitial_iv_sign_text);
        ll_skip = interstitialView.findViewById(R.id.ad_interstitial_skip_ll);
        iv_account = interstitialView.findViewById(R.id.ad_interstitial_skip_iv_account);
        tv_skip = interstitialView.findViewById(R.id.ad_interstitial_skip_tv_skip);
        tv_second = interstitialView.findViewById(R.id.ad_interstitial_skip_tv_second);
        view_skip_divider = interstitialView.findViewById(R.id.ad_interstitial_skip_divider);

        // Run before the view is attached, so the account icon and label are in place when it
        // first appears.
        loadAccount();

        // Attached before the picture loads; the ad image and badges stay hidden until a Glide
        // listener reveals them.
        adContainerView.addView(interstitialView);

        switch (style){
            case 500://小图
                showAdOnSmallImage(nativeResponse);
                break;
            case 502://插屏
                showAdOnInterstitial(nativeResponse);
                break;
            default://大图
                showAdOnBigImage(nativeResponse);
                break;
        }
    }

    /**
     * Shows the account icon and puts the configured text on the skip label only when closeAction
     * is "Vip", isShowAccount is set and the text is non-empty; otherwise the layout's defaults
     * stay.
     */
    private void loadAccount(){
        boolean isAccount = isShowAccount && "Vip".equals(closeAction);
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_loadAccount: "+isAccount);
        String text = adFillInterstitialBean.getShowText();
        if(isAccount && !TextUtils.isEmpty(text)){
            iv_account.setVisibility(View.VISIBLE);
            tv_skip.setText(text);
        }
    }

    /**
     * 展示大图
     * @param nativeResponse
     */
    private void showAdOnBigImage(e nativeResponse){
        // INVISIBLE keeps the image's layout space while it loads; the badges are GONE until
        // showAdSign.
        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);

        // Everything that makes the ad visible and counted happens in onResourceReady; loading
        // into iv_ad itself goes ahead once the listener returns false.
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(nativeResponse.d())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Nothing is revealed on failure, so isExposure stays false and the load
                        // timeout later reports onAdFailed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ad.getLayoutParams();
                        // Sizes against 16:9 (about 1.78). A 1200x600 picture (2.0) is wider, so
                        // it fills the width and wraps the height; 600x800 (0.75) fills the height
                        // and wraps the width; only an exact 16:9 such as 1280x720 fills both.
                        float realRatio = (resource.getIntrinsicWidth() * 1.0F) / (resource.getIntrinsicHeight());
                        float pictureRatio = 16f / 9f;
                        if (pictureRatio < realRatio) {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else if (pictureRatio > realRatio) {
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        } else {
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        iv_ad.setLayoutParams(params);

                        // Exposure and click handling begin only after the picture is ready, so
                        // taps on the container before this do nothing.
                        iv_ad.setVisibility(View.VISIBLE);
                        showAdSign(nativeResponse);
                        onAdShow(nativeResponse);
                        setAdViewClickListener(nativeResponse);

                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * 展示小图
     * @param nativeResponse
     */
    private void showAdOnSmallImage(e nativeResponse){
        // An empty title or description hides its TextView instead of leaving a blank line.
        String title = nativeResponse.a();
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }else{
            tv_title.setVisibility(View.GONE);
        }
        String desc = nativeResponse.b();
        if(!TextUtils.isEmpty(desc)){
            tv_desc.setText(desc);
        }else{
            tv_desc.setVisibility(View.GONE);
        }
        // The same j() result also picks the download branch in the container's click handler.
        if(nativeResponse.j()){
            tv_action.setText("立即体验");
        }else{
            tv_action.setText("了解更多");
        }
        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);

        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(nativeResponse.d())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_ad.getLayoutParams();
                        // Three cases by aspect ratio. Below 1, for example 600x900 (0.667), the
                        // action row hides and the image becomes 150dp tall and about 100dp wide.
                        // From 1 to 1.5 the action row hides and the size is kept. Above 1.5, for
                        // example 2.0, the action row stays.
                        float realRatio = (resource.getIntrinsicWidth() * 1.0F) / (resource.getIntrinsicHeight());
                        if(1f>realRatio){
                            rl_action.setVisibility(View.GONE);
                            int height = CommonUtil.dp2px(150);
                            params.width = (int) (height*realRatio);
                            params.height = height;
                            iv_ad.setLayoutParams(params);
                        }else if((1f<=realRatio) && (1.5>=realRatio)){
                            rl_action.setVisibility(View.GONE);
                        }

                        // Exposure waits for the blurred background load as well; the ad is
                        // revealed and counted only when that second load also succeeds.
                        showAdOnSmallImageReady(nativeResponse, resource);

                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * Reloads the drawable already fetched, through GlideBlurTransformation, into the background
     * view iv_bg. If this load fails nothing is revealed and the timeout reports failure.
     */
    private void showAdOnSmallImageReady(e nativeResponse, Drawable drawable){
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(drawable)
                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(weakReferenceContext.get().getApplicationContext(), 100)))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        iv_ad.setVisibility(View.VISIBLE);
                        // The content block is shown only now, together with the image, after both
                        // loads have finished.
                        rl_content.setVisibility(View.VISIBLE);
                        showAdSign(nativeResponse);
                        onAdShow(nativeResponse);
                        setAdViewClickListener(nativeResponse);
                        return false;
                    }
                })
                .into(iv_bg);
    }

    /**
     * 展示插屏
     * @param nativeResponse
     */
    private void showAdOnInterstitial(e nativeResponse){

        // An empty title leaves the layout's own text in place, and tv_title is still made visible
        // once the image is ready.
        String title = nativeResponse.a();
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }

        iv_ad.setVisibility(View.INVISIBLE);
        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);

        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(nativeResponse.d())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The layout's background is replaced with a solid color only once the
                        // image has loaded.
                        interstitialView.setBackground(null);
                        interstitialView.setBackgroundColor(Color.parseColor("#F2F6F8"));

                        iv_ad.setVisibility(View.VISIBLE);
                        tv_title.setVisibility(View.VISIBLE);
                        showAdSign(nativeResponse);
                        onAdShow(nativeResponse);
                        setAdViewClickListener(nativeResponse);
                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * 展示广告角标
     * @param nativeResponse
     */
    private void showAdSign(e nativeResponse){
        // The two badges load from i() and h() with no listener; they are made visible at once,
        // before their images arrive.
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(nativeResponse.i())
                .into(iv_sign);
        Glide.with(weakReferenceContext.get().getApplicationContext())
                .load(nativeResponse.h())
                .into(iv_sign_text);
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
    }

    /**
     * 广告显示
     * @param nativeResponse
     */
    private void onAdShow(e nativeResponse){
        // isExposure is set first so that a timeout completing afterwards sees success. The
        // countdown starts, nativeResponse.a is called with the container, then onAdShow is
        // reported and a view is posted to CommonUtil's counter.
        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdShow");
        isExposure = true;
        runShowTime();
        nativeResponse.a(adContainerView);
        adContract.onAdShow(placeId);
        CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(),adInfoBean);
    }

    /**
     * 设置广告跳过和点击事件
     * @param nativeResponse
     */
    private void setAdViewClickListener(e nativeResponse){
        //跳转vip
        switch (closeAction){
            // With "Vip" and the account entry on, the whole skip area opens the account flow and
            // no skip action is attached; every other case makes tv_skip release and dismiss.
            case "Vip":
                if(isShowAccount){
                    ll_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAccountClick");
                            adContract.onAdAnalyse(placeId,"account",place,platform,"前贴片入口");
                            adContract.onAccountClick(placeId,"前贴片入口");
                        }
                    });
                }else{
                    tv_skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: skip");
                            release();
                            adContract.onAdDismiss(placeId);
                        }
                    });
                }
                break;
            default:
                // Covers the empty closeAction that init sets when the config has no showAction.
                tv_skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: skip");
                        release();
                        adContract.onAdDismiss(placeId);
                    }
                });
                break;
        }

        //处理广告点击事件
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three outcomes. A download-type ad with confirm on reports click type 2, pauses
                // and opens a dialog. One with confirm off reports type 4, posts a click and
                // dismisses. Any other ad reports type 0, posts a click and stays on screen while
                // the countdown continues.
                AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdClick");
                if (nativeResponse.j()) {//下载类型广告
                    if (isShowConfirm) {
                        adContract.onAdClick(placeId, 2,"");
                        // Pausing means a countdown that reaches zero while the dialog is open
                        // stops instead of dismissing, so the dialog's confirm or cancel ends the
                        // ad.
                        pause();
                        String name = nativeResponse.g();
                        String message = TextUtils.isEmpty(name) ? "确认下载该应用?" : "确认下载\"" + name + "\"应用?";
                        dialog = new AlertDialog.Builder(weakReferenceContext.get(), 5).create();
                        // Handed to the contract before CommonDialogUtil shows it.
                        adContract.onDialogShow(dialog);
                        CommonDialogUtil.showDialog(weakReferenceContext.get(), message, dialog, new DownloadDialogInterface() {
                            @Override
                            public void onConfirm() {
                                nativeResponse.b(view);
                                adContract.onAdClick(placeId, -1,"");
                                CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                                AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: onConfirm");
                                release();
                                adContract.onAdDismiss(placeId);
                            }

                            @Override
                            public void onCancel() {
                                AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: onCancel");
                                // Cancel reports type -1 like confirm but posts no click count and
                                // never calls b(view).
                                adContract.onAdClick(placeId, -1,"");
                                release();
                                adContract.onAdDismiss(placeId);
                            }
                        }, isHideVirtualKey);
                    } else {
                        nativeResponse.b(view);
                        adContract.onAdClick(placeId, 4,"");
                        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: onAdClick");
                        release();
                        adContract.onAdDismiss(placeId);
                    }
                } else {
                    // The ad is not released here, so later taps on the container each call
                    // b(view) and post another click.
                    nativeResponse.b(view);
                    adContract.onAdClick(placeId, 0,"");
                    CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                }
            }
        });
    }

    private void removeAdContainerView(){
        if(adContainerView!=null && adContainerView.getChildCount()>0){
            // Removes every child of the container, including any not added by this manager.
            adContainerView.removeAllViews();
        }
        // Runs even when the container is null or empty, so the loader and Glide loads are still
        // torn down.
        removeAd();
    }

    private void removeAd(){
        if(iv_ad!=null){
            // Clearing cancels any pending Glide load for this view, so its listener cannot reveal
            // or count the ad after release.
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_ad);
        }
        if(iv_bg!=null){
            Glide.with(weakReferenceContext.get().getApplicationContext()).clear(iv_bg);
        }
        if (baiduNativeNetworkListener != null) {
            baiduNativeNetworkListener = null;
        }
        if (baiduNative != null) {
            // a() is called on the loader before the reference is dropped; the null then marks the
            // manager as released.
            baiduNative.a();
            baiduNative = null;
        }
    }

    /**
     * start count time
     */
    private void runShowTime(){
        // Computed once when the countdown starts; it selects the label format for the whole
        // countdown.
        boolean isAccount = isShowAccount && "Vip".equals(closeAction);
        // interval emits its first tick one second after subscribing, and each tick lands on the
        // main thread.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showTimeDisposable = d;
                        // The count drops on every tick. With showTime = 5 the label shows 5 at
                        // once, then 4, 3, 2, 1, 0, one per second. Dismissal comes on the tick
                        // that reaches 0, about 5 seconds after exposure.
                        // With the skip text visible the number shows bare, for example "4".
                        // Otherwise it shows with a unit, for example "4s".
                        if (isAccount || isShowAdSkipView){
                            tv_skip.setVisibility(View.VISIBLE);
                            view_skip_divider.setVisibility(View.VISIBLE);
                            tv_second.setText(String.format(Locale.ENGLISH, "%d", showTime));
                        }else{
                            tv_second.setText(String.format(Locale.ENGLISH,"%ds",showTime));
                        }
                        ll_skip.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_runShowTime: "+ showTime);
                        // Lowered before the label updates, so the first tick shows showTime minus
                        // 1. A configured showTime of 0 shows 0 at once and dismisses on the first
                        // tick with -1.
                        showTime = showTime - 1;

                        if (isAccount || isShowAdSkipView){
                            tv_second.setText(String.format(Locale.ENGLISH,"%d",showTime));
                        }else{
                            tv_second.setText(String.format(Locale.ENGLISH,"%ds",showTime));
                        }

                        if(showTime <=0){
                            // When paused, only the timer stops; showTime stays at zero or below,
                            // and resume() sees that and finishes the dismissal.
                            if(isOnPause){
                                if(showTimeDisposable !=null && !showTimeDisposable.isDisposed()){
                                    showTimeDisposable.dispose();
                                }
                            }else{
                                AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdDismiss: runShowTime_showTime<0");
                                release();
                                adContract.onAdDismiss(placeId);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(showTimeDisposable !=null && !showTimeDisposable.isDisposed()){
                            showTimeDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(showTimeDisposable !=null && !showTimeDisposable.isDisposed()){
                            showTimeDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * count timeout
     */
    private void runTimeoutTimer(){
        // The timer emits once after timeout seconds and then completes; the decision is made in
        // onComplete, so onNext is left empty. If release ran earlier the subscription is already
        // disposed and onComplete never runs.
        Observable.timer(timeout, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if(timeoutDisposable !=null && !timeoutDisposable.isDisposed()){
                            timeoutDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Exposure means the ad showed in time, so only the timer is disposed;
                        // otherwise, for example with nothing shown 3 seconds after init, it
                        // releases and reports onAdFailed.
                        if(isExposure){
                            if(timeoutDisposable !=null && !timeoutDisposable.isDisposed()){
                                timeoutDisposable.dispose();
                            }
                        }else{
                            AdLog.i("AdTest", placeId+"_获取百度视频信息失败: 超时");
                            AdLog.i("AdTest", "------------------------------------------------------------");
                            adContract.onAdAnalyse(placeId,"failed",place,platform,"获取广告超时_原生");
                            AdLog.e("BbAd", placeId+"_BaiduNativeInterstitialManager_onAdFailed: onTimeout");
                            release();
                            adContract.onAdFailed(placeId);
                        }
                    }
                });
    }

    /**
     * Does nothing for this manager; clicks are attached to the container and skip views in
     * setAdViewClickListener.
     */
    @Override
    public void clickView(AdBean adBean, List<View> clickView) {

    }

    @Override
    public void showView(AdBean adBean, View container) {

    }

}

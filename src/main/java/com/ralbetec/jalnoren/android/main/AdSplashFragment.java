/*
 * Shows a splash ad, then opens the next activity. On the first onResume it creates an AdPresenter
 * and requests ad config; the presenter answers through the AdView callbacks. Config success loads
 * the splash ad into the container, and each failure path starts a one-second countdown that ends
 * in openTargetActivity. Dismissing the ad opens the target at once, while a click of type 5 jumps
 * to the ad's own target instead. isActive is cleared in onPause, so a later onResume skips
 * loading and instead restarts the countdown and resumes the ad manager.
 */
package com.ralbetec.jalnoren.android.main;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnoren.aiolos.AiolosManager;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdPresenter;
import com.ralbetec.jalnoren.android.ad.mvp.AdView;
import com.ralbetec.jalnoren.android.ad.timer.TimerManagerInterface;
import com.ralbetec.jalnoren.android.developer.util.DeveloperHelper;
import com.ralbetec.jalnoren.android.story.bean.BusinessAdBean;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.R;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 开屏广告界面
 */
public class AdSplashFragment extends BaseFragment implements AdView {
    /**
     * True until the first pause; it tells onResume whether to start the ad request or treat the
     * resume as a return from the background.
     */
    private boolean isActive = true;
    @BindView(R.id.splash_fl_ad_container)
    ViewGroup fl_ad_container;

    private AdPresenter adPresenter;
    /**
     * Set only when the presenter reports a manager; it may stay null, so every use is
     * null-checked.
     */
    private AdManagerInterface adManager;

    /**
     * Holds the current countdown's subscription so pause and destroy can cancel it before it
     * opens the target.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_ad_splash;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are requested only on the first resume, because isActive never returns to true after
        // a pause.
        if (isActive) {
            adPresenter = new AdPresenter(mActivity, this);
            try {
                // The debug ad data flag picks one of two place id lists. The first id in each
                // list is the splash place id used in showSplashAd. An exception is printed and
                // starts the countdown.
                adPresenter.getAdConfigByPlaceIds(DeveloperHelper.getDefault().getDeveloperBean().isShowDebugAdData()?"333,473,474,475,476":"334,477,478,479,480");
            } catch (Exception e) {
                e.printStackTrace();
                // If the request throws, the countdown still moves the user on after one second.
                startCountdown();
            }
        }
        // Called on every resume, but it acts only when isActive is false, that is after a pause.
        resumeAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the countdown here stops a pending timer from launching the next screen while
        // the app is in the background.
        isActive = false;
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (null != adManager) {
            adManager.pause();
        }
    }

    @Override
    public void onDestroy() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (null != adPresenter) {
            adPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Example: the user leaves during the ad, so onPause clears isActive and disposes the timer.
     * On return, onResume skips the request, and this starts a fresh one-second countdown and
     * resumes the ad.
     */
    public void resumeAd() {
        if (!isActive) {
            startCountdown();
            if (null != adManager) {
                adManager.resume();
            }
        }
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        // Emits once after one second on the main thread. Only onComplete navigates, and each call
        // replaces the stored disposable.
        Observable.timer(1L, TimeUnit.SECONDS)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Long value) {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On error the timer is only disposed, so no navigation follows.
                if (null != disposable && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onComplete() {
                if (null != disposable && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                openTargetActivity();
            }
        });
    }


    /**
     * 启动相应页面
     */
    private void openTargetActivity() {
        // The whole arguments bundle is forwarded as intent extras.
        Bundle bundle = getArguments();
        String className = bundle.getString("className");
        Activity activity = null;
        //className为null则跳转到主页面
        if (null != className) {
            try {
                // The named class is instantiated only to get its Class for the intent. If it
                // cannot be loaded or instantiated, the exception is printed and the main activity
                // is used.
                activity = (Activity) Class.forName(className).newInstance();
            } catch (Fragment.InstantiationException | IllegalAccessException | java.lang.InstantiationException |
                    ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        Intent intent;
        if (null == activity) {
            intent = new Intent(mActivity, MainActivity.class);
        } else {
            intent = new Intent(mActivity, activity.getClass());
        }
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        // Finishing here keeps the splash screen out of the back stack.
        mActivity.finish();
    }

    /**
     * 显示开屏广告
     */
    private void showSplashAd() {
        fl_ad_container.setVisibility(View.VISIBLE);
        AdParamBean.Builder builder = new AdParamBean.Builder();
        // The debug flag must match the one used in onResume so the requested config covers this
        // place id; a single ad is requested into the container.
        builder.setAppName(getResources().getString(com.ralbetec.jalnoren.base.R.string.replaceable_string_app_name))
               .setPlaceId(DeveloperHelper.getDefault().getDeveloperBean().isShowDebugAdData()?333:334)
               .setAdContainerView(fl_ad_container)
               .setCount(1);
        try {
            adPresenter.loadSplashAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            startCountdown();
        }
    }

    @Override
    public void onAdInit(int placeId, TimerManagerInterface adInterface) {

    }

    @Override
    public void getAdConfigSuccess() {
        // Config success is the only path that shows the ad.
        showSplashAd();
    }

    @Override
    public void getAdConfigFailed(String errorMsg) {
        startCountdown();
    }

    @Override
    public void getAdManagerInterfaceSuccess(int placeId, AdManagerInterface adManagerInterface) {
        adManager = adManagerInterface;
    }

    @Override
    public void getAdManagerInterfaceFailed(int placeId, String errorMsg) {
        startCountdown();
    }

    @Override
    public void onAdLoad(List<AdBean> data) {

    }

    @Override
    public void onAdShow(int placeId) {

    }

    @Override
    public void onAdShow(int placeId, AdParamBean adParamBean) {

    }

    @Override
    public void onAdClick(int placeId, int adClickEvent, String url) {
        LogUtils.d("onAdClick", "action: " + url);
        // Only click event 5 is handled. The url is parsed into a business ad target and opened,
        // and the splash activity finishes without going through openTargetActivity.
        if (5 == adClickEvent) {
            BusinessAdBean bean = new BusinessAdBean();
            bean.convertToBean(url);
            bean.jumpToTarget();
            mActivity.finish();
        }
    }

    @Override
    public void onAdDismiss(int placeId) {
        openTargetActivity();
    }

    @Override
    public void onAdTimeOut(int placeId) {

    }

    @Override
    public void onAdFailed(int placeId) {
        startCountdown();
    }

    @Override
    public void onAdAnalyse(String event, int placeId, String action, Throwable throwable) {
        // Forwards the throwable to crash reporting as a handled exception and ignores the other
        // arguments.
        CrashReport.postCatchedException(throwable);
    }

    @Override
    public void onAdAnalyse(int placeId, String type, int adType, String url, String idThumbnail) {
        // Only download events are logged, as a map keyed by the thumbnail id; every other type
        // falls through to the empty default.
        switch (type) {
            case "download": {
                Map<String, String> map = new HashMap<>();
                map.put(idThumbnail, "本地下载");
                AiolosManager.getInstance().onEvent("开屏", map);
                break;
            }
            case "skip":
            case "load":
            case "failed":
            case "failed_request":
            case "failed_show":
            case "failed_click":
            default:
                break;
        }
    }

    @Override
    public void onDialogShow(Dialog dialog) {

    }

    @Override
    public boolean isAuthorizedNetwork() {
        // Reports to the ad code that the network is not authorized.
        return false;
    }

    @Override
    public void onAccountClick(int placeId, String type) {
    }

    @Override
    public void onAccountDetachView() {
    }
}

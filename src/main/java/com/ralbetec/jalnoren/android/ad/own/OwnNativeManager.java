/*
 * Loads one self-served native ad described by the fill configuration, then either renders it into
 * a supplied container or hands it to the caller as an AdBean. init parses the configuration, asks
 * OwnAdHelper for the ad info, and either calls loadAd or reports failure and releases. loadAd
 * collects the image, title, description and icon, then chooses showAd when a container exists and
 * onAdLoad otherwise. In the rendered path the Glide callback reveals the close and sign views,
 * runs the entrance animation and attaches click handlers. Both paths send clicks through
 * onAdContainerViewClick, which acts on the invoke type and then requests the tracking URL off the
 * main thread. All of this shares state in fields, and the context is held only weakly.
 */
package com.ralbetec.jalnoren.android.ad.own;

import com.ralbetec.jalnoren.base.view.CommonWebViewActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.ralbetec.jalnoren.android.ad.bean.AdAppInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdDetailBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.android.ad.bean.AdInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLinkInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.interfaces.AnimationInterface;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.own.api.OwnAdApi;
import com.ralbetec.jalnoren.android.ad.own.helper.OwnAdHelper;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.util.exception.ExceptionUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 自有原生广告 管理类
 */
@Keep
public class OwnNativeManager implements AdManagerInterface {

    /**
     * 声明Activity
     */
    private WeakReference<Context> weakReferenceContext;

    /**
     * Receives every analytics, load, show, click, dialog and failure callback this manager
     * produces.
     */
    private AdContract adContract;

    /**
     * 声明广告参数实体类
     */
    private AdParamBean adParamBean;

    /**
     * 声明填充实体类
     */
    private AdFillBean adFillBean;
    /**
     * 声明广告投放实体类
     */
    private AdInfoBean adInfoBean;

    /**
     * Parsed from adInfoBean's config JSON in init; loadAd reads the link, picture list and app
     * info from it.
     */
    private AdDetailBean adDetailBean;

    /**
     * 声明广告容器
     */
    private ViewGroup adContainerView;

    /**
     * 声明view(广告)
     */
    private View view;

    /**
     * 声明ImageView(广告图片)
     */
    private ImageView iv_ad, iv_close, iv_sign, iv_sign_text;

    /**
     * 声明提示框
     */
    private AlertDialog dialog;

    /**
     * 声明集合(用于外部调用)
     */
    private List<AdBean> adBeanList = new ArrayList<>();

    /**
     * 声明平台
     */
    private int platform;

    /**
     * 声明地点
     */
    private int place;

    /**
     * 声明点位id
     */
    private int placeId;

    /**
     * 声明宽度，高度
     */
    private int width, height;

    /**
     * 声明是否隐藏虚拟按键
     */
    private boolean isHideVirtualKey;

    /**
     * 声明是否显示关闭按钮
     */
    private boolean isShowClose;

    /**
     * 声明是否显示下载确认框
     */
    private boolean isShowConfirm;

    /**
     * 声明显示样式
     */
    private int style;

    /**
     * 声明展示位置
     */
    private int position = 0;

    /**
     * Suffix appended to analytics and log text: empty when style is 0, "_小图" for style 500, "_大图"
     * for any other nonzero style.
     */
    private String size = "";

    /**
     * These stay empty strings unless loadAd finds non-empty values, so the AdBean, intents and
     * download bean receive "" rather than null.
     */
    private String linkUrl = "";
    private String image = "";
    private String icon = "";
    private String title = "";
    private String describe = "";

    /**
     * @desc 初始化工作
     */
    @Override
    public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
        // The weak reference does not keep the context alive; every later get() call assumes it is
        // still reachable.
        this.weakReferenceContext = new WeakReference<>(context);
        this.adContract = adContract;
        this.adParamBean = adParamBean;
        this.adContainerView = adParamBean.getAdContainerView();
        this.height = adParamBean.getHeight();
        this.adFillBean = adParamBean.getAdFillBean();
        this.placeId = adParamBean.getPlaceId();
        // place and platform are only passed along with placeId in the analytics calls.
        this.place = adFillBean.getPlaceType();
        this.platform = adFillBean.getFillCompanyID();
        this.isShowClose = adFillBean.getCloseIsShow() == 1;
        // The fill config is a JSON string; an isConfirm value of 1 turns on the download
        // confirmation dialog.
        AdFillNativeBean adFillNativeBean = new Gson().fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillNativeBean>() {
        }.getType());
        this.isShowConfirm = 1 == adFillNativeBean.getIsConfirm();
        this.style = adFillBean.getFillStyle();
        // Position is always at least 1: null, empty, non-positive or non-numeric values all fall
        // back to 1. For example, "3" gives 3, while "0", "-2" and "abc" each give 1.
        if (adFillNativeBean.getShowPlaceID() == null || adFillNativeBean.getShowPlaceID().isEmpty()) {
            position = 1;
        } else {
            try {
                position = Integer.parseInt(adFillNativeBean.getShowPlaceID());
                if (position <= 0) {
                    position = 1;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                AdLog.i("AdTest", placeId + "_获取自有原生信息失败: 投放配置不正确（位置标识为非数字）");
                AdLog.i("AdTest", "------------------------------------------------------------");
                AdLog.e("BbAd", "OwnNativeManager_showPlaceID_error");
                position = 1;
            }
        }
        this.isHideVirtualKey = adParamBean.isHideVirtualKey();

        if (style != 0) {
            size = (style == 500) ? "_小图" : "_大图";
        }
        // "load" is reported before the ad info lookup, so every init counts as a load attempt
        // even when it then fails.
        adContract.onAdAnalyse(placeId, "load", place, platform, size);

        // 获取自有原生广告信息
        this.adInfoBean = OwnAdHelper.getAdInfo(context, adFillBean);

        // 获取数据
        if (adInfoBean != null) {
            // Copies the company id onto adInfoBean, which is the object later handed to
            // postAdViewCount and postAdClickCount.
            adInfoBean.setFillCompanyID(adFillBean.getFillCompanyID());
            // 解析广告信息
            adDetailBean = new Gson().fromJson(adInfoBean.getAdConfig(), new TypeToken<AdDetailBean>() {
            }.getType());
            // loadAd depends on both adInfoBean and adDetailBean having been set just above.
            loadAd();
        } else {
            AdLog.i("AdTest", placeId + "_获取自有原生信息失败: ");
            AdLog.i("AdTest", "1、广告配置不正确（当前手机时间不在开始时间-结束时间之间）");
            AdLog.i("AdTest", "2、已经下载过");
            AdLog.i("AdTest", "------------------------------------------------------------");
            adContract.onAdAnalyse(placeId, "failed_request", place, platform, "展示日期错误或已下载" + size);
            AdLog.e("BbAd", placeId + "_OwnNativeManager_onAdFailed: date_error_or_downloaded");
            // Clears and hides the container before reporting failure with code 0.
            release();
            // 加载失败
            adContract.onAdFailed(0);
        }
    }

    /**
     * @desc 展示控件 （广告）
     */
    @Override
    public void showView(AdBean adBean, View view) {
        // Only beans this manager created, and that are shown in a non-null view, count. The
        // exposed flag makes onAdShow fire once per bean, so repeated calls don't post repeated
        // view counts.
        if (adBean != null && adBeanList.contains(adBean) && view != null) {
            if (!adBean.isExposed()) {
                adBean.setExposed(true);
                adBean.getAdListener().onAdShow();
            }
        }
    }

    /**
     * @desc 开始点击（广告）
     */
    @Override
    public void clickView(AdBean adBean, List<View> list) {
    }

    /**
     * @desc 开始资源刷新
     */
    @Override
    public void resume() {
        // When the download dialog is still open on resume, the navigation keys are hidden again
        // on its window if the caller asked for that.
        if (isHideVirtualKey && null != dialog && dialog.isShowing()) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialog.getWindow());
        }
    }

    /**
     * @desc 暂停资源刷新
     */
    @Override
    public void pause() {
    }

    /**
     * @desc 关闭（广告）
     */
    @Override
    public void close() {
    }

    /**
     * @desc 资源释放
     */
    @Override
    public void release() {
        // Runs on the no-ad path, on image failure and on a close click; it clears children and
        // Glide, then hides the container.
        AdLog.e("BbAd", placeId + "_OwnNativeManager_release");
        removeAdContainerView();
        if (null != adContainerView) {
            adContainerView.setVisibility(View.GONE);
        }
    }

    /**
     * @desc 加载广告
     */
    private void loadAd() {
        linkUrl = adDetailBean.getLinkUrl();
        AdLog.e("BbAd", placeId + "_OwnNativeManager_onAdLoad: " + size + "_" + linkUrl);
        List<AdDetailBean.MainPick> mainPickList;
        // Falls back to the full-picture list only when the main list is null. An empty main list
        // is kept, so image stays "".
        if (adDetailBean.getMainPicList() == null) {
            mainPickList = adDetailBean.getMainFullPicList();
        } else {
            mainPickList = adDetailBean.getMainPicList();
        }
        if (mainPickList != null && !mainPickList.isEmpty()) {
            // OwnAdHelper picks the index from the show type; the chosen picture's id is recorded
            // as the materiel id before its URL is used.
            AdDetailBean.MainPick pick = mainPickList.get(OwnAdHelper.getPickIndex(adInfoBean.getShowType(), mainPickList));
            adInfoBean.setMaterielID(pick.getPicID());
            image = pick.getPicUrl();
        }
        AdLinkInfoBean adLinkInfoBean = adDetailBean.getLinkInfo();
        if (adLinkInfoBean != null) {
            // Link-info title and description replace the defaults only when they are non-empty.
            if (!TextUtils.isEmpty(adLinkInfoBean.getTitle())) {
                title = adLinkInfoBean.getTitle();
            }
            if (!TextUtils.isEmpty(adLinkInfoBean.getDescribe())) {
                describe = adLinkInfoBean.getDescribe();
            }
        }

        AdAppInfoBean appInfoBean = adDetailBean.getAppInfo();
        // For invoke type 2 (download), non-empty app fields override the link-info ones. For
        // example, link title "A" and app name "B" yield title "B". The icon is only ever set
        // here.
        if (2 == adInfoBean.getInvokType() && appInfoBean != null) {
            if (!TextUtils.isEmpty(appInfoBean.getIco())) {
                icon = appInfoBean.getIco();
            }
            if (!TextUtils.isEmpty(appInfoBean.getName())) {
                title = appInfoBean.getName();
            }
            if (!TextUtils.isEmpty(appInfoBean.getDescribe())) {
                describe = appInfoBean.getDescribe();
            }
        }
        // A supplied container means self-rendering; without one, the ad data goes back to the
        // caller.
        if (null != adContainerView) {
            showAd();
        } else {
            onAdLoad();
        }
    }

    /**
     * @desc 广告加载成功
     */
    private void onAdLoad() {
        AdBean bean = new AdBean();
        bean.setPlatform(1000);
        // Download beans carry a name and the confirm flag, with type 2. Every other invoke type
        // gets type 0 and a title instead.
        if (2 == adInfoBean.getInvokType()) {
            bean.setType(2);
            bean.setName(title);
            bean.setIcon(icon);
            bean.setDesc(describe);
            bean.setDownloadConfirm(isShowConfirm);
        } else {
            bean.setType(0);
            bean.setTitle(title);
            bean.setIcon(icon);
            bean.setDesc(describe);
        }
        bean.setUrl(linkUrl);
        bean.setImg(image);
        bean.setPosition(position);
        bean.setStyle(style);
        bean.setShowClose(isShowClose);
        // Caller-rendered beans post their view count from onAdShow (triggered through showView),
        // and their clicks reuse the same click routing as self-rendered ads.
        bean.setAdListener(new AdBean.AdListener() {
            @Override
            public void onAdShow() {
                AdLog.e("BbAd", placeId + "_OwnNativeManager_onAdShow: setAdListener");
                // 统计一次成功展示
                CommonUtil.postAdViewCount(weakReferenceContext.get(), adInfoBean);
            }

            @Override
            public void onAdClick() {
                onAdContainerViewClick();
            }
        });
        // The list only grows, and each onAdLoad passes the whole list to the contract.
        adBeanList.add(bean);
        adContract.onAdLoad(adBeanList);
    }

    /**
     * @desc 展示广告
     */
    private void showAd() {
        // Inflated without attaching and then added explicitly. The sign views start hidden and
        // only appear once the image has loaded.
        view = LayoutInflater.from(weakReferenceContext.get().getApplicationContext()).inflate(R.layout.ad_view_tail, adContainerView, false);

        iv_ad = (ImageView) view.findViewById(R.id.ad_tail_iv);
        iv_close = (ImageView) view.findViewById(R.id.ad_tail_iv_close);
        iv_sign = (ImageView) view.findViewById(R.id.ad_tail_iv_sign);
        iv_sign_text = (ImageView) view.findViewById(R.id.ad_tail_iv_sign_text);

        iv_sign.setVisibility(View.GONE);
        iv_sign_text.setVisibility(View.GONE);

        adContainerView.addView(view);

        // 重新计算宽度
        width = (int) (height * 2f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adContainerView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        adContainerView.setLayoutParams(layoutParams);
        showAdOnImage();
    }

    /**
     * @desc 显示广告图片
     */
    private void showAdOnImage() {
        // Both listener methods return false, so Glide still performs its own handling of the
        // result on iv_ad after these callbacks.
        Glide
                .with(weakReferenceContext.get().getApplicationContext())
                .load(image)
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        AdLog.i("AdTest", placeId + "_获取自有原生信息失败: 图片加载失败");
                        AdLog.i("AdTest", "------------------------------------------------------------");
                        adContract.onAdAnalyse(placeId, "failed", place, platform, "图片加载失败" + size);
                        AdLog.e("BbAd", placeId + "_OwnNativeManager_onAdFailed: Glide_onLoadFailed_图片加载失败");
                        // 图片加载失败
                        iv_ad = null;
                        release();
                        // This failure path passes placeId as the failure code, whereas init's
                        // failure path passes 0.
                        adContract.onAdFailed(placeId);
                        return false;
                    }

                    // Click handlers are attached only after the image is ready, so taps before
                    // then do nothing. The close button appears only when isShowClose is set.
                    public boolean onImageReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isShowClose) {
                            iv_close.setVisibility(View.VISIBLE);
                        }
                        showAdSign();
                        onAdShow();
                        setAdViewClickListener();
                        return false;
                    }
                })
                .into(iv_ad);
    }

    /**
     * @desc 显示广告标识
     */
    private void showAdSign() {
        iv_sign.setVisibility(View.VISIBLE);
        iv_sign_text.setVisibility(View.VISIBLE);
    }

    /**
     * @desc 广告展示
     */
    private void onAdShow() {
        // Skips the animation and the show report when release has already hidden the container,
        // or when there is no container.
        if (null == adContainerView || View.GONE == adContainerView.getVisibility()) {
            return;
        }
        AdLog.e("BbAd", placeId + "_OwnNativeManager_onAdShow");
        loadAnimation();
    }

    /**
     * @desc 加载动画(出现)
     */
    private void loadAnimation() {
        // When the ad shows its own close button, the host's close view is hidden during the
        // animation.
        if (isShowClose && null != adParamBean.getCloseView()) {
            adParamBean.getCloseView().setVisibility(View.GONE);
        }
        // Runs a 250 ms entrance animation sized by the computed width and height. Only when it
        // ends are onAdShow and the view count posted.
        AnimationUtil.loadAnimation(view, 3, width, height, 250L, new AnimationInterface() {
            @Override
            public void onAnimationEnd() {
                adContract.onAdShow(placeId);
                // 统计一次成功展示
                CommonUtil.postAdViewCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
            }
        });
    }

    /**
     * @desc 设置广告控件的 点击事件
     */
    private void setAdViewClickListener() {
        // A close tap releases the ad, then forwards a click to the host's close view so the host
        // runs its own close handling.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                release();
                if (null != adParamBean.getCloseView()) {
                    adParamBean.getCloseView().performClick();
                }
            }
        });
        adContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdContainerViewClick();
            }
        });
    }

    /**
     * @desc 广告容器（父控件）的点击事件
     */
    private void onAdContainerViewClick() {
        AdLog.e("BbAd", placeId + "_OwnNativeManager_onAdClick");
        // Maps the invoke type to the click code sent to onAdClick: 1 gives 0, 2 gives 2, 3 gives
        // 3, 4 gives 1, 5 gives 5 plus the link URL, and anything else gives 4.
        switch (adInfoBean.getInvokType()) {
            // 打开网页
            case 1:
                adContract.onAdClick(placeId, 0, "");
                // Opening the web page casts the context to Activity for the transition, so case 1
                // requires an Activity context.
                Intent intent = new Intent(weakReferenceContext.get(), CommonWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", linkUrl);
                weakReferenceContext.get().startActivity(intent);
                ((Activity) weakReferenceContext.get()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                // 统计一次成功点击
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                break;
            // 应用下载
            case 2:
                adContract.onAdClick(placeId, 2, "");

                SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
                systemDownloadBean.setName(title);
                systemDownloadBean.setUrl(linkUrl);
                systemDownloadBean.setDesc(describe);
                systemDownloadBean.setDownloadConfirm(isShowConfirm);
                systemDownloadBean.setShowNotification(true);
                // isShowConfirm never changes after init, so without confirmation the dialog
                // passed on is null.
                if (isShowConfirm) {
                    dialog = new AlertDialog.Builder(weakReferenceContext.get(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                    adContract.onDialogShow(dialog);
                }
                // Here the click count is posted only from onConfirm; a cancel still reports
                // onAdClick with -1 but posts no count.
                DownloadUtil.startDownload(weakReferenceContext.get(), systemDownloadBean, dialog, new DownloadDialogInterface() {
                    @Override
                    public void onConfirm() {
                        // 统计一次成功点击
                        adContract.onAdClick(placeId, -1, "");
                        CommonUtil.postAdClickCount(weakReferenceContext.get().getApplicationContext(), adInfoBean);
                    }

                    @Override
                    public void onCancel() {
                        // 不算点击
                        adContract.onAdClick(placeId, -1, "");
                    }
                }, isHideVirtualKey);
                break;
            // 应用商店
            case 3:
                // The store case only reports and counts the click; no navigation happens here.
                adContract.onAdClick(placeId, 3, "");
                // 统计一次成功点击
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                break;
            // 第三方应用
            case 4:
                adContract.onAdClick(placeId, 1, "");
                // Opens linkUrl with ACTION_VIEW. If no activity handles it, the error is logged
                // and the click count is still posted.
                Intent it = new Intent();
                it.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(linkUrl);
                it.setData(content_url);
                try {
                    weakReferenceContext.get().startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AdLog.e("BbAd", placeId + "_OwnNativeManager_onAdClick: activity_not_found");
                }
                // 统计一次成功点击
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                break;
            // 获取地址url
            case 5:
                adContract.onAdClick(placeId, 5, linkUrl);
                // 统计一次成功点击
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                break;
            // 不跳转
            default:
                adContract.onAdClick(placeId, 4, "");
                // 统计一次成功点击
                CommonUtil.postAdClickCount(weakReferenceContext.get(), adInfoBean);
                break;
        }
        // 解析并请求点击地址
        String url = adInfoBean.getClickUrl();
        // The tracking request runs only for a non-empty click URL, which OwnAdHelper builds
        // before sending.
        if (null == url || url.isEmpty()) {
            return;
        }
        url = OwnAdHelper.buildRequestUrl(weakReferenceContext.get(), url);
        // Subscription, delivery and unsubscription all run on the io scheduler and the
        // subscription is not kept. Success is only logged, and an error produces two analytics
        // reports.
        new OwnAdApi()
                .requestClickUrl(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String s) {
                        AdLog.e("BbAd", placeId + "_OwnNativeManager_getOwnAdClick_accept");
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        adContract.onAdAnalyse("test", place, platform, throwable);
                        String message = ExceptionUtil.getExceptionMessage(throwable, placeId + "_OwnNativeManager_getOwnAdClick_accept_Throwable: ");
                        adContract.onAdAnalyse(placeId, "failed_click", place, platform, message + size);
                    }
                });
    }

    /**
     * @desc 移除广告容器中的内容
     */
    private void removeAdContainerView() {
        // Children are removed only if there are any; removeAd runs either way.
        if (null != adContainerView && 0 < adContainerView.getChildCount()) {
            adContainerView.removeAllViews();
        }
        removeAd();
    }

    /**
     * @desc 移除广告
     */
    private void removeAd() {
        // iv_ad is null when nothing was inflated (the caller-render path) or after an image
        // failure, so no clear is needed then.
        if (null != iv_ad) {
            Glide
                    .with(weakReferenceContext.get().getApplicationContext())
                    .clear(iv_ad);
        }
    }
}

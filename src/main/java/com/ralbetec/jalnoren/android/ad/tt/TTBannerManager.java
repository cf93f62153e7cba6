/*
 * Loads a banner through the openadsdk TTAdNative, puts it in an inflated layout inside the
 * caller's container, and reports each step to an AdContract. init copies config from AdParamBean
 * and its AdFillBean, including a JSON fill config parsed into AdFillBannerBean, inflates the
 * layout and calls loadAd. The SDK callbacks onBannerAdLoad, onError, onAdShow and onAdClicked
 * drive the rest. After a load, the optional entrance animation ends by showing the close icon,
 * loading the account image and requesting a tail ad. Failures add to a failure list kept in
 * AdParamBean and release the views, while a shown ad clears that list; most fields are set only
 * in init, so it must run first.
 */
package com.ralbetec.jalnoren.android.ad.tt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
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
import com.ralbetec.jalnoren.android.ad.tt.util.TTAdInitHelper;
import com.ralbetec.jalnoren.android.ad.util.AdLog;
import com.ralbetec.jalnoren.android.ad.util.AnimationUtil;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.core.util.DeviceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** 穿山甲banner广告加载类 */
@Keep
public class TTBannerManager
        implements TTAdNative.BannerAdListener, TTBannerAd.AdInteractionListener, AdManagerInterface {
  // 上下文
  private WeakReference<Context> weakReferenceContext;
  // 广告合约类
  private AdContract adContract;
  /**
   * Caller's parameters; also holds the shared load-failed list and the place ids used for the
   * tail ad.
   */
  private AdParamBean adParamBean;
  /**
   * Fill record whose fields init copies into the scalar fields below.
   */
  private AdFillBean adFillBean;
  /**
   * Parsed from the fill config JSON; supplies the animation direction, the close and promote
   * actions, and the image and text for the account entrance and dialog.
   */
  private AdFillBannerBean adFillBannerBean;
  /**
   * Ids sent with the click and view counts in onAdClicked and onAdShow.
   */
  private AdInfoBean adInfoBean;
  // banner广告加载类
  private TTAdNative ttAdNative;
  /**
   * Set to this in loadAd and cleared by removeAd.
   */
  private TTAdNative.BannerAdListener bannerAdListener;
  /**
   * Set to this when the banner loads and cleared by removeAd.
   */
  private TTBannerAd.AdInteractionListener adInteractionListener;
  // 宽高
  private int width;
  /**
   * width and height size the AdSlot image request, the banner layout params and the animation;
   * only height is passed on to the tail ad.
   */
  private int height;
  // 广告视图
  private View bannerView;
  // 广告容器
  private ViewGroup adContainerView;
  /**
   * Frame that receives the SDK's banner view in onBannerAdLoad.
   */
  private FrameLayout fl_ad;
  private ImageView iv_close;
  /**
   * Account entrance row; hidden when the ad shows and made visible again only by the "Vip" close
   * action once its image has loaded.
   */
  private RelativeLayout rl_account;
  private ImageView iv_account;
  private ImageView iv_account_close;
  /**
   * Kept so resume can re-hide the virtual keys on this dialog's window.
   */
  private AccountDialog accountDialog;
  /**
   * Container handed to the contract for the tail ad in getTailAd.
   */
  private FrameLayout fl_tail;
  /**
   * Promotion entrance image filled by loadExtend.
   */
  private ImageView iv_extend;
  // placeId
  private int placeId;
  // place
  private int place;
  // 动画位置
  private int animationStyle;
  // 广告公司ID
  private int platform;
  /**
   * type and style, together with platform, form the AdLoadFailedBean entry added on failure.
   */
  private int type;
  private int style;
  // 穿山甲应用ID
  private String platformAppId;
  // 穿山甲广告位ID
  private String platformPlaceId;
  // 关闭是否显示
  private boolean isShowClose;
  // 账号入口是否显示
  private boolean isShowAccount;
  // 关闭icon点击动作
  private String closeAction;
  // 推广入口点击动作
  private String extendAction;
  // 是否隐藏虚拟按键
  private boolean isHideVirtualKey;
  // 账号入口是否加载成功
  private boolean isAccountLoaded;

  /** 初始化 */
  @Override
  public void init(Context context, AdContract adContract, AdParamBean adParamBean) {
    // Only a weak reference is held; every later use calls get() again.
    this.weakReferenceContext = new WeakReference<>(context);
    this.adContract = adContract;
    this.adParamBean = adParamBean;
    adContainerView = adParamBean.getAdContainerView();
    width = adParamBean.getWidth();
    height = adParamBean.getHeight();
    adFillBean = adParamBean.getAdFillBean();
    placeId = adParamBean.getPlaceId();
    // place and platform are sent with every onAdAnalyse report.
    place = adFillBean.getPlaceType();
    platform = adFillBean.getFillCompanyID();
    type = adFillBean.getFillAdType();
    style = adFillBean.getFillStyle();
    platformAppId = adFillBean.getFillKey();
    platformPlaceId = adFillBean.getFillPlaceID();
    // Only the value 1 turns the close icon on.
    isShowClose = adFillBean.getCloseIsShow() == 1;
    Gson gson = new Gson();
    // The fill config must parse to an object, because the lines after this call its getters
    // directly.
    adFillBannerBean =
        gson.fromJson(adFillBean.getFillConfig(), new TypeToken<AdFillBannerBean>() {}.getType());
    // Zero means no entrance animation in loadAnimation; any other value is passed to
    // AnimationUtil.
    animationStyle = adFillBannerBean.getShowDirection();
    // Only logs; the confirm flag changes no behaviour here.
    if (1 == adFillBannerBean.getIsConfirm()) {
      AdLog.i("AdTest", "头条广告没有下载弹窗");
      AdLog.i("AdTest", "------------------------------------------------------------");
    }

    // Built locally and assigned afterwards; it carries the fill id, place id and company id.
    AdInfoBean adInfoBean = new AdInfoBean();
    adInfoBean.setAdFillID(adFillBean.getAdFillID());
    adInfoBean.setPlaceID(adFillBean.getPlaceID());
    adInfoBean.setFillCompanyID(platform);
    this.adInfoBean = adInfoBean;

    // Null or empty becomes "", because a switch on a null String throws NullPointerException and
    // the close click switches on this value.
    closeAction =
        TextUtils.isEmpty(adFillBannerBean.getClosedAction())
            ? ""
            : adFillBannerBean.getClosedAction();
    isShowAccount = adParamBean.isShowAccount();
    // Normalised the same way; loadExtend compares it with "Vip".
    extendAction =
        TextUtils.isEmpty(adFillBannerBean.getPromoteAction())
            ? ""
            : adFillBannerBean.getPromoteAction();
    isHideVirtualKey = adParamBean.isHideVirtualKey();
    // 初始化广告容器
    Context applicationContext = weakReferenceContext.get().getApplicationContext();
    // Inflated with attachToRoot false and added explicitly below, so the views are in the
    // container before loadAd's callback fills fl_ad.
    View inflate =
        LayoutInflater.from(applicationContext)
            .inflate(R.layout.ad_view_banner, adContainerView, false);
    fl_ad = inflate.findViewById(R.id.ad_banner_fl);
    iv_close = inflate.findViewById(R.id.ad_banner_iv_close);
    rl_account = inflate.findViewById(R.id.ad_account_rl);
    iv_account = inflate.findViewById(R.id.ad_account_iv);
    iv_account_close = inflate.findViewById(R.id.ad_account_iv_close);
    fl_tail = inflate.findViewById(R.id.ad_tail_fl);
    iv_extend = inflate.findViewById(R.id.ad_extend_iv);
    adContainerView.addView(inflate);
    loadAd();
    // The "load" report is sent after the load request has been made.
    this.adContract.onAdAnalyse(placeId, "load", place, platform, "");
  }

  /** 暂停 */
  @Override
  public void pause() {}

  /** 恢复 */
  @Override
  public void resume() {
    // 隐藏底部虚拟导航
    if (isHideVirtualKey) {
      // Only the account dialog's window is handled; nothing happens when no dialog is showing.
      if (accountDialog != null && accountDialog.isShowing()) {
        VirtualKeyUtil.hideVirtualKeyWindow(accountDialog.getWindow());
      }
    }
  }

  /** 停止 */
  @Override
  public void close() {}

  /** 广告展示 */
  @Override
  public void showView(AdBean adBean, View view) {
    // 加载推广入口数据
    if (adContainerView != null) {
      // The adBean and view arguments are ignored; showing only triggers the promotion entrance.
      loadExtend();
    }
  }

  /** 广告点击 */
  @Override
  public void clickView(AdBean adBean, List<View> clickViewList) {}

  /** 释放广告 */
  @Override
  public void release() {
    AdLog.e("BbAd", placeId + "_TTBannerManager_release");
    // Clears every child of the container and drops the SDK references. Hiding the container also
    // makes onAdShow skip later show reports; release is shared by the error path, the close
    // actions and the dialog buttons.
    removeAdContainerView();
    if (adContainerView != null) {
      adContainerView.setVisibility(View.GONE);
    }
  }

  /** 加载广告信息 */
  private void loadAd() {
    AdLog.e("BbAd", placeId + "_TTBannerManager_loadAd");

    // 调接口时，修改穿山甲的初始化appId
    BbAd.Builder.getDefault().setTtAppId(platformAppId);
    // The app id and name are set on the default builder before the helper initialises, so the SDK
    // starts with this fill's id.
    BbAd.Builder.getDefault().setTtAppName(adParamBean.getAppName());
    Context applicationContext = weakReferenceContext.get().getApplicationContext();
    // The helper is initialised with the application context; createAdNative then gets the stored
    // context itself.
    TTAdInitHelper.init(applicationContext);
    ttAdNative = TTAdInitHelper.getInstance().createAdNative(weakReferenceContext.get());
    // Requests the fill's code id with deep links allowed and an image of the banner size; for
    // example width 640 and height 100 ask for a 640x100 image.
    AdSlot adSlot =
        new AdSlot.Builder()
            .setCodeId(platformPlaceId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(width, height)
            .build();
    // Kept in a field so removeAd can drop it.
    bannerAdListener = this;
    ttAdNative.loadBannerAd(adSlot, bannerAdListener);
  }

  /** 广告错误回调 */
  @Override
  public void onError(int code, String message) {
    AdLog.e("BbAd", placeId + "_TTBannerManager_onError: " + message);
    // Code and message are joined with a dash, so code 5 and message "timeout" become "5-timeout".
    getAdError(code + "-" + message);
  }

  /** 广告加载完成 */
  @Override
  public void onBannerAdLoad(TTBannerAd ttBannerAd) {
    // A null ad or a null banner view both go through getAdError, which reports the failure and
    // releases the container.
    if (ttBannerAd == null) {
      AdLog.e("BbAd", placeId + "_TTBannerManager_onBannerAdLoad: 广告数据为空");
      getAdError("广告数据为空");
      return;
    }
    bannerView = ttBannerAd.getBannerView();
    if (bannerView == null) {
      AdLog.e("BbAd", placeId + "_TTBannerManager_onBannerAdLoad: 广告视图为空");
      getAdError("广告视图为空");
      return;
    }
    AdLog.e("BbAd", placeId + "_TTBannerManager_onBannerAdLoad");
    // The banner rotates every 30,000 ms.
    ttBannerAd.setSlideIntervalTime(30 * 1000);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
    // The banner is added at exactly width x height.
    fl_ad.addView(bannerView, layoutParams);
    // 拼接回调参数
    List<AdBean> adBeanList = new ArrayList<>();
    // One AdBean whose position is the placeId is passed to onAdLoad.
    AdBean adBean = new AdBean();
    adBean.setPosition(placeId);
    adBeanList.add(adBean);
    // 广告加载完成
    adContract.onAdLoad(adBeanList);
    // 加载动画
    loadAnimation();
    // 设置广告加载监听
    setAdLoadListener(ttBannerAd);
    // 设置广告下载监听
    setDownloadListener(ttBannerAd);
  }

  /** 广告点击回调 */
  @Override
  public void onAdClicked(View view, int type) {
    // The SDK's type value is only logged.
    AdLog.e("BbAd", placeId + "_TTBannerManager_onAdClicked: " + type);
    // 广告点击回调
    adContract.onAdClick(placeId, 4, "");
    // The click count is posted with adInfoBean after the contract is told.
    Context applicationContext = weakReferenceContext.get().getApplicationContext();
    // 广告点击上报
    CommonUtil.postAdClickCount(applicationContext, adInfoBean);
  }

  /** 广告展示回调 */
  @Override
  public void onAdShow(View view, int type) {
    // Skips everything when the container is missing or was hidden by release, so nothing is
    // reported for a released banner.
    if (adContainerView == null || View.GONE == adContainerView.getVisibility()) {
      return;
    }
    AdLog.e("BbAd", placeId + "_TTBannerManager_onAdShow: " + type);
    // The account row starts hidden; only the "Vip" close action reveals it.
    rl_account.setVisibility(View.GONE);
    // 设置点击事件
    setAdViewClickListener();
    // 清除加载失败列表
    clearFailedPlatform();
    // 广告展示回调
    adContract.onAdShow(placeId);
    Context applicationContext = weakReferenceContext.get().getApplicationContext();
    // 广告展示上报
    CommonUtil.postAdViewCount(applicationContext, adInfoBean);
  }

  /** 广告加载失败 */
  private void getAdError(String errorCode) {
    AdLog.i("AdTest", placeId + "_获取头条banner信息失败: " + errorCode);
    AdLog.i("AdTest", "------------------------------------------------------------");
    // An empty reason is replaced with the literal "失败" so the report always has text.
    errorCode = TextUtils.isEmpty(errorCode) ? "失败" : errorCode;
    adContract.onAdAnalyse(placeId, "failed", place, platform, errorCode);
    // 添加加载失败次数
    addFailedPlatform();
    // 广告加载失败
    AdLog.e("BbAd", placeId + "_TTBannerManager_onAdFailed: " + errorCode);
    // 释放资源
    release();
    adContract.onAdFailed(placeId);
  }

  /** 加载动画 */
  private void loadAnimation() {
    // A non-zero style animates the banner for 2500 ms and does the same steps when it ends; both
    // paths show the close icon and load the account entrance only when isShowClose is set, and
    // always request the tail ad.
    if (animationStyle != 0) {
      AnimationUtil.loadAnimation(
          bannerView,
          animationStyle,
          width,
          height,
          2500L,
          new AnimationInterface() {
            @Override
            public void onAnimationEnd() {
              if (isShowClose) {
                iv_close.setVisibility(View.VISIBLE);
                loadAccount();
              }
              getTailAd();
            }
          });
    } else {
      if (isShowClose) {
        iv_close.setVisibility(View.VISIBLE);
        loadAccount();
      }
      getTailAd();
    }
  }

  /** 广告点击事件 */
  private void setAdViewClickListener() {
    // 关闭icon点击事件
    iv_close.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 广告关闭上报
            adContract.onAdAnalyse(placeId, "close", place, platform, "");
            // Without the account option every close simply releases the banner.
            if (!isShowAccount) {
              release();
              return;
            }
            // "Vip" keeps the container and swaps the ad for the account row; "VipPopup" and
            // "VipPopupImg" open a text or image dialog, falling back to release when that text or
            // image is empty; any other value, including "", releases.
            switch (closeAction) {
              case "Vip":
                removeAdContentView();
                // isAccountLoaded is set by the Glide callback in loadAccount, so the row only
                // appears if its image has arrived.
                rl_account.setVisibility(isAccountLoaded ? View.VISIBLE : View.GONE);
                break;
              case "VipPopup":
                String closedText = adFillBannerBean.getClosedText();
                if (TextUtils.isEmpty(closedText)) {
                  release();
                  return;
                }
                adContract.onAdClick(placeId, 6, "");
                // Text-only dialog; the two labels are reported when the user confirms or cancels.
                showAccountDialog("", closedText, "banner会员2入口", "banner会员2关闭");
                break;
              case "VipPopupImg":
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

  /** 显示图片/文本弹窗 */
  private void showAccountDialog(
      String clickImage, String clickText, String confirmAction, String cancelAction) {
    // Confirm and cancel both release the banner, while onDismiss only reports and leaves it in
    // place. The dialog is stored so resume can reach its window.
    accountDialog =
        new AccountDialog(
            weakReferenceContext.get(),
            clickImage,
            clickText,
            new AccountDialogInterface() {
              @Override
              public void onConfirm() {
                AdLog.e("BbAd", placeId + "_TTBannerManager_onAccountClick");
                // 广告动作分析上报
                adContract.onAdAnalyse(placeId, "account", place, platform, confirmAction);
                adContract.onAdClick(placeId, -1, "");
                // 广告会员入口动作回调
                adContract.onAccountClick(placeId, confirmAction);
                // The banner is released only after the account click has been reported to the
                // contract.
                release();
              }

              @Override
              public void onCancel() {
                // 广告动作分析上报
                adContract.onAdAnalyse(placeId, "account_close", place, platform, cancelAction);
                adContract.onAdClick(placeId, -1, "");
                release();
              }

              @Override
              public void onDismiss() {
                // 广告动作分析上报
                adContract.onAdAnalyse(placeId, "account_close", place, platform, cancelAction);
                adContract.onAdClick(placeId, -1, "");
              }
            },
            isHideVirtualKey);
    accountDialog.show();
    // The shown dialog is handed to the contract.
    adContract.onDialogShow(accountDialog);
  }

  /** 设置广告加载监听 */
  private void setAdLoadListener(TTBannerAd ttBannerAd) {
    // Kept in a field so removeAd can drop it.
    adInteractionListener = this;
    ttBannerAd.setBannerInteractionListener(adInteractionListener);
  }

  /** 设置广告下载监听 */
  private void setDownloadListener(TTBannerAd ttBannerAd) {
    // Every download state is only logged; none changes the banner.
    ttBannerAd.setDownloadListener(
        new TTAppDownloadListener() {
          @Override
          public void onIdle() {
            AdLog.e("BbAd", "点击图片开始下载");
          }

          @Override
          public void onDownloadActive(
              long totalBytes, long currBytes, String fileName, String appName) {
            AdLog.e("BbAd", "下载中，点击图片暂停");
          }

          @Override
          public void onDownloadPaused(
              long totalBytes, long currBytes, String fileName, String appName) {
            AdLog.e("BbAd", "下载暂停，点击图片继续");
          }

          @Override
          public void onDownloadFailed(
              long totalBytes, long currBytes, String fileName, String appName) {
            AdLog.e("BbAd", "下载失败，点击图片重新下载");
          }

          @Override
          public void onInstalled(String fileName, String appName) {
            AdLog.e("BbAd", "安装完成，点击图片打开");
          }

          @Override
          public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            AdLog.e("BbAd", "点击图片安装");
          }
        });
  }

  /** 加载会员入口数据 */
  private void loadAccount() {
    boolean isShow;
    // Loads the account image only when the account option is on and the close action is "Vip"; it
    // reads the same closedImg URL that the "VipPopupImg" dialog uses.
    if (isShowAccount && "Vip".equals(closeAction)) {
      isShow = true;
    } else {
      isShow = false;
    }
    AdLog.e("BbAd", placeId + "_TTBannerManager_loadAccount: " + isShow);
    String accountUrl = adFillBannerBean.getClosedImg();
    if (isShow && !TextUtils.isEmpty(accountUrl)) {
      // The row stays hidden while the image loads; only the "Vip" close path makes it visible.
      rl_account.setVisibility(View.INVISIBLE);
      Glide.with(weakReferenceContext.get().getApplicationContext())
          .load(accountUrl)
          .listener(
              new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(
                    @Nullable GlideException e,
                    Object model,
                    Target<Drawable> target,
                    boolean isFirstResource) {
                  // Returning false lets Glide go on with its normal failure handling for the
                  // target.
                  isAccountLoaded = false;
                  return false;
                }

                @Override
                public boolean onResourceReady(
                    Drawable resource,
                    Object model,
                    Target<Drawable> target,
                    DataSource dataSource,
                    boolean isFirstResource) {
                  // Sets the flag read by the close click. The account views get their listeners
                  // only after the image is ready.
                  isAccountLoaded = true;
                  // 设置账号入口视图点击事件
                  setAccountViewClickListener();
                  return false;
                }
              })
          .into(iv_account);
    }
  }

  /** 设置账号入口视图点击事件 */
  private void setAccountViewClickListener() {
    iv_account_close.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Closing the account row only hides it and reports; the banner stays released or
            // empty.
            rl_account.setVisibility(View.GONE);
            // 广告动作分析上报
            adContract.onAdAnalyse(placeId, "account_close", place, platform, "banner会员1关闭");
          }
        });
    iv_account.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AdLog.e("BbAd", placeId + "_TTBannerManager_onAccountClick");
            // 广告动作分析上报
            adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1入口");
            // 广告会员入口动作回调
            adContract.onAccountClick(placeId, "banner会员1入口");
          }
        });
  }

  /** 加载尾部广告 */
  private void getTailAd() {
    // Only the first place id is used; a null or empty array means no tail ad.
    int[] placeIds = adParamBean.getPlaceIds();
    if (placeIds == null || placeIds.length == 0) {
      return;
    }
    AdParamBean.Builder builder = new AdParamBean.Builder();
    // The tail request uses the first place id, fl_tail as its container and the banner's height.
    builder.setPlaceId(placeIds[0]).setAdContainerView(fl_tail).setHeight(height);
    AdParamBean adParamBean = builder.build();
    // The close icon and this platform are passed on so the tail load can use them.
    adParamBean.setCloseView(iv_close);
    adParamBean.setLastPlatform(platform);
    // 回调拉取尾部广告
    adContract.onAdShow(placeId, adParamBean);
  }

  /** 拉取推广入口数据 */
  private void loadExtend() {
    // A screen ratio below 1.86 with device type "1" skips the promotion entrance; for example a
    // 1.78 (16:9) screen of that type shows none, while other types pass.
    if (adParamBean.getScreenRatio() < 1.86f
        && "1".equals(DeviceUtil.getDeviceType(weakReferenceContext.get()))) {
      AdLog.i("AdTest", placeId + "_非全面屏(<=1.86)的手机不展示，pad除外");
      AdLog.i("AdTest", "------------------------------------------------------------");
      return;
    }

    boolean isShow;
    // Shown only when the account option is on and the promote action is "Vip", using the
    // promoteImg URL.
    if (isShowAccount && "Vip".equals(extendAction)) {
      isShow = true;
    } else {
      isShow = false;
    }
    AdLog.e("BbAd", placeId + "_TTBannerManager_loadExtend: " + isShow);
    String extendUrl = adFillBannerBean.getPromoteImg();
    if (isShow && !TextUtils.isEmpty(extendUrl)) {
      Glide.with(weakReferenceContext.get().getApplicationContext())
          .load(extendUrl)
          .listener(
              new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(
                    @Nullable GlideException e,
                    Object model,
                    Target<Drawable> target,
                    boolean isFirstResource) {
                  // A failed image leaves the promotion view without a click listener.
                  return false;
                }

                @Override
                public boolean onResourceReady(
                    Drawable resource,
                    Object model,
                    Target<Drawable> target,
                    DataSource dataSource,
                    boolean isFirstResource) {
                  // 推广入口图片加载完成
                  setExtendViewClickListener();
                  // The click listener is set only once the image is ready.
                  return false;
                }
              })
          .into(iv_extend);
    }
  }

  /** 设置推广入口视图点击事件 */
  private void setExtendViewClickListener() {
    iv_extend.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AdLog.e("BbAd", placeId + "_TTBannerManager_onExtendClick");
            // 广告动作分析上报
            adContract.onAdAnalyse(placeId, "account", place, platform, "banner会员1推广入口");
            // 广告会员入口动作回调
            adContract.onAccountClick(placeId, "banner会员1推广入口");
          }
        });
  }

  /** 移除广告容器视图 */
  private void removeAdContainerView() {
    // Removing all children also removes the inflated layout; the view fields keep pointing at the
    // detached views.
    if (adContainerView != null && adContainerView.getChildCount() > 0) {
      adContainerView.removeAllViews();
    }
    // removeAd only nulls the SDK-related fields and calls nothing on them.
    removeAd();
  }

  /** 移除广告视图 */
  private void removeAdContentView() {
    // Used by the "Vip" close action. It clears the promotion image, the tail, the banner and the
    // close icon, but keeps the container and the account row so the account entrance can stay on
    // screen.
    AdLog.e("BbAd", placeId + "_TTBannerManager_removeAdContentView");
    if (iv_extend != null) {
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
    // The SDK references are dropped after the banner view has left fl_ad.
    removeAd();
    if (fl_ad != null) {
      fl_ad.setVisibility(View.GONE);
    }
    if (iv_close != null) {
      iv_close.setVisibility(View.GONE);
    }
  }

  /** 移除广告 */
  private void removeAd() {
    // 清除监听
    if (bannerAdListener != null) {
      bannerAdListener = null;
    }
    if (adInteractionListener != null) {
      adInteractionListener = null;
    }
    // 清除广告视图
    if (bannerView != null) {
      bannerView = null;
    }
    if (ttAdNative != null) {
      ttAdNative = null;
    }
  }

  /** 添加加载失败列表 */
  private void addFailedPlatform() {
    // A missing list is created and stored back, so later failures add to the same list; after two
    // failures the log shows a count of 2.
    List<AdLoadFailedBean> list =
        adParamBean.getLoadFailedBeanList() == null
            ? new ArrayList<AdLoadFailedBean>()
            : adParamBean.getLoadFailedBeanList();
    adParamBean.setLoadFailedBeanList(list);
    AdLoadFailedBean adLoadFailedBean = new AdLoadFailedBean(platform, type, style);
    list.add(adLoadFailedBean);
    AdLog.i("AdTest", placeId + "_获取banner信息失败" + list.size() + "次");
    AdLog.i("AdTest", "------------------------------------------------------------");
  }

  /** 广告加载成功清空失败列表 */
  private void clearFailedPlatform() {
    if (adParamBean != null && adParamBean.getLoadFailedBeanList() != null) {
      // The list is cleared in place, so any other holder of the same list sees it empty.
      adParamBean.getLoadFailedBeanList().clear();
    }
  }
}

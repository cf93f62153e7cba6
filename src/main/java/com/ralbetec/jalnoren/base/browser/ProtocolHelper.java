/*
 * Gathers browser protocol actions. These are analytics and exposure tracking routed through
 * IPCIntercept, launching apps or a brand-specific app store, starting downloads, opening WeChat
 * mini programs, and saving a web image into the gallery. handleUrlAction calls openMarket and
 * falls back to startDownloadTask only when openMarket reports failure. Image saving runs as a
 * chain of callbacks: permission request, Glide download, saveFileToPictures, then
 * insertImageToGallery. Most helpers take the application context or current activity from
 * BaseApplication and report results with toasts.
 */
package com.ralbetec.jalnoren.base.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;

import annotation.methodinstance.MethodInstanceAnnotation;

import app.compat.BrandUtils;
import app.toast.ToastUtils;

import app.keys.FileUtil;

import app.install.ApkUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.util.PermissionUtil;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;
import com.ralbetec.jalnoren.story.base.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import logging.Logger2;

import com.tbruyelle.rxpermissions2.Permission;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 协议处理集合类
 */
public class ProtocolHelper {
    /**
     * Static parts for the two intercepted analytics methods, built once in the static initializer
     * before either method creates a join point.
     */
    private static JoinPoint.StaticPart umengAnalysisPart;
    private static JoinPoint.StaticPart exposureAnalysisPart;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ProtocolHelper.java", ProtocolHelper.class);
        umengAnalysisPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "umengAnalysis", "com.ralbetec.jalnoren.base.browser.ProtocolHelper",
                "java.lang.String:java.lang.String", "statkey:statarg", "", "void"), 334);
        exposureAnalysisPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "exposureAnalysis", "com.ralbetec.jalnoren.base.browser.ProtocolHelper",
                "java.lang.String", "url", "", "void"), 344);
    }

    /**
     * Passes the key and argument unchanged to Analytics, together with the application context.
     */
    static final void umengAnalysis_aroundBody(String statkey, String statarg, JoinPoint joinPoint) {
        Analytics.getInstance().trackEvent(BaseApplication.getContext(), statkey, statarg);
    }

    @MethodInstanceAnnotation
    public static void umengAnalysis(String statkey, String statarg) {
        // The join point carries both arguments, and the state array repeats them ahead of the
        // join point.
        JoinPoint joinPoint = Factory.makeJP(umengAnalysisPart, null, null, statkey, statarg);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {statkey, statarg, joinPoint};
        intercept.around(new ProtocolNAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    static final void exposureAnalysis_aroundBody(String url, JoinPoint joinPoint) {
        // Null or empty urls are dropped. Every other url gets its own ClickTrackThread, so the
        // network request never blocks the caller.
        if (!TextUtils.isEmpty(url)) {
            new ClickTrackThread(url).start();
        }
    }

    @MethodInstanceAnnotation
    public static void exposureAnalysis(String url) {
        JoinPoint joinPoint = Factory.makeJP(exposureAnalysisPart, null, null, url);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {url, joinPoint};
        intercept.around(new ProtocolEAroundClosure(state).linkClosureAndJoinPoint(65536));
    }

    /**
     * 文件插入到相册
     *
     * @param context  上下文
     * @param file     文件
     * @param fileName 文件路径
     */
    public static void insertImageToGallery(Context context, File file, String fileName) {

        ContentResolver localContentResolver = context.getContentResolver();
        // Initial capacity 5 matches the five columns put below.
        ContentValues localContentValues = new ContentValues(5);
        localContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        localContentValues.put(MediaStore.MediaColumns.DATA, file.getPath());
        // DATE_MODIFIED is stored in seconds, hence the millisecond clock divided by 1000.
        localContentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        localContentValues.put(MediaStore.MediaColumns.SIZE, file.length());
        localContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        String[] paths = new String[]{fileName};
        // Null MIME types and null callback: the scanner works out the type itself and no
        // completion is reported.
        MediaScannerConnection.scanFile(context, paths, null, null);
        //刷新相册
    }


    /**
     * 处理调起市场和下载两种方式
     */
    public static void handleUrlAction(String type, String packageName, String downloadUrl, String name, boolean confirm, String newMarketId) {
        // Only "market" and "down" are handled, and any other type does nothing. A null type
        // throws NullPointerException from the string switch.
        switch (type) {
            case "market":
                openMarket(packageName, newMarketId);
                break;
            case "down":
                // Example: type "down" on a device where starting the store intent throws makes
                // openMarket return false, so the download starts with the given url, name and
                // confirm flag.
                boolean openMarket = openMarket(packageName, newMarketId);
                if (!openMarket) {
                    startDownloadTask(downloadUrl, name, confirm);
                }
                break;
        }
    }

    /**
     * openAppOrMarket 启动其他应用
     * 没有安装对应应用时需要另外启动应用商店
     * 如果已经安装对应应用，直接启动，不需要用户确认
     */
    public static void openAppOrMarket(String toPkg) {
        // An installed app is launched directly. Otherwise the store opens with an empty
        // alternative id, so openMarket's Oppo id override does not apply.
        if (isAppInstalled(toPkg)) {
            launchApp(BaseApplication.getContext(), toPkg);
            return;
        }
        openMarket(toPkg, "");
    }


    /**
     * 启动一个app
     */
    public static void launchApp(Context context, String packageName) {
        if (packageName.equals(context.getPackageName())) {
            //如果是自己则不启动
            return;
        }
        try {
            // Any exception while resolving or starting the launch intent is reported with the
            // not-installed toast instead of being rethrown.
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(mainIntent);
        } catch (Exception e) {
            ToastUtils.showToast(context, context.getString(R.string.common_no_install));
        }
    }



    /**
     * 启动一个微信小程序
     *
     */
    public static void launchMiniProgram(String toAppId, String toPkg, int version) {
        // A new WeChat API object is made on each call, using the app id supplied by
        // BrowserLauncher.
        String appid = BrowserLauncher.Companion.getInstance().getWxAppId();//微信SDK AppId
        IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.getContext(), appid);
        // When WeChat is missing, checkWechatInstalled has already shown a toast, so nothing else
        // happens.
        if (checkWechatInstalled(api)) {//微信APP已安装
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = toAppId;//小程序的原始id
            req.path = toPkg;//拉起小程序页面的路径
            // openMiniProgram always passes 0 here.
            req.miniprogramType = version;//拉起小程序的类型
            api.sendReq(req);
            Logger2.d("" + toAppId + toPkg);
        }
    }

    @SuppressLint("CheckResult")
    public static void saveImageToAlbum(final String url) {
        // The cast expects the current activity to be a FragmentActivity; any other activity type
        // throws ClassCastException before the permission request.
        RxPermissions mPermissionHelper = new RxPermissions((FragmentActivity) BaseApplication.currentActivity());
        // requestEach emits one Permission for the single requested permission. onTerminateDetach
        // drops the references to upstream and the consumer when the stream ends.
        mPermissionHelper.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).onTerminateDetach()
             .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // downloadOnly makes Glide fetch the original bytes into its cache as
                            // a File instead of decoding an image, and that file is passed to
                            // saveFileToPictures.
                            Glide.with(BaseApplication.getContext()).downloadOnly().load(url).into(new SimpleTarget<File>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // Permission is checked again at failure time. A non-empty url
                                    // with write permission now missing gets the permission
                                    // message, and any other failure gets the generic download
                                    // error.
                                    boolean isPermission_07 = !PermissionUtil.checkPermission(BaseApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    if (!TextUtils.isEmpty(url) && isPermission_07) {
                                        ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.setting_download_image_error_by_permission));
                                    } else {
                                        ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.setting_download_image_error));
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    saveFileToPictures(resource, url);
                                }
                            });
                        } else {
                            // A denied result shows the permission message whether or not a
                            // rationale should be shown.
                            if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.setting_download_image_error_by_permission));
                            } else {
                                ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.setting_download_image_error_by_permission));
                            }
                        }
                    }
                });
    }

    /**
     * 保存图片到相册
     *
     * @param orSaveFile 原始图片文件
     * @param url        图片下载地址
     */
    public static void saveFileToPictures(File orSaveFile, String url) {
        // The target folder is DCIM/Camera/pictures under external storage. The result of mkdirs
        // is not checked, so a failure here shows up later as a failed copy.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        File dirFile = new File(path, "pictures");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // Example: "img/photo.jpg?w=100" becomes "img/photo.jpg", then "photo.jpg", then extension
        // ".jpg", giving a file named by the current millisecond count plus ".jpg". A last segment
        // with no dot falls back to ".png", and "a.tar.gz" keeps only ".gz".
        String realUrl = url.split("\\?")[0];
        String urlName = realUrl.substring(realUrl.lastIndexOf("/") + 1);
        String temp = urlName.contains(".") ? urlName.substring(urlName.lastIndexOf(".")) : ".png";
        String currentTime = System.currentTimeMillis() + temp;
        File saveFile = new File(dirFile, currentTime);
        boolean isSuccess = FileUtil.copyFile(orSaveFile, saveFile);
        // Only a successful copy is announced and added to the gallery, using the current activity
        // as context and the copy's absolute path for the scan.
        if (isSuccess) {
            ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.setting_download_image_success));
            insertImageToGallery(BaseApplication.currentActivity(), saveFile, saveFile.getAbsolutePath());
        } else {
            ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.setting_download_image_error_by_permission));
        }
    }

    /**
     * 开启下载任务
     */
    public static void startDownloadTask(String downloadUrl, String name, boolean confirm) {
        try {
            // Notification is always on, and the dialog callback is an empty implementation. Any
            // exception while building or starting the download is printed and swallowed.
            SystemDownloadBean systemDownloadBean = new SystemDownloadBean();
            systemDownloadBean.setUrl(downloadUrl);
            systemDownloadBean.setName(name);
            systemDownloadBean.setDownloadConfirm(confirm);
            systemDownloadBean.setShowNotification(true);
            DownloadUtil.startDownload(BaseApplication.currentActivity(), systemDownloadBean, new DownloadDialogInterface() {
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


/**
 * Opens the store page for a package with a VIEW intent and returns true if startActivity did not
 * throw. The store is chosen by phone brand, and false lets handleUrlAction fall back to a direct
 * download.
 */
public static boolean openMarket(final String packageName, final String newMarketId){
    final Context activity = BaseApplication.currentActivity();
    final String pkg = "com.sec.android.app.samsungapps" ;
    String targetPackage = "" ;
    String tempId = packageName ;
    // On Oppo the code prefers com.oppo.market, then com.heytap.market, else no package, and uses
    // newMarketId in place of the package name when one is given. The Vivo, Honor/Huawei,
    // Xiaomi/Redmi and Meizu branches set nothing, so they behave like any other brand.
    if(BrandUtils.isOppo()){
        if(isAppInstalled("com.oppo.market")){
            //手机上存在设置目标类名则指定
            targetPackage = "com.oppo.market" ;
        }else if(isAppInstalled("com.heytap.market")){
            targetPackage = "com.heytap.market" ;
        }
        //oppo应用市场id存在newId时，取newId
        if(!TextUtils.isEmpty(newMarketId)){
            tempId = newMarketId ;
        }
    }else if(BrandUtils.isVivo()){
    } else  if(BrandUtils.isHonorOrHuawei()){
    }else  if(BrandUtils.isXiaomiOrRedmi()){
    }else  if(BrandUtils.isSamsung()){
        targetPackage = pkg ;
    }else  if(BrandUtils.isMeizu()){
    }
    try {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Samsung gets its store's web app-detail URI with the id. Every other case gets a market
        // details URI that any installed store can claim.
        if (pkg.equals(targetPackage)){
            intent.setData(Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId=" + tempId));
        } else {

            intent.setData(Uri.parse("market://details?id=" + tempId));
        }
        // The Samsung store is named by explicit component, and a non-empty target limits the
        // intent to that package. An empty target leaves the choice to the system.
        if (pkg.equals(targetPackage)){
            intent.setClassName("com.sec.android.app.samsungapps", "com.sec.android.app.samsungapps.Main");
        } else  if(!TextUtils.isEmpty(targetPackage)){
            intent.setPackage(targetPackage);
        }
        // Any exception here, such as no activity resolving the intent, is caught below and turned
        // into false.
        activity.startActivity(intent);
        return true ;
    } catch (Exception e) {
        e.printStackTrace();
        // The toast asks the user to install an app store first.
        ToastUtils.showToast(activity, "请先安装应用市场");
        return false ;
    }
}


/**
 * 打开微信小程序
 *
 */
public static void openMiniProgram(String id, String pkg) {
    // Always requests mini program type 0.
    launchMiniProgram(id, pkg, 0);
}


    /**
     * isAppInstalled 判断App是否安装
     */
    public static boolean isAppInstalled(String packageName) {
        // A non-null package info from ApkUtils counts as installed.
        return ApkUtils.getPackageInfo2(packageName) != null;
    }

    /**
     * 检测微信安装状态
     */
    private static boolean checkWechatInstalled(IWXAPI api) {
        // Shows the need-WeChat toast itself when WeChat is missing, so callers do not report it
        // again.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.setting_need_wechat));
            return false;
        } else {
            return true;
        }
    }

}

/*
 * Parses protocol links whose query begins with "Client=" and dispatches them to an
 * IDeeplinkProtocolInterface. analysisUrlAndExecProtocoll validates the URL, builds a TurnToInfo
 * and passes it to doDeeplinkProtocol, which switches on info.client to call the matching
 * interface method or to open a page in the shared BrowserWindow. Protocols that carry a
 * parent-check type and have no source are instead posted to the UI thread as a
 * DeeplinkProtocolRunnable, and ParentCheckCallback re-enters doDeeplinkProtocol once the check
 * succeeds. The shorter overloads all end in the four-argument one, passing an empty source, a
 * null callback, or both.
 */
package com.ralbetec.android.protocollibrary;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import core.BrowserWindow;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.BrowserManager;
import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;
import com.ralbetec.android.util.Utils;

@Keep
public class BBProtocolLibraryManager {
    /**
     * Time in milliseconds of the last parent-check dispatch, shared by all callers; a new one is
     * accepted only more than 500 ms later. For example, after it is set at 1000, a tap at 1300
     * (gap 300) is dropped and one at 1600 (gap 600) goes through.
     */
    private static long clickDebouncing = 0L;

    /**
     * 方法描述：解析url和执行协议
     *
     * @param url  待解析的url
     * @param idpi 接口
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface idpi) {
        analysisUrlAndExecProtocoll(url, idpi, "", null);
    }

    /**
     * 协议执行
     *
     * @param from 来源，为空时需要家长验证的协议先走家长验证
     */
    static void doDeeplinkProtocol(String url, TurnToInfo info, IDeeplinkProtocolInterface idpi, String from) {
        if (idpi == null) {
            return;
        }
        // A parent check is needed only when the type is set, is not "default", and no source is
        // given; ParentCheckCallback clears the type to "" before re-entering, so the retry falls
        // through to the switch.
        if (!TextUtils.isEmpty(info.parentchecktype) && TextUtils.isEmpty(from) && !"default".equals(info.parentchecktype)) {
            // 防止重复点击
            if (System.currentTimeMillis() - clickDebouncing > 500) {
                clickDebouncing = System.currentTimeMillis();
                Utils.runOnUiThread(new DeeplinkProtocolRunnable(idpi, info, url, from));
            }
            return;
        }
        // info.client must be non-null, as a switch on a null String throws NullPointerException.
        switch (info.client) {
            case "vippackage":
                idpi.vipPackage(info.packageid, info.processid, info.processobjectid, from, info.callbackfun);
                break;
            case "coursepackage": {
                if ("1".equals(info.isbuy)) {
                    idpi.CoursePackage(true, info.packageid, info.stageid, false);
                } else {
                    // In the unbought case info.nonconsume must be non-null, because it is
                    // compared with "1" to decide the last argument.
                    idpi.CoursePackage(false, info.packageid, info.stageid, info.nonconsume.equals("1"));
                }
            }
            break;
            case "openlightcourse":
                idpi.openLightCourse();
                break;
            case "lightcoursepackage":
                // isbuy counts only when it is exactly "1", while needbuy counts as true for
                // anything but "0", including null.
                idpi.lightCoursePackage("1".equals(info.isbuy), !"0".equals(info.needbuy), url);
                break;
            case "target":
                //跳转链接
                if (TextUtils.isEmpty(from)) {
                    idpi.onJumpUrl(info.type, info.url, url);
                    if ("inner".equals(info.type)) {
                        // True from the interceptor leaves the link to the app; false opens
                        // info.url in the in-app browser.
                        if (idpi.jumpUrlInterceptor(info.title, info.url, "1".equals(info.isnewwindow), url)) {
                            //逻辑交给外部处理
                        } else {
                            //内部
                            openUrlInner(info, info.url);
                        }
                    } else {
                        try {
                            Uri uri = Uri.parse(info.url);
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(uri);
                            // The activity is started from the application context rather than an
                            // Activity, so the new-task flag is required.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContextHolder.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If starting the view fails with any exception, the fallback page,
                            // when one is given, opens in the in-app browser instead.
                            if (!TextUtils.isEmpty(info.bottompageurl)) {
                                openUrlInner(info, info.bottompageurl);
                            }
                        }


                    }
                }

                break;
            case "appdown":
                if ("market".equals(info.type)) {
                    //跳商店
                    idpi.turnToMarket(info.packagename, info.oppopackage);
                } else {
                    // info.isconfirm must be non-null here; only "1" means a confirmation dialog
                    // is shown.
                    boolean isconfirm = info.isconfirm.equals("1") ? true : false;
                    idpi.onAppDownload(info.type, info.packagename, info.url, info.title, isconfirm, info.oppopackage);
                }
                break;
            case "share":
                //分享
                if (TextUtils.isEmpty(info.type)) {
                    // The default is written back into info itself.
                    info.type = "share_all";
                }
                idpi.onShare(info.type, info.image, info.url, info.title, info.describe, info.appletusername, info.appletpath, false);
                break;
            case "openmini":
                if ("wxmini".equals(info.type)) {
                    idpi.onOpenApplet(info.appletusername, info.url);
                }
                break;
            case "openapp":
                idpi.openApp(info.opentype, info.packagename, info.appkey, info.secretkey, info.schemeurl, info.url, info.appname, info.title);
                break;
            case "login":
                idpi.onLogin();
                break;
            case "loginauto":
                idpi.loginAuto();
                break;

            case "loginrefresh":
                idpi.vipRefresh();
                break;

            case "saveimage":
                //保存图片
                idpi.onSaveImage(info.image);
                break;
            case "vip":
                if ("details".equals(info.type)) {
                    idpi.openVipDetails();
                } else if ("buygoods".equals(info.type)) {
                    idpi.buyGoods(info.orderbean, from, info.callbackfun);
                }
                break;
            default:
                idpi.unknowClientProtocol(url);
                break;
        }
    }

    /**
     * The second argument is the page to open, either info.url or info.bottompageurl, while the
     * title, navigation and window flags always come from info; nothing happens when no browser is
     * registered.
     */
    private static void openUrlInner(TurnToInfo info, String bottompageurl) {
        //内部
        BrowserWindow bw = BrowserManager.getBrowser();
        if (bw == null) {
            return;
        }
        boolean isremovenavigate = "1".equals(info.isremovenavigate) ? true : false;
        if (!TextUtils.isEmpty(info.keyspecifyexitpage)) {
            bw.setKeySpecifyExitPage(info.keyspecifyexitpage);
        }
        // An empty screentype uses the plain open calls, and any other value uses the orientation
        // calls with full screen only for "1". For example, screentype "0" with isnewwindow "1"
        // calls openNewWindowWithOrientation with isFullScreen false.
        if (TextUtils.isEmpty(info.screentype)) {
            if ("1".equals(info.isnewwindow)) {
                bw.openNewWindow(bottompageurl, info.title, isremovenavigate);
            } else {
                bw.open(bottompageurl, info.title, isremovenavigate);
            }
        } else {
            boolean isFullScreen = "1".equals(info.screentype) ? true : false;
            if ("1".equals(info.isnewwindow)) {
                bw.openNewWindowWithOrientation(bottompageurl, info.title, isremovenavigate, isFullScreen);
            } else {
                bw.openWithOrientation(bottompageurl, info.title,
                        isremovenavigate, isFullScreen);
            }
        }
    }

    /**
     * 方法描述：解析url和执行协议
     *
     * @param url  待解析的url
     * @param idpi 接口
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface idpi, ProtocolCallback callback) {
        analysisUrlAndExecProtocoll(url, idpi, "", callback);
    }

    /**
     * 方法描述：解析url和执行协议
     *
     * @param url   待解析的url
     * @param idpi  接口
     * @param pFrom 来源
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface idpi, String pFrom) {
        analysisUrlAndExecProtocoll(url, idpi, pFrom, null);
    }

    /**
     * 方法描述：解析url和执行协议
     *
     * @param url   待解析的url
     * @param idpi  接口
     * @param pFrom 来源
     */
    public static void analysisUrlAndExecProtocoll(String url, IDeeplinkProtocolInterface idpi, String pFrom, ProtocolCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (idpi == null) {
            return;
        }
        String[] split = url.split("\\?");
        if (split.length < 2) {//没有参数
            idpi.protocolAnalysisError(url);
            return;
        }
        if (!split[1].startsWith("Client=")) {//没有client参数
            idpi.protocolAnalysisError(url);
            return;
        }
        TurnToInfo info = TurnToInfo.loadInfo(url);
        // A null info is reported as an unknown client rather than as an analysis error.
        if (info == null) {
            idpi.unknowClientProtocol(url);
            return;
        }
        doDeeplinkProtocol(url, info, idpi, pFrom);
    }


}

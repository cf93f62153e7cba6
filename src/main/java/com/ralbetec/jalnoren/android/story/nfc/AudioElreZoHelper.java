/*
 * Sends audio lists to a bound device for playback. Each public entry point first turns away audio
 * marked as unsupported and opens a bind dialog when DeviceInfoCache lists no device. It then asks
 * ElreZoHelper to check the connection and run a play lambda. playAlbum turns AudioInfo items into
 * AudioBeans through toAudioBean, builds an AlbumBean and launches it with AlbumPlayerLauncher. A
 * return code of 2 leads to a VIP prompt, and 1 leads to resumePlayer. Only init uses the
 * singleton; the other methods are static.
 */
package com.ralbetec.jalnoren.android.story.nfc;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.audio2.popupview.AudioMorePopView;
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptDialog;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.beanV2.BeanConverter;
import com.ralbetec.jalnoren.story.ccc.AlbumPlayerLauncher;
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager;
import com.ralbetec.ccc.core.model.player.AlbumBean;
import com.ralbetec.ccc.core.model.player.AudioBean;
import com.ralbetec.ccc.mall.player.common.ElreZoHelper;
import com.ralbetec.ccc.ui.bean.BindTipType;
import com.ralbetec.ccc.ui.cache.DeviceInfoCache;

import navigation.AccountHelper;
import app.audio3.AudioPublishUtils;
import app.mqtt.manager.ResultCallback;
import kotlin.Unit;
import app.jalrivel.DeviceChooser;
import logging.Logger2;
import app.ixsavia.PlayReporter;
import com.alibaba.android.arouter.launcher.ARouter;
import app.toast.ClickThrottle;
import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备播放音频
 */
public class AudioElreZoHelper {

    private static AudioElreZoHelper instance;

    /**
     * Lazily creates the single instance. Its only instance method is init, which must run before
     * playAlbum can use AlbumPlayerLauncher.
     */
    public static AudioElreZoHelper getInstance() {
        if (instance == null) {
            synchronized (AudioElreZoHelper.class) {
                if (instance == null) {
                    instance = new AudioElreZoHelper();
                }
            }
        }
        return instance;
    }

    private AudioElreZoHelper() {
    }

    /**
     * 初始化
     */
    public void init(Application application, boolean debug,String channelCode) {
        AlbumPlayerLauncher.init(application, debug, channelCode);
    }

    /**
     * The raw list is cast to List<AudioDetailBean> element by element, so any other element type
     * throws ClassCastException in the loop. The uri parameter receives a fixed page label from
     * playAudioDetailOnDevice.
     */
    private static Unit playAudioListOnDevice(List unauthAudioList, Activity activity, AudioDetailBean audioDetailBean, String uri, View countView, AudioMorePopView audioMorePopView, String source) {
        List<AudioInfo> audioList = new ArrayList<>();
        for (AudioDetailBean detailBean : (List<AudioDetailBean>) unauthAudioList) {
            AudioInfo audioInfo = BeanConverter.audioFromDetail(detailBean);
            audioList.add(audioInfo);
        }

        int playState = playAlbum(activity, audioList, audioDetailBean.getAudioId(), uri, "TYPE_FROM_APP_PLAYER");
        switch (playState) {
            // Code 2 means no playable item matched. The VIP prompt only appears when a countView
            // was given.
            case 2:
                if (countView != null) { //弹起开通vip弹窗
                    AudioMorePopView view = null;
                    // audioMorePopView is dereferenced here, so it must be non-null whenever
                    // countView is. It is passed on only while it is showing, otherwise null is
                    // passed.
                    if (audioMorePopView.isShow()) {
                        view = audioMorePopView;
                    }
                    // The lambda that opens the VIP dialog is handed to ClaimVipPromptDialog as
                    // its fallback.
                    ClaimVipPromptDialog.showPromptOrFallback(1, view, () -> showAudioVipDialog(activity, source, audioDetailBean));
                }
                break;
            // resumePlayer pauses the local MediaManager unless its state value is already 2.
            case 1:
                resumePlayer();
                break;
        }
        return null;
    }

    private static Unit playOnDevice(Activity activity, List authAudioList, long audioId, String uri, View countView, String source, long audioAlbumId) {
        // The raw list is copied into a new ArrayList to pass it as List<AudioInfo>. The
        // audioAlbumId used in the VIP popup is the categoryId from playAudioOnDevice.
        int playState = playAlbum(activity, new ArrayList<>(authAudioList), audioId, uri, "TYPE_FROM_PLAY_LIST");
        switch (playState) {
            case 2:
                if (countView != null) { //弹起开通vip弹窗
                    VipPopupManager.getInstance().showForAudioPlay(activity, source, String.valueOf(audioAlbumId), String.valueOf(audioId), "设备播放");
                }
                break;
            case 1:
                resumePlayer();
                break;
            default:
                break;
        }
        return null;
    }

    private static Unit showAudioVipDialog(Activity activity, String source, AudioDetailBean audioDetailBean) {
        VipPopupManager.getInstance().showWithTip(activity, source, String.valueOf(audioDetailBean.getAudioAlbumId()), audioDetailBean.getAudioId() + "", "设备播放", "");
        return Unit.INSTANCE;
    }

    public static void playAudioOnDevice(Activity activity, int audioType, List<AudioInfo> audioList,
                                         long categoryId, long audioId, String uri, View countView,String source) {
        // Taps that come faster than ClickThrottle allows are dropped with no feedback.
        if (ClickThrottle.isCalledTooQuickly()) {
            return;
        }
        // audioType 1 marks audio the device can't play; playAudioDetailOnDevice applies the same
        // rule to getContentProviders() == 1.
        if (audioType == 1) {
            ToastUtils.showShortToast("该音频不支持设备播放哦～");
            return;
        }
        if (DeviceInfoCache.listAll().isEmpty()) {
            // The device chooser is looked up by ARouter path, and the cast assumes that route
            // supplies a DeviceChooser.
            DeviceChooser deviceChooser = (DeviceChooser) ARouter.getInstance().build("/mall/path_service_device_choose").navigation();
            deviceChooser.openNoDeviceDialog(activity, BindTipType.APP_PLAY);
            return;
        }

        // Playback runs only through the callback, once ElreZoHelper has checked the
        // connection.
        ElreZoHelper.checkDeviceConnected(activity, () -> playOnDevice(activity, audioList, audioId, uri, countView, source, categoryId));
    }

    public static void playAudioDetailOnDevice(Activity activity, AudioMorePopView audioMorePopView, List<AudioDetailBean> audioList, AudioDetailBean audioDetailBean, View countView, String source) {
        // A null detail bean ends the call silently, before any toast or dialog is shown.
        if (audioDetailBean == null) return;
        if (audioDetailBean.getContentProviders() == 1) {
            ToastUtils.showShortToast("该音频不支持设备播放哦～");
            return;
        }
        if (DeviceInfoCache.listAll().isEmpty()) {
            //没有设备，弹出绑定窗口
            DeviceChooser deviceChooser = (DeviceChooser) ARouter.getInstance().build("/mall/path_service_device_choose").navigation();
            deviceChooser.openNoDeviceDialog(activity, BindTipType.APP_PLAY);
            return;
        }
        // As in playAudioOnDevice, nothing plays until ElreZoHelper runs the lambda after its
        // connection check.
        ElreZoHelper.checkDeviceConnected(activity, () -> playAudioListOnDevice(audioList, activity, audioDetailBean, "常规应用播放页-App点播", countView, audioMorePopView, source));
    }

    public static void resumePlayer() {
        if (MediaManager.Companion.getInstance().getPlaybackStateValue() != 2) {
            MediaManager.Companion.getInstance().pause();
        }
    }

    /**
     * Returns 2 if no item survives toAudioBean, or if none has audioId; otherwise it returns
     * whatever AlbumPlayerLauncher.playAlbum returns. audioId 0 launches with index -1, because
     * toAudioBean drops items whose id is 0 and so nothing sets index.
     */
    private static int playAlbum(Activity activity, List<AudioInfo> authAudioList, long audioId, String uri, String type) {
        AlbumBean albumBean = new AlbumBean();
        // sortIndex counts only kept items, so index points into albumBean's list. Example: [null,
        // A(5), B(9)] with audioId 9 gives A sortIndex 0 and B sortIndex 1, so index is 1 and the
        // album id is B's.
        int sortIndex = 0;
        int index = -1;
        //填充专辑audio数据，序号只计入有效音频
        for (AudioInfo audioBeanV3 : authAudioList) {
            if (audioBeanV3 == null) continue;
            AudioBean audioBean = toAudioBean(audioBeanV3);
            if (audioBean == null) continue;
            if (audioBean.getAudioID() == audioId) {
                albumBean.setAlbumId(audioBean.getAlbumID());
                index = sortIndex;
            }
            audioBean.setSortIndex(sortIndex);
            albumBean.getAudioBeanList().add(audioBean);
            sortIndex++;
        }
        //判断有权限播放
        if (!albumBean.getAudioBeanList().isEmpty()) {
            // The loop only looks for a match. It launches and returns on the first hit, so the
            // album is started at most once.
            for (AudioBean audioBean : albumBean.getAudioBeanList()) {
                if (audioBean.getAudioID() == audioId || audioId == 0) {
                    index = AlbumPlayerLauncher.playAlbum(activity, albumBean, index, uri, type, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(boolean success, @Nullable Boolean response) {
                            // The result callback ignores success and the response, and calls
                            // resumePlayer on every result.
                            AudioElreZoHelper.resumePlayer();
                        }
                    });
                    return index;
                }
            }
        }
        PlayReporter.reportNotStarted("未开通VIP");
        return 2;//无播放权限
    }

    @Nullable
    private static AudioBean toAudioBean(AudioInfo audioBeanV3) {
        // Non-VIP users lose paid items, and items with a paymentType above 1 and auditionType 2.
        // For example, paymentType 2 with auditionType 2 is dropped. VIP users skip both checks.
        if (!AccountHelper.AccountState.Companion.isVipUser()){
            int paymentType = audioBeanV3.getPaymentType();
            int auditionType = audioBeanV3.getAuditionType();
            if (AudioPublishUtils.isPaidInfo(audioBeanV3)) {
                return null;
            }

            if (paymentType != 0 && paymentType > 1) {
                if (auditionType == 2) {
                    return null;
                }
            }
        }
        // Every user loses items with audio id 0 or an empty name; each one is logged and then
        // skipped.
        if (audioBeanV3.getAudioID() == 0L || TextUtils.isEmpty(audioBeanV3.getName())) {
            Logger2.tag("ccc").log("Illegal audion data:" + audioBeanV3);
            return null;
        }
        AudioBean audio = new AudioBean();
        audio.setAlbumID(audioBeanV3.getAlbumId());
        // An empty album name is replaced with a fixed fallback label, so the device always gets
        // some album name.
        audio.setAlbumName(TextUtils.isEmpty(audioBeanV3.getAlbumName()) ? "未知" : audioBeanV3.getAlbumName());
        audio.setAudioID(audioBeanV3.getId());
        audio.setCommentCounts(audioBeanV3.getCommentCount());
        audio.setDuration(audioBeanV3.getTime());
        audio.setTitle(audioBeanV3.getName());
        audio.setSubtitle(audioBeanV3.getSubName());
        audio.setImgUrl(audioBeanV3.getAudioImage());
        audio.setPlayCounts(audioBeanV3.getPlayCount());
        return audio;
    }
}

/*
 * Turns validated pass-through push messages into either an in-app popup or a system notification,
 * and keeps the push platform type and token in PushDataHelper. onReceivePassThroughMsg validates
 * the bean, copies it into a PushPopupBean, and reads the action from the songviewcode query
 * parameter. "babytime" actions and messages arriving while the app is in the background become
 * notifications. In the foreground, the /push/popup route opens through ARouter, unless isshow=0
 * drops the message. The message is instead stored in PushDataHelper as deferred JSON when there
 * is no top activity, the top activity is on the skip list, or media is playing. Notifications
 * pick an Android O channel from the action and may wait for Glide to load a large icon before
 * posting.
 */
package com.ralbetec.jalnoren.android.push.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.android.push.PushDataHelper;
import com.ralbetec.jalnoren.android.push.R;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.bean.PushReceiverMsgBean;
import com.ralbetec.jalnoren.android.push.provider.PushProviderManager;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.jalnoren.core.util.BitmapUtils;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Push 工具类
 */
@Keep
public class PushUtil {
    private static final String TAG = "PushUtil";

    /**
     * 重设 pushTokenType 及RegId
     *
     * @param pushTokenType 推送平台类型
     * @param regId         推送Token
     */
    public static void reSetRetrofitHead(int pushTokenType, String regId) {
        // This only persists the two values. Nothing is sent until reRequestAPPConfig runs, which
        // is why the Getui receiver calls both in that order.
        PushDataHelper.getInstance().setPushTokenType(pushTokenType);
        PushDataHelper.getInstance().setPushRegId(regId);
    }

    /**
     * 因PushType 或  RegId 变化 重新上报服务器
     */
    public static void reRequestAPPConfig() {
        // getPushProvider is used without a null check, so a provider must be registered before
        // any push arrives.
        PushProviderManager.getInstance().getPushProvider().requestToReport();
    }

    /**
     * 判断透传消息数据结构是否完整
     */
    private static boolean isPushReceiverMsgRight(@NonNull PushReceiverMsgBean bean) {
        // A null or blank title or description rejects the message, as does a null urlAction.
        // imageUrl is optional and is not checked.
        if (bean.getTitle() == null || bean.getTitle().trim().isEmpty() || bean.getDescription() == null || bean.getDescription().trim().isEmpty() || bean.getUrlAction() == null) {
            return false;
        }
        Uri uri = Uri.parse(bean.getUrlAction());
        // The action is read from the urlAction query string. For example, a urlAction ending in
        // "?songviewcode=AppDetail" yields "AppDetail".
        String actionPush = uri.getQueryParameter("songviewcode");
        if (TextUtils.isEmpty(actionPush)) {
            LogUtils.log(TAG, "actionPush is null");
            return false;
        }

        // Only these exact, case-sensitive values pass. A new action must be added here. Unless
        // createNotificationChannelName is also extended, it will use the generic channel.
        switch (actionPush) {
            case "songAlbum":
            case "softUpdate":
            case "targertInnerURL":
            case "targertOutURL":
            case "wakeup":
            case "songAlbumUpdate":
            case "AppDetail":
            case "audioAlbum":
            case "story":
            case "babytime":
                return true;
            default:
                return false;
        }

    }

    /**
     * 显示通知
     */
    private static void showPushNotification(Context context, PushPopupBean bean) {
        // The flag is set before the bean is serialised, so it travels in the intent extras to
        // whatever opens from the tap.
        bean.setFromNotification(true);
        // The implicit action is built from the package name; for example, package com.x gives
        // "com.x.push.view". A tap resolves only if an activity declares this action in its intent
        // filter.
        Intent intent = new Intent(context.getPackageName() + ".push.view");
        Bundle bundle = new Bundle();
        bundle.putSerializable("push_popup_activity_msg", bean);
        intent.putExtras(bundle);
        // Below Android O there are no channels, and NotificationCompat ignores the empty id.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannelName(context, bean);
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.mipmap.push_notification_ic);
        builder.setContentTitle(bean.getTitle());
        builder.setContentText(bean.getDescription());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        builder.setOngoing(false); //can be cleared
        // Either kind of playback makes the notification silent, with no default sound or
        // vibration, so media is not interrupted.
        boolean isAudioPlaying = PushProviderManager.getInstance().getPushProvider().isAudioPlaying() || PushProviderManager.getInstance().getPushProvider().isVideoPlaying();

        if (!isAudioPlaying) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        }

        // Fixed request code 1 with FLAG_CANCEL_CURRENT means each new notification cancels the
        // previous PendingIntent. Together with notification id 0, only the latest push is shown
        // and clickable.
        // Immutable: from Android 12 a PendingIntent must say whether it is mutable (the app targets 34).
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null != notificationManager) {

            // With no image the notification is posted at once. With an image, posting waits for
            // Glide so the large icon is included.
            if (TextUtils.isEmpty(bean.getImageUrl())) {
                notificationManager.notify(0, builder.build());
                LogUtils.log(TAG, "imageUrlnull");
                return;
            }

            LogUtils.log(TAG, "imageUrl" + bean.getImageUrl());

            // Both the subscription and the observation are on the main thread, so Glide's into()
            // runs on the main thread as Glide requires. This holds even when the push callback
            // arrives on an SDK thread.
            Observable.just(true).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadPushImage((Boolean) o);
                }

                public void loadPushImage(Boolean b) {
                    // A bare Target is used instead of a view target. It captures the builder and
                    // manager so that success or failure posts the same id 0 notification.
                    Glide.with(context.getApplicationContext()).load(bean.getImageUrl()).into(new Target() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable drawable) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable drawable) {
                            // A failed image load still posts the notification with only its text.
                            notificationManager.notify(0, builder.build());
                        }

                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            onImageLoaded((Drawable) resource, transition);
                        }

                        public void onImageLoaded(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                            builder.setLargeIcon(bitmap);
                            notificationManager.notify(0, builder.build());
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(@NonNull SizeReadyCallback cb) {
                            // SIZE_ORIGINAL asks Glide to load the image at its source size, with
                            // no downscaling to a view.
                            cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                        }

                        @Override
                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                        }

                        // Glide stores the active request here and reads it back to clear or reuse
                        // this target.
                        private Request request;

                        @Override
                        public void setRequest(@Nullable Request request) {
                            this.request = request;
                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return request;
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }
                    });
                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static String createNotificationChannelName(Context context, PushPopupBean bean) {
        // The action is parsed again because only the popup bean reaches showPushNotification. A
        // missing action returns an empty channel id.
        Uri uri = Uri.parse(bean.getUrlAction());
        String actionPush = uri.getQueryParameter("songviewcode");
        if (TextUtils.isEmpty(actionPush)) {
            LogUtils.log(TAG, "actionPush is null");
            return "";
        }
        String channelId;
        String channelName;
        // Examples: songAlbum, audioAlbum and songAlbumUpdate share channel_id_615. wakeup, story,
        // babytime and both URL actions fall through to channel_id_618.
        if (actionPush.equals("songAlbum") || actionPush.equals("audioAlbum") || actionPush.equals("songAlbumUpdate")) {
            channelId = "channel_id_615";
            channelName = "内容更新";
        } else if (actionPush.equals("AppDetail")) {
            channelId = "channel_id_616";
            channelName = "应用推荐";
        } else if (actionPush.equals("softUpdate")) {
            channelId = "channel_id_617";
            channelName = "产品升级";
        } else {
            channelId = "channel_id_618";
            channelName = "消息通知";
        }
        // This runs for every notification. Creating a channel that already exists only updates
        // its name and leaves the importance the user chose unchanged.
        createNotificationChannel(context, channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        return channelId;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 处理透传 参数
     *
     * @param bean      透传消息
     * @param messageId 消息ID
     * @param pushType  推送平台
     */
    public static void onReceivePassThroughMsg(Context context, PushReceiverMsgBean bean, String messageId, int pushType) {
        // An invalid message is dropped with only a log line. Nothing is stored for later.
        if (!isPushReceiverMsgRight(bean)) {
            LogUtils.log(TAG, "PushReceiverMsgError");
            return;
        }

        PushPopupBean popupBean = new PushPopupBean();
        popupBean.setTitle(bean.getTitle());
        popupBean.setDescription(bean.getDescription());
        popupBean.setUrlAction(bean.getUrlAction());
        // Both flags start false. Only the notification and deferral paths below change them.
        popupBean.setFromNotification(false);
        popupBean.setPushMsgNoDeal(false);
        popupBean.setPushType(pushType);
        popupBean.setPushMessageID(messageId);
        popupBean.setImageUrl(bean.getImageUrl());

        Uri uri = Uri.parse(popupBean.getUrlAction());
        String actionPush = uri.getQueryParameter("songviewcode");
        if (TextUtils.isEmpty(actionPush)) {
            LogUtils.log(TAG, "actionPush is null");
            return;
        }
        // babytime always becomes a notification, even when the app is in the foreground.
        if (actionPush.equals("babytime")) {
            showPushNotification(context, popupBean);
        } else {
            if (AppUtils.isAppForeground(context)) {
                // In the foreground, isshow=0 drops the message entirely: no popup and nothing
                // stored. In the background, isshow is not read, so a notification is still shown.
                if (TextUtils.equals(uri.getQueryParameter("isshow"), "0")) {
                    return;
                }
                // With no top activity, the bean is stored as JSON with pushMsgNoDeal set to true
                // so it can be handled later instead of lost.
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity == null) {
                    popupBean.setPushMsgNoDeal(true);
                    LogUtils.log(TAG, "topActivity");
                    PushDataHelper.getInstance().setPushMsgNoDeal(JsonUtils.toJson(popupBean));
                    return;
                }
                String topActivityName = topActivity.getClass().getSimpleName();
                // The provider list may be null. The getter is called twice, so it should return
                // the same list both times.
                if (null != PushProviderManager.getInstance().getPushProvider().getActivityNameSkipOnForeground()) {
                    for (String s : PushProviderManager.getInstance().getPushProvider().getActivityNameSkipOnForeground()) {
                        if (s.equals(topActivityName)) {
                            popupBean.setPushMsgNoDeal(true);
                            LogUtils.log(TAG, "s.equals(topActivityName)");
                            PushDataHelper.getInstance().setPushMsgNoDeal(JsonUtils.toJson(popupBean));
                            return;
                        }
                    }
                }
                // Audio and video are checked separately so each logs its own reason. Either one
                // defers the message exactly as the skip list does.
                if (PushProviderManager.getInstance().getPushProvider().isAudioPlaying()) {
                    popupBean.setPushMsgNoDeal(true);
                    LogUtils.log(TAG, "isAudioPlaying");
                    PushDataHelper.getInstance().setPushMsgNoDeal(JsonUtils.toJson(popupBean));
                    return;
                }

                if (PushProviderManager.getInstance().getPushProvider().isVideoPlaying()) {
                    popupBean.setPushMsgNoDeal(true);
                    LogUtils.log(TAG, "isVideoPlaying");
                    PushDataHelper.getInstance().setPushMsgNoDeal(JsonUtils.toJson(popupBean));
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("push_popup_activity_msg", popupBean);
                // The bean travels as a Serializable under push_popup_activity_msg, the same key
                // used in the notification intent.
                ARouter.getInstance().build("/push/popup").with(bundle).navigation();
            } else {
                showPushNotification(context, popupBean);
            }
        }
    }

    /**
     * 清除角标
     */
    public static void emptyBadgeNum(Context context) {
        // Samsung devices go through BadgeUtils with a count of 0. All others use ShortcutBadger's
        // removeCount.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            BadgeUtils.setBadgeCount(context,0);
        } else {
            me.leolin.shortcutbadger.ShortcutBadger.removeCount(context);
        }
    }

}

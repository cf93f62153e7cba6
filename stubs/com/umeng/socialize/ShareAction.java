/*
 * Stand-in for the share SDK's share request (com.umeng.umsdk share-core / share-wx, not served). The
 * share service is not rebuilt: a share to WeChat (friends or moments) is handed to the served WeChat
 * API as the SDK does, and the callback hears whether WeChat took it; the other platforms' SDKs are not
 * here, so a share to them reports an error.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.WeChatMessages;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        Throwable error = null;
        if (platform != SHARE_MEDIA.WEIXIN && platform != SHARE_MEDIA.WEIXIN_CIRCLE) {
            error = new UnsupportedOperationException("no share SDK for " + platform);
        } else {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null, false);
            if (!api.isWXAppInstalled()) {
                error = new IllegalStateException("WeChat is not installed");
            } else {
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = WeChatMessages.of(media);
                req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                if (!api.sendReq(req)) {
                    error = new IllegalStateException("WeChat did not take the share");
                }
            }
        }
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, error);
        }
    }
}

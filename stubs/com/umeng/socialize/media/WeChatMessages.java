/*
 * Builds the WeChat message from the share's media: a mini-program card, a web page with title,
 * description and bitmap thumb, or an image.
 */
package com.umeng.socialize.media;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/** Part of the share SDK stand-in: turns the share's media into the served WeChat API's message. */
public final class WeChatMessages {
    private WeChatMessages() {
    }

    public static WXMediaMessage of(Object media) {
        if (media instanceof UMMin) {
            UMMin min = (UMMin) media;
            WXMiniProgramObject object = new WXMiniProgramObject();
            object.webpageUrl = min.url;
            object.path = min.path;
            return withText(new WXMediaMessage(object), min);
        }
        if (media instanceof UMWeb) {
            return withText(new WXMediaMessage(new WXWebpageObject(((UMWeb) media).url)), (UMWeb) media);
        }
        UMImage image = (UMImage) media;
        WXImageObject object = image.bitmap != null ? new WXImageObject(image.bitmap) : new WXImageObject();
        if (image.bitmap == null) {
            object.setImagePath(image.url);
        }
        return new WXMediaMessage(object);
    }

    private static WXMediaMessage withText(WXMediaMessage message, UMWeb web) {
        message.title = web.title;
        message.description = web.description;
        Bitmap thumb = web.thumb == null ? null : web.thumb.bitmap;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        return message;
    }
}

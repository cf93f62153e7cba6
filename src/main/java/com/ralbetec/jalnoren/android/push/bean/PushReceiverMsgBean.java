package com.ralbetec.jalnoren.android.push.bean;

/**
 * The custom parameters a pass-through push message carries in its payload (JSON).
 */
public class PushReceiverMsgBean {
    private String title;
    private String description;
    private String urlAction;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

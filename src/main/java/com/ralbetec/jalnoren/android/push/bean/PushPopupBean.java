/*
 * Holds one push message as a Serializable bean, so it can travel in an Intent extra to the push
 * page. That page reads the title, the description, the action and the notification flag.
 */
package com.ralbetec.jalnoren.android.push.bean;

import java.io.Serializable;

/**
 * A push message as the popup and the notification hand it to the push page.
 */
public class PushPopupBean implements Serializable {
    private String title;
    private String description;
    /**
     * The action that PushPopupActivity passes to the push provider's onPushClick.
     */
    private String urlAction;
    private String imageUrl;
    /**
     * When true, the push page opens urlAction at once and shows no popup.
     */
    private boolean fromNotification;
    private boolean pushMsgNoDeal;
    private int pushType;
    private String pushMessageID;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public void setUrlAction(String urlAction) {
        this.urlAction = urlAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFromNotification() {
        return fromNotification;
    }

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    /**
     * This field has no getter here, like pushType and pushMessageID, but it is still serialized
     * with the bean.
     */
    public void setPushMsgNoDeal(boolean pushMsgNoDeal) {
        this.pushMsgNoDeal = pushMsgNoDeal;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setPushMessageID(String pushMessageID) {
        this.pushMessageID = pushMessageID;
    }
}

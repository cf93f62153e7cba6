package com.igexin.sdk.message;

/**
 * Stand-in for the GeTui push SDK's pass-through message (the SDK is not served): its ids and payload.
 */
public class GTTransmitMessage extends GTPushMessage {
    private final byte[] payload;

    public GTTransmitMessage(String appid, String taskId, String messageId, String pkgName, String clientId, byte[] payload) {
        super(appid, taskId, messageId, pkgName, clientId);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}

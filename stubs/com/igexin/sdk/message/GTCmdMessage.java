package com.igexin.sdk.message;

/**
 * Stand-in for the GeTui push SDK's command result (the SDK is not served): the receiver only logs it.
 */
public class GTCmdMessage extends GTPushMessage {
    public GTCmdMessage(String appid, String clientId) {
        super(appid, null, null, null, clientId);
    }
}

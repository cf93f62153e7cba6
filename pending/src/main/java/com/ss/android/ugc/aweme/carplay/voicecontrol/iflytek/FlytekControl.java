/*
 * Builds a voice-control message, turns it into JSON with Gson and sends it as an explicit
 * broadcast to a speech client's receiver. Both factory methods produce a push message with no
 * response wanted, request code 10001 and focus "video", and differ only in how the scene status
 * is filled in. Field names are the JSON keys.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek;

import android.content.ComponentName;
import android.content.Intent;

import androidx.annotation.Keep;

import com.bytedance.common.utility.Logger;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.app.AwemeApplication;

import java.io.Serializable;

@Keep
public final class FlytekControl implements Serializable {
    /**
     * Defaults apply to messages built with the plain constructor; both factories override
     * messageType with "PUSH".
     */
    private String messageType = "REQUEST";
    private String needResponse;
    private String focus = "video";
    private Semantic semantic;
    private String operationApp = "douyin";
    private String version = "v1.0";
    /**
     * Gson leaves out fields that are still null by default, so responseCode and semantic appear
     * in the JSON only once they are set.
     */
    private String requestCode;
    private String responseCode;
    private Data data;
    /**
     * Gson skips static fields by default, so this flag is never written into the JSON.
     */
    public static boolean isSendCodeStartStatus = false;

    public static FlytekControl buildX86Control(){
        FlytekControl flytekControl = new FlytekControl();
        flytekControl.setNeedResponse("NO");
        flytekControl.setRequestCode("10001");
        flytekControl.setFocus("video");
        flytekControl.setMessageType("PUSH");
        flytekControl.setData(Data.buildData());
        return flytekControl;
    }

    /**
     * The scene status is forced to "playing" whatever the player reports, while activeStatus
     * still comes from the live snapshot.
     */
    public static FlytekControl buildPlayStatusControl(){
        FlytekControl flytekControl = new FlytekControl();
        flytekControl.setNeedResponse("NO");
        flytekControl.setRequestCode("10001");
        flytekControl.setFocus("video");
        flytekControl.setMessageType("PUSH");
        Data data = Data.buildData();
        data.setSceneStatus("playing");
        flytekControl.setData(data);
        return flytekControl;

    }

    public final String getMessageType() {
        return this.messageType;
    }

    public final String getNeedResponse() {
        return this.needResponse;
    }

    public final String getFocus() {
        return this.focus;
    }

    public final Semantic getSemantic() {
        return this.semantic;
    }

    public final String getOperationApp() {
        return this.operationApp;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getRequestCode() {
        return this.requestCode;
    }

    public final String getResponseCode() {
        return this.responseCode;
    }

    public final Data getData() {
        return this.data;
    }

    public final void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public final void setNeedResponse(String needResponse) {
        this.needResponse = needResponse;
    }

    public final void setFocus(String focus) {
        this.focus = focus;
    }

    public final void setSemantic(Semantic semantic) {
        this.semantic = semantic;
    }

    public final void setOperationApp(String operationApp) {
        this.operationApp = operationApp;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public final void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    /**
     * setComponent makes the intent explicit, so only the named receiver gets it; the JSON travels
     * in the "value" extra and the sender's package name in "package".
     */
    public static void sendMessage(FlytekControl flytekControl){
        Intent intent = new Intent();
        intent.setAction("com.iflytek.autofly.sendToSpeech.message");
        intent.putExtra("package", AwemeApplication.getApplication().getPackageName());
        String json = new Gson().toJson(flytekControl);
        Logger.d("SampleUser", json);
        intent.setComponent(new ComponentName("com.iflytek.cutefly.speechclient.hmi", "com.iflytek.auto.speechclient.sdk.platform.HandMessageReceiver"));
        intent.putExtra("value", json);
        AwemeApplication.getApplication().sendBroadcast(intent);
    }
}

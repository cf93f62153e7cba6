/*
 * Receives Getui push SDK callbacks and forwards the parts the app acts on. For a pass-through
 * message it first sends a receipt feedback, then decodes the payload bytes as JSON into a
 * PushReceiverMsgBean and passes it to PushUtil tagged with platform type 2. When the SDK delivers
 * a client id, it stores the id as the Getui registration id. If Getui is the active platform and
 * the reporting id differs, it then updates the stored token and asks the host to report again.
 * The remaining callbacks only log.
 */
package com.ralbetec.jalnoren.android.push.receiver;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTPushReceiver;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralbetec.jalnoren.android.push.PushDataHelper;
import com.ralbetec.jalnoren.android.push.bean.PushReceiverMsgBean;
import com.ralbetec.jalnoren.android.push.util.PushUtil;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;

/**
 * 个推消息接收器：透传消息中 payload 携带自定义参数，解析后交给 PushUtil 处理（弹窗或通知）
 */
public class GeTuiPushMessageReceiver extends GTPushReceiver {

    private static final String TAG = "GeTuiMessageReceiver";

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        //透传消息
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogUtils.log(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        LogUtils.log(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            LogUtils.log(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset. If JsonUtils returns null,
            // handling ends here with no further log.
            String data = new String(payload);
            LogUtils.log(TAG, "receiver payload = " + data);
            PushReceiverMsgBean bean = JsonUtils.fromJson(data, PushReceiverMsgBean.class);
            if (bean != null) {
                handlePassThroughMessage(context, bean, messageid);
            }
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.log(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        handleClientId(context, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.log(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.log(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Log.d(TAG, "onNotificationMessageClicked -> " + "appid = " + message.getAppid() + "\ntaskid = " + message.getTaskId()
                + "\nmessageid = " + message.getMessageId() + "\npkg = " + message.getPkgName()
                + "\ncid = " + message.getClientId() + "\ntitle = " + message.getTitle() + "\ncontent = " + message.getContent());

    }

    /**
     * 处理获取得到的 ClientID  暂时更新 pushType 及 regId
     */
    public void handleClientId(Context context, String clientId) {
        // The order matters: syncPushTokenType reads the Getui id back from PushDataHelper, so the
        // id must be saved first.
        saveGeTuiRegId(clientId);
        syncPushTokenType();
    }

    /**
     * 处理透传的定制化消息
     */
    public void handlePassThroughMessage(Context context, PushReceiverMsgBean pushReceiverBean, String messageid) {
        // The 2 identifies this platform. PushUtil copies it onto the popup bean as its push type.
        PushUtil.onReceivePassThroughMsg(context, pushReceiverBean, messageid, 2);
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    public void saveGeTuiRegId(String clientID) {
        String geTuiRegId = PushDataHelper.getInstance().getGeTuiRegId();
        // The id is written when the stored value still holds the default placeholder or differs
        // from the new id. A repeated delivery of the same id therefore causes no write. This
        // relies on getGeTuiRegId never returning null.
        if (geTuiRegId.equals("default_ge_tui_push_reg_id") || !geTuiRegId.equals(clientID)) {
            PushDataHelper.getInstance().setGeTuiRegId(clientID);
        }
    }

    public void syncPushTokenType() {
        int pushType = PushDataHelper.getInstance().getPushTokenType();
        String geTuiRegId = PushDataHelper.getInstance().getGeTuiRegId();
        String regId = PushDataHelper.getInstance().getPushRegId();
        // Re-reporting happens only when Getui is the active platform (type 2) and the current
        // push reg id differs from the Getui id. Example: regId "A" with Getui id "B" stores (2,
        // "B") and then requests a report. With any other platform active, nothing is re-reported.
        if (pushType == 2 && !regId.equals(geTuiRegId)) {
            PushUtil.reSetRetrofitHead(2, geTuiRegId);
            LogUtils.log(TAG, "tokenType---" + PushDataHelper.getInstance().getPushTokenType());
            PushUtil.reRequestAPPConfig();
        }
    }
}

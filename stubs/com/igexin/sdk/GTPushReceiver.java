package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the GeTui push SDK's receiver base class (the SDK is not served; its push service is not
 * rebuilt). Nothing here connects to a push service or delivers anything by itself: an intent handed to the
 * app's receiver, as the SDK would hand a pass-through message ({@link #EXTRA_PAYLOAD} and the message's ids)
 * or a new client id ({@link #EXTRA_CLIENT_ID} alone), is passed on to the matching callback.
 */
public abstract class GTPushReceiver extends BroadcastReceiver {
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_PAYLOAD = "payload";

    @Override
    public void onReceive(Context context, Intent intent) {
        String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
        if (intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(context, new GTTransmitMessage(intent.getStringExtra(EXTRA_APP_ID),
                    intent.getStringExtra(EXTRA_TASK_ID), intent.getStringExtra(EXTRA_MESSAGE_ID),
                    context.getPackageName(), clientId, intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        } else if (clientId != null) {
            onReceiveClientId(context, clientId);
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}

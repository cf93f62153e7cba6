/*
 * Extends DeviceService with a showToast handler and passes every other call to the parent. The
 * JSON parameter is parsed into a ToastBean, normalized, and shown as a short or long toast
 * through the Handler.
 */
package com.ralbetec.jalnoren.story.hybridapp;

import android.app.Activity;
import android.os.Handler;

import com.ralbetec.android.game.adapter.device.DeviceService;
import com.ralbetec.android.game.adapter.device.IDeviceServiceSend;
import com.ralbetec.android.game.adapter.device.ToastBean;
import com.ralbetec.android.util.GsonUtils;

import app.toast.ToastUtils;
import app.webframework.JsCallback;

public class ToastDeviceService extends DeviceService {
    private Handler handler;

    public ToastDeviceService(Activity activity, IDeviceServiceSend deviceServiceSend, int statusBarHeight, int navigationBarHeight) {
        super(activity, deviceServiceSend, statusBarHeight, navigationBarHeight);
        // The no-argument Handler binds to the Looper of the thread that constructs this object,
        // and toasts are posted to that thread.
        handler = new Handler();
    }

    /**
     * Fills in defaults in place. With neither duration nor durationCustom set, the bean becomes
     * short/0. With durationCustom 0, long maps to 1 and any other duration to 0, and a non-zero
     * durationCustom is left alone. Example: {"duration":"long"} ends as long/1.
     */
    private ToastBean convertToastBean(ToastBean toastBean) {
        if (toastBean.getDuration() == null && toastBean.getDurationCustom() == 0) {
            toastBean.setDuration("short");
            toastBean.setDurationCustom(0);
        } else {
            if (toastBean.getDurationCustom() == 0) {
                if (toastBean.getDuration().equals("short")) {
                    toastBean.setDurationCustom(0);
                } else if (toastBean.getDuration().equals("long")) {
                    toastBean.setDurationCustom(1);
                }else {
                    toastBean.setDurationCustom(0);
                }
            }

        }
        return toastBean;
    }

    @Override
    public void onMethodCall(String tag, String param, JsCallback callback) {
        if("showToast".equals(tag)) {
            ToastBean toastBean = GsonUtils.fromJson(param, ToastBean.class);
            handler.post(() -> postShowToast(toastBean));

            // The reply goes back immediately, before the posted toast is shown.
            callback.replyWith(null);
        }else {
            super.onMethodCall(tag, param, callback);
        }
    }

    private void postShowToast(ToastBean toastBean) {
        ToastBean _toastBean = convertToastBean(toastBean);
        if(_toastBean == null) {
            return;
        }
        String duration = _toastBean.getDuration();
        if (duration == null) {
            return;
        }
        // Only short and long display anything. Any other duration string, or a null duration with
        // a non-zero durationCustom, shows nothing.
        switch (duration) {
            case "short":
                ToastUtils.showShortToast(_toastBean.getContent());
                break;
            case "long":
                ToastUtils.showLongToast(_toastBean.getContent());
                break;
            default:
                break;
        }
    }
}

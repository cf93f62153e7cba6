/*
 * Shows short, horizontally centred toasts built on the custom toast_layout view and its
 * tv_message text. createToast returns a new, unshown Toast for the caller to show. The show
 * overloads instead reuse one static Toast created lazily by initView and give it a freshly
 * inflated view on each call.
 */
package com.bytedance.auto.lite.base.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.auto.lite.base.R;

public final class ToastUtils {
    private static TextView mTv;
    private static Toast mToast;

    public static Toast createToast(String text) {
        LayoutInflater inflater = LayoutInflater.from(AndroidUtils.getAppContext());
        View view = inflater.inflate(R.layout.toast_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_message);
        tv.setText(text);
        Toast toast = Toast.makeText(AndroidUtils.getAppContext(), "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);

        return toast;
    }

    private static void initView() {
        if (mToast == null) {
            mToast = Toast.makeText(AndroidUtils.getAppContext(), "", Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        LayoutInflater inflater = LayoutInflater.from(AndroidUtils.getAppContext());
        View view = inflater.inflate(R.layout.toast_layout, null);
        // mTv is reset on every call to the text view just attached, so show must call initView
        // before setText, or the text would land on a detached view.
        mTv = (TextView) view.findViewById(R.id.tv_message);
        mToast.setView(view);
    }

    public static void show(int resId) {
        initView();
        mTv.setText(resId);
        mToast.show();
    }

    public static void show(String text) {
        initView();
        mTv.setText(text);
        mToast.show();
    }
}

package com.ralbetec.jalnoren.android.push;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.businessconfig.interfaces.PushListener;
import com.ralbetec.jalnoren.android.push.bean.PushPopupBean;
import com.ralbetec.jalnoren.android.push.provider.PushProviderManager;

/**
 * The push page (route /push/popup, and the action "&lt;package&gt;.push.view" of a push notification): a
 * push message that came while the app was in front shows here as a popup whose action opens its target;
 * one whose notification the user tapped opens its target at once.
 */
public class PushPopupActivity extends AppCompatActivity implements PushListener {
    public static final String EXTRA_MSG = "push_popup_activity_msg";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushPopupBean bean = (PushPopupBean) getIntent().getSerializableExtra(EXTRA_MSG);
        if (bean == null) {
            finish();
            return;
        }
        if (bean.isFromNotification()) {
            open(bean);
            return;
        }
        setContentView(R.layout.push_activity_popup);
        ((TextView) findViewById(R.id.push_popup_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.push_popup_description)).setText(bean.getDescription());
        findViewById(R.id.push_popup_action).setOnClickListener(v -> open(bean));
        findViewById(R.id.push_popup_cancel).setOnClickListener(v -> finish());
    }

    /** Hands the message's action to the app (IPushProvider.onPushClick), which opens its page. */
    private void open(PushPopupBean bean) {
        PushProviderManager.getInstance().getPushProvider().onPushClick(bean.getUrlAction());
        finish();
    }

    @Override
    public void transparentPushPopup() {
        findViewById(R.id.push_popup_root).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void hidePushPopupContent() {
        findViewById(R.id.push_popup_content).setVisibility(View.INVISIBLE);
    }

    @Override
    public void finishPushPopupActivity() {
        finish();
    }
}

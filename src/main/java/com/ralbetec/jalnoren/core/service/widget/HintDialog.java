/*
 * Shows a one-message dialog with a single confirm button. It can use a translucent background,
 * and when fullScreen is set it fills the window in landscape and is shifted horizontally once its
 * layout has been measured. onCreate applies the window attributes before inflating the views,
 * because the posted positioning step reuses the window and layout parameters stored by the first
 * step. Confirming calls the callback's onConfirm and then dismiss, and dismiss always reports
 * onCancel, so a confirm produces both callbacks in that order.
 */
package com.ralbetec.jalnoren.core.service.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.story.modulebase.R;

public class HintDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView titleView;
    private Button sureButton;
    private String content;
    private HintDialogCallback callback;
    /**
     * When true, the content is rendered through Html.fromHtml instead of being set as plain text.
     */
    private Boolean htmlEnabled = false;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private boolean transparent;
    private boolean fullScreen;

    public HintDialog(Context context, String content, HintDialogCallback callback) {
        super(context, R.style.common_flow_check_dialog);
        this.context = context;
        this.content = content;
        this.callback = callback;
        transparent = false;
        fullScreen = false;
    }

    public HintDialog(Context context, String content, boolean transparent, boolean fullScreen, HintDialogCallback callback) {
        // Transparent picks a separate dialog theme here and a translucent background drawable in
        // initViews.
        super(context, transparent ? R.style.common_flow_check_dialog_transparent : R.style.common_flow_check_dialog);
        this.context = context;
        this.content = content;
        this.callback = callback;
        this.transparent = transparent;
        this.fullScreen = fullScreen;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowParams();
        initViews();
    }


    private void applyWindowParams() {
        int ori = context.getResources().getConfiguration().orientation;
        window = getWindow();
        if (null != window) {
            layoutParams = window.getAttributes();
            // Only landscape combined with fullScreen stretches the window to match parent and
            // anchors it to the right; otherwise the theme's size and gravity stay as they are.
            if (Configuration.ORIENTATION_LANDSCAPE == ori && fullScreen) {
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            // Opacity is forced to fully opaque in every case.
            layoutParams.alpha = 1.0f;
            window.setAttributes(layoutParams);
        }
    }

    private void initViews() {
        setContentView(R.layout.common_hint_dialog);
        titleView = (TextView) findViewById(R.id.hint_tv_title);
        sureButton = (Button) findViewById(R.id.hint_btn_sure);

        if (htmlEnabled) {
            titleView.setText(Html.fromHtml(content));
        } else {
            titleView.setText(content);
        }
        sureButton.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_layout);
        layout.setBackgroundResource(transparent ? R.drawable.common_hint_dialog_bg_trans : R.drawable.common_hint_dialog_bg);

        //设置弹窗位置
        layout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so that getWidth returns the measured width. The content is
                // centred within 75% of the screen width: a 2000 px screen gives maxWidth 1500,
                // and a 900 px layout gives x = (1500 - 900) / 2 = 300. The check only looks at
                // fullScreen, so this also runs in portrait.
                if (fullScreen && layoutParams != null) {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    float maxWidth = (metrics.widthPixels) * 0.75f;
                    float leftSpace = (maxWidth - layout.getWidth()) / 2;
                    layoutParams.x = (int) leftSpace;
                    layoutParams.y = 0;
                    window.setAttributes(layoutParams);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Without a callback the click is ignored, so the button then does not close the dialog.
        if (view == sureButton && callback != null) {
            callback.onConfirm();
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Confirming routes through here, so onCancel follows onConfirm on every confirm as well
        // as on back press or outside touch.
        super.dismiss();
        if (null != callback) {
            callback.onCancel();
        }
    }

    public interface HintDialogCallback {
        void onConfirm();

        void onCancel();
    }
}

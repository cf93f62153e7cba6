/*
 * Shows a single confirmation dialog inside an activity whose toolbar is hidden. The dialog's text
 * and outside-touch behaviour come from intent extras. Confirming with the command
 * "music_check_pass_net" records in SettingManager that the net check passed and then navigates
 * through AudioRouter. Any dismissal finishes the activity, so it lasts only as long as the
 * dialog.
 */
package com.ralbetec.jalnoren.android.audio.parentcheck;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralbetec.jalnoren.android.audio.R;
import com.ralbetec.jalnoren.android.audio.router.AudioRouter;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.ralbetec.jalnoren.core.service.widget.dialog.AudioConfirmDialog;
import com.ralbetec.jalnoren.core.service.widget.dialog.AudioConfirmDialogListener;

/**
 * 审核弹窗
 */
public class ParentCheckDialogActivity extends BaseActivity {
    private boolean canceledOnTouchOutside;
    private String warning;
    private String remarks;
    private String checkPassCommand;
    private AudioConfirmDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_activity_parent_check_dialog;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        mToolbar.setVisibility(View.GONE);
        canceledOnTouchOutside = getIntent().getBooleanExtra("bundle_key_is_canceled_on_touch_outside", false);
        // Missing string extras become "", so the dialog never receives null text and the command
        // check simply fails.
        warning = getIntent().getStringExtra("bundle_key_warning") == null ? "" : getIntent().getStringExtra("bundle_key_warning");
        remarks = getIntent().getStringExtra("bundle_key_remarks") == null ? "" : getIntent().getStringExtra("bundle_key_remarks");
        checkPassCommand = getIntent().getStringExtra("bundle_key_check_pass_command") == null ? "" : getIntent().getStringExtra("bundle_key_check_pass_command");
        dialog = new AudioConfirmDialog(this, new AudioConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Any other command, including the default "", makes confirm do nothing here.
                if (TextUtils.equals("music_check_pass_net", checkPassCommand)) {
                    SettingManager.getInstance().setNetCheckPassed(true);
                    AudioRouter.navigate(mActivity);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onNeutral() {

            }

            @Override
            public void onDismissed() {

            }
        }, canceledOnTouchOutside, warning, remarks);
        // However the dialog is dismissed, the activity finishes along with it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // Shown only after the dismiss listener is set, so no dismissal can be missed.
        dialog.show();
    }
}

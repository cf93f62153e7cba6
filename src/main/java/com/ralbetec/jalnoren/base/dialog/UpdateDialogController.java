/*
 * Queues the update or gray-release prompt with StoryDialogManager and shows it when that manager
 * calls display. register adds the controller only if DialogManager allows one of the two prompts.
 * display prefers update over gray release, and hands DialogManager a listener that builds the
 * real dialog if the activity is still alive. Each path ends in release, which takes the
 * controller off the queue and drops the activity reference. For a dialog that was shown, release
 * runs when its handler gets onPlayChanged.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2;

import logging.Logger2;
import app.update.UpdateHandler;
import app.update.UpdateHandlerWithUrl;
import app.config3.OnDialogListener;
import dialog2.DialogManager;

import java.lang.ref.WeakReference;

/*更新弹窗控制器*/
public class UpdateDialogController implements BaseDialog2 {

    private static final String TAG = "l";

    /**
     * A weak reference, so the queued controller does not keep the activity alive. release clears
     * it and sets it to null, and after that display does nothing but release again.
     */
    private WeakReference<FragmentActivity> activityRef;

    public UpdateDialogController(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void release(){
        StoryDialogManager.Companion.getInstance().removeDialog(this);
        if(activityRef!=null){
            activityRef.clear();
            activityRef = null;
        }
    }

    public void register(){
        Logger2.debug(TAG,"=======版本更新弹窗条件====== "+
                (DialogManager.getInstance().canShowUpdateDialog()||DialogManager.getInstance().canShowGrayDialog()));
        if(DialogManager.getInstance().canShowUpdateDialog()||DialogManager.getInstance().canShowGrayDialog()) {
            StoryDialogManager.Companion.getInstance().addDialog(this);
        }
    }

    @Override
    public void display() {
        if (activityRef == null || activityRef.get() == null) {
            Logger2.debug(TAG, "============= activity不能为空");
            release();
            return;
        }
        FragmentActivity fragmentActivity = activityRef.get();
        // Update takes precedence over gray release. If neither may show, the controller leaves
        // the queue.
        if (DialogManager.getInstance().canShowUpdateDialog()) {
            DialogManager.getInstance().showUpdateDialog(fragmentActivity, new OnDialogListener() {
                @Override
                public void onShowDialog(int showFrom) {
                    // The activity may have been destroyed between the request and this callback.
                    // In that case nothing is shown and the controller just leaves the queue.
                    if (ActivityUtils.isActivityAlive(fragmentActivity)) {
                        Logger2.debug("UpdateStoryDialogHelper->", "============= update");
                        UpdateHandlerWithUrl handler = new UpdateUrlCallback(fragmentActivity);
                        UpdateDialogHelper.showUpdate(fragmentActivity, handler);
                    } else {
                        release();
                    }
                }
            });
        } else if (DialogManager.getInstance().canShowGrayDialog()) {

            /*显示弹窗*/
            DialogManager.getInstance().showGrayDialog(fragmentActivity, new OnDialogListener() {
                @Override
                public void onShowDialog(int showFrom) {
                    if (ActivityUtils.isActivityAlive(fragmentActivity)) {
                        Logger2.debug("UpdateStoryDialogHelper->", "============= gray");
                        // This handler releases the controller when the dialog reports
                        // onPlayChanged, which UpdateDialog does on every dismissal.
                        UpdateDialogHelper.showGrayRelease(fragmentActivity.getSupportFragmentManager(), new UpdateHandler(fragmentActivity) {
                            @Override
                            public void onPlayChanged(boolean result) {
                                super.onPlayChanged(result);
                                release();
                            }
                        });
                    } else {
                        release();
                    }
                }
            });
        } else {
            release();
        }
    }

    @Override
    public void dismiss() {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Used on the update path. showUpdate's dialog calls onPlayChanged(false) when dismissed, and
     * this releases the controller after the parent's handling.
     */
    class UpdateUrlCallback extends UpdateHandlerWithUrl{

        public UpdateUrlCallback(Context context) {
            super(context);
        }

        @Override
        public void onPlayChanged(boolean result) {
            super.onPlayChanged(result);
            release();
        }
    }
}

/*
 * Builds and shows the app's update, gray-release and review prompts from server button configs.
 * create turns a sorted, filtered list of ServerButtonBean into DefaultDialogButtons for an
 * UpdateDialog. A click on one runs onButtonClick, which reports the action, stores any "don't
 * remind" choice, and may request a download URL whose result also reaches the PlayerListener
 * through onInfo. showGrayRelease uses this UpdateDialog path, while showUpdate builds a
 * CommonDialog through DialogBuilder with its own click handlers. Configs are read from BBConfig
 * at call time.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import common.KeyValueStore;
import logging.Logger2;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.story.base.R;
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.DialogBuilder;
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils;

import api.UpdateApi;
import app.rx.scheduler.RxSchedulers;
import app.imageviewer.SimpleViewerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config3.PlayerListener;

/*弹窗帮助类*/
public class UpdateDialogHelper {

    public static UpdateDialog create(Context context, String title, String message, int type, List<ServerButtonBean> buttons, PlayerListener callback, boolean hideVirtualKey){
        UpdateDialog dialog = new UpdateDialog();
        List<DialogButton> buttonList = new ArrayList<>();

        // Sorts the caller's list in place by sortIndex, highest first. Indices 1, 3, 2 become 3,
        // 2, 1, and equal indices keep their relative order because the sort is stable.
        Collections.sort(buttons, (serverButtonBean1, serverButtonBean2) -> {
            if(serverButtonBean1.getSortIndex()<serverButtonBean2.getSortIndex()){
                return 1;
            }else if(serverButtonBean1.getSortIndex()>serverButtonBean2.getSortIndex()){
                return -1;
            }else{
                return 0;
            }
        });

        // Types 1 and 3 keep entries whose isShow is exactly 1. Type 2 drops the two URL action
        // codes and keeps any isShow other than 0. Any other type gets no buttons, and the dialog
        // still has the maxButtons value of 0 set below, so only the two-text-button cap applies.
        switch (type) {
            case 1://更新弹窗
                for (ServerButtonBean bean : buttons) {
                    if (bean.getIsShow() == 1) {
                        buttonList.add(createButton(context, dialog, bean, callback));
                    }
                }
                break;
            case 2://灰度弹窗
                for (ServerButtonBean bean : buttons) {
                    if (bean.getActionCode().equals("TargertInnerURL")
                            || bean.getActionCode().equals("TargertOutURl")) {
                        continue;
                    }
                    if (bean.getIsShow() == 0) {//不显示
                        continue;
                    }
                    buttonList.add(createButton(context, dialog, bean, callback));
                }
                break;
            case 3://好评弹窗
                for (ServerButtonBean bean : buttons) {
                    if (bean.getIsShow() == 1) {
                        buttonList.add(createButton(context, dialog, bean, callback));
                    }
                }
                break;
        }

        dialog.setCallback(callback);
        dialog.setMessage(message);
        dialog.setTitle(title);
        dialog.addButtons(buttonList);
        dialog.setType(type);
        dialog.setHideVirtualKey(hideVirtualKey);
        dialog.setMaxButtons(0);
        return dialog;
    }

    /**
     * The update and comment actions use the three-argument constructor, which picks the
     * ..._dark_bg background, and every other action gets ..._light_bg. A MandatoryUpdate button
     * also marks the whole dialog as mandatory. The click lambda captures the bean, so the handler
     * reads the action and args directly from it.
     */
    private static DefaultDialogButton createButton(Context context, UpdateDialog dialog, ServerButtonBean bean, PlayerListener callback) {
        DefaultDialogButton button;
        if ("SoftUpdate".equals(bean.getActionCode())) {
            button = new DefaultDialogButton(context, bean.getButtonTitle(), bean.getActionCode());
        } else if ("MandatoryUpdate".equals(bean.getActionCode())) {
            dialog.setMandatory(true);
            button = new DefaultDialogButton(context, bean.getButtonTitle(), bean.getActionCode());
        } else if ("TargetComment".equals(bean.getActionCode())) {
            button = new DefaultDialogButton(context, bean.getButtonTitle(), bean.getActionCode());
        } else {
            button = new DefaultDialogButton(context, bean.getButtonTitle(), bean.getActionCode(), false);
        }
        button.setOnClick(v -> onButtonClick(bean, context, callback, dialog, v));
        return button;
    }

    //请求软件下载地址，结果回调给callback
    @SuppressLint("CheckResult")
    private static void fetchDownloadUrl(String actionCode, String softCode, String softType, PlayerListener callback ){
        // Without a soft code no request is made, and the callback is never told.
        if(TextUtils.isEmpty(softCode)){
            return;
        }
        // Both subscription and delivery use RxSchedulers.io(), so the success and failure
        // handlers run on that scheduler rather than being moved back to the calling thread.
        new UpdateApi().getSoftUpdate(softCode).subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io()).subscribe(response -> onDownloadUrlSuccess(callback, actionCode, softType, response), throwable -> onDownloadUrlFailure(callback, actionCode, throwable));
    }

    //动作回调处理
    private static void updateRemindState(int type, String actionCode, String softCode, String softType, PlayerListener callback) {
        // The bean's arg1 arrives here as softCode and arg2 as softType. Update actions in types 1
        // and 2 fetch a download URL, and NoRemind stores false under a key chosen by type. Type 3
        // stores the same flag for both TargetComment and NoRemind. Any other pairing does
        // nothing.
        switch (type) {
            case 1:
                switch (actionCode) {
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        //软件更新 请求下载接口
                        fetchDownloadUrl(actionCode,softCode, softType, callback);
                        break;
                    case "NoRemind":
                        //以后提醒
                        KeyValueStore.getInstance("appGlobalConfig").put("SoftUpdateIsRemind", false);
                        break;
                }
                break;
            case 2:
                switch (actionCode) {
                    case "SoftUpdate":
                    case "MandatoryUpdate":
                        //软件更新 请求下载接口
                        fetchDownloadUrl(actionCode, softCode, softType, callback);
                        break;
                    case "NoRemind":
                        //以后提醒
                        KeyValueStore.getInstance("appGlobalConfig").put("grayReleaseIsRemind", false);
                        break;
                }
                break;
            case 3:
                switch (actionCode) {
                    case "TargetComment":
                    case "NoRemind":
                        //好评 点下次也不再提醒
                        KeyValueStore.getInstance("appGlobalConfig").put("marketCommentIsRemind", false);
                        break;
                }
                break;
        }
    }

    /**
     * Update actions are left out here because their result reaches the callback later, through
     * onInfo from the download request.
     */
    private static boolean needsCallback(ServerButtonBean bean, PlayerListener callback) {
        return callback != null
                && !bean.getActionCode().equals("SoftUpdate")
                && !bean.getActionCode().equals("MandatoryUpdate");
    }

    private static void onButtonClick(ServerButtonBean bean, Context context, PlayerListener callback,
                                      UpdateDialog dialog, View view) {
        // Update actions need a network connection. Offline, only a toast appears and the dialog
        // stays open. Otherwise the action is reported with arg1, arg2 and an empty fourth value,
        // the remind state is stored, and confirmed is set before dismissing so that onDismiss
        // reports onPlayChanged(true).
        if(bean.getActionCode().equals("SoftUpdate")
                ||bean.getActionCode().equals("MandatoryUpdate")){
            if(!NetworkUtils.isConnected(context)){
                ToastUtil.showToast(context, context.getString(R.string.common_no_net));
                return;
            }
        }
        if (needsCallback(bean, callback)) {
            callback.onInfo(bean.getActionCode(), bean.getArg1(), bean.getArg2(), "");
        }
        updateRemindState(dialog.getType(), bean.getActionCode(), bean.getArg1(), bean.getArg2(), callback);
        dialog.setConfirmed(true);
        dialog.dismissAllowingStateLoss();
    }

    private static void onDownloadUrlSuccess(PlayerListener callback, String actionCode, String softType, ApiResponse response) throws Exception {
        Logger2.info("Config", " soft onSuccess = "+GsonUtils.toJson(response));
        if(callback==null){
            return;
        }
        // A null data field and a failed request both report the action with three empty strings,
        // so an empty second argument means no URL. Otherwise the data is cast to SoftUpdateBean,
        // and its download URL, the softType and its channel code are passed on.
        if (response.getData()==null) {
            callback.onInfo(actionCode, "", "", "");
        }else{
            callback.onInfo(actionCode,((SoftUpdateBean)response.getData()).getDownLoUrl(),softType, ((SoftUpdateBean)response.getData()).getChannelCode());
        }
    }

    private static void onDownloadUrlFailure(PlayerListener callback, String actionCode, Throwable e) throws Exception {
        Logger2.info("Config", " soft onFailure = "+e.getMessage());
        if(callback==null){
            return;
        }
        callback.onInfo(actionCode, "", "", "");
    }

    private static void onMandatoryClick(Context context, ServerButtonBean bean, PlayerListener callback, CommonDialog commonDialog) {
        // Offline gives a toast and missing args stop silently. Neither this path nor a successful
        // request dismisses the CommonDialog, which showUpdate made non-cancelable for this
        // button.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showToast(context, context.getString(R.string.common_no_net));
            return;
        }
        if (bean.getArg1()==null||bean.getArg2()==null) {
            return;
        }
        fetchDownloadUrl(bean.getActionCode(), bean.getArg1(), bean.getArg2(), callback);
    }

    private static void onSoftUpdateClick(ServerButtonBean bean, PlayerListener callback, CommonDialog commonDialog) {

        // Unlike the mandatory path, this one always dismisses, whether or not the args allowed a
        // request.
        if(bean.getArg1()!=null&&bean.getArg2()!=null){
            fetchDownloadUrl(bean.getActionCode(), bean.getArg1(), bean.getArg2(), callback);
        }
        commonDialog.dismiss();

    }

    private static void onNoRemindClick(String actionCode, CommonDialog commonDialog) {
        // CloseDialog only dismisses, while NoRemind also turns off the soft-update reminder.
        if(actionCode.equals("NoRemind")){
            KeyValueStore.getInstance("appGlobalConfig").put("SoftUpdateIsRemind", false);
        }
        commonDialog.dismiss();
    }

    /*显示弹窗（加了一些处理）*/
    private static UpdateDialog showDialog(FragmentManager fragmentManager, String title, String message, int type, List<ServerButtonBean> buttons,
                                         PlayerListener callback, boolean hideVirtualKey) {
        // Returns null when there is no FragmentManager; otherwise it returns the dialog that was
        // just shown.
        if (fragmentManager == null) {
            return null;
        }
        // The application context is used for the button drawables, the network checks and the
        // toasts.
        UpdateDialog dialog = create(BaseApplication.getContext(), title, message, type, buttons, callback, hideVirtualKey);
        // The tag depends on the type: 1 gives DIALOG_UPDATE, 2 gives DIALOG_GRAY, 3 gives
        // DIALOG_COMMENT, and any other type stays DIALOG.
        String dialogTag = "DIALOG";
        switch (type) {
            case 1:
                dialogTag += "_UPDATE";
                break;
            case 2:
                dialogTag += "_GRAY";
                break;
            case 3:
                dialogTag += "_COMMENT";
                break;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A dialog already shown under the same tag is dismissed and removed first, so the new one
        // replaces it.
        UpdateDialog fragment = (UpdateDialog) fragmentManager.findFragmentByTag(dialogTag);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
            fragmentTransaction.remove(fragment).commitAllowingStateLoss();
        }
        dialog.show(fragmentManager, dialogTag);
        // Runs the queued add right away, so the fragment is attached before this method returns.
        fragmentManager.executePendingTransactions();
        return dialog;
    }

    /*显示灰度更新弹窗*/
    public static UpdateDialog showGrayRelease(FragmentManager fragmentManager, PlayerListener callback){
        UpdateConfigBean grayBean = BBConfig.getInstance().getGrayReleaseConfig();
        // Gray release is type 2 and passes false, so the virtual keys are not hidden.
        return showDialog(fragmentManager, grayBean.getUpdateTitle(),grayBean.getUpdateContent(),2,grayBean.getButtonList(),callback,false);
    }

    /*显示更新弹窗*/
    public static void showUpdate(Context context,PlayerListener callback) {
        UpdateConfigBean updateConfigBean = BBConfig.getInstance().getUpdateConfig();
        // The dismiss listener calls callback.onPlayChanged(false) whichever button was used, so
        // callback must not be null here.
        DialogBuilder<CommonDialog> dialogBuilder = DialogUtils.createDialogBuilder(context).setIcon(R.drawable.selsaria_ic_dialog_update).setTitle(updateConfigBean.getUpdateTitle()).setSubtitle(updateConfigBean.getLastVersion()).setMessage(updateConfigBean.getUpdateContent()).setCallback(new SimpleViewerListener() {
            @Override
            public void onDismiss() {
                super.onDismiss();
                callback.onPlayChanged(false);
            }
        });

        // Entries are read in list order, without the sortIndex sort that create applies.
        for (ServerButtonBean bean : updateConfigBean.getButtonList()) {
            String actionCode = bean.getActionCode();
            Boolean isShow = bean.getIsShow() == 1;
            switch (actionCode) {
                case "MandatoryUpdate"://强制更新
                    if (isShow) {
                        // A visible mandatory button sets an empty second button, makes the dialog
                        // non-cancelable and adds a fixed bottom note.
                        dialogBuilder.setFirstButton(bean.getButtonTitle(), commonDialog -> onMandatoryClick(context, bean, callback, commonDialog)).setSecondButton("", null).setCancelable(false).setBottomText("升级版本，才能继续使用哦～");
                    }
                    break;
                case "SoftUpdate"://非强更
                    if (isShow) {
                        // When offline, a visible soft-update entry shows a toast and ends the
                        // method before display. No dialog appears, and the dismiss callback never
                        // runs.
                        if (!NetworkUtils.isConnected(context)) {
                            ToastUtil.showToast(context, context.getString(R.string.common_no_net));
                            return;
                        }
                        dialogBuilder.setFirstButton(bean.getButtonTitle(), commonDialog -> onSoftUpdateClick(bean, callback, commonDialog));
                        dialogBuilder.setCancelable(true);
                    }
                    break;
                case "CloseDialog"://关闭
                case "NoRemind"://以后提醒
                    if (isShow) {
                        dialogBuilder.setSecondButton(bean.getButtonTitle(), commonDialog -> onNoRemindClick(actionCode, commonDialog));
                    }
                    break;
            }
        }
        dialogBuilder.display();
    }
}

/*
 * Builds and runs a settings screen: setupItems fills a RecyclerView adapter with SettingInfoItem
 * rows whose Bundle carries an action code, and a tap on a row's child view passes a click
 * throttle into handleItemAction, which routes the code to its handler. Login changes arrive over
 * EventBus, registered in initView and unregistered in onDestroy, and a LoginEvent rebuilds the
 * list so the account rows appear or vanish. Config requests from loadData and from the version
 * row feed refreshVersionState, which sets isLatestVersion; checkVersionUpdate reads that flag and
 * uses checkingUpdate to keep a second request from starting while one runs.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.android.base.ServiceManager;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.android.story.setting.provider.SettingFormAdapter;
import com.ralbetec.jalnoren.android.story.setting.utils.JoinUsHelper;
import com.ralbetec.jalnoren.base.analysis.ActivationReporter;
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper;
import com.ralbetec.jalnoren.base.dialog.UpdateDialogHelper;
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog;
import com.ralbetec.jalnoren.base.utils.MarketUtils;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.listen.R;
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils;
import com.ralbetec.ccc.ui.base.widget.dialog.TextDialogContent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import navigation.AccountHelper;
import com.ralbetec.android.util.AppUtils;
import player.events.LoginState;
import dialog.ConfirmListener;
import dialog2.DialogManager;
import app.config3.OnDialogListener;
import app.config3.VersionCallback;
import logging.Logger2;
import events.LoginEvent;
import com.alibaba.android.arouter.launcher.ARouter;
import app.keys.ClickThrottle;
import app.update.UpdateHandler;
import app.update.UpdateHandlerWithUrl;
import dialog.DialogCallbacks;
import web.WebPageOpener;

public class StorySettingFragment extends BaseFragment {

    private RecyclerView formList;
    private SettingFormAdapter formAdapter;
    /**
     * Written only by updateVersionState; it starts false, so until a config request finishes, a
     * version-update tap goes on past this check to the network check.
     */
    private boolean isLatestVersion = false;
    /**
     * True from the moment checkVersionUpdate starts a request until its onError or onSuccess
     * callback runs; while true, further taps only show the in-progress toast.
     */
    private boolean checkingUpdate = false;
    private boolean loggedIn;
    private boolean unusedFlag = false;

    /**
     * Routes a row by the string stored under "action" in its extras. A missing key reads as an
     * empty string, which matches no case, and any unknown code falls through with no effect. For
     * example, the version row built in setupItems carries "12" and reaches checkVersionUpdate.
     */
    private void handleItemAction(SettingInfoItem item, View view) {
        if (item == null || item.extras == null) {
            return;
        }
        Bundle extras = item.extras;
        String action = extras.getString("action", "");
        switch (action) {
            case "8":
                openPrivacyPolicy();
                return;
            case "9":
                onServiceTerms();
                return;
            case "10":
                onAccountAction();
                return;
            case "11":
                onUserAgreement();
                return;
            case "12":
                checkVersionUpdate();
                return;
            case "13":
                openAboutUs();
                return;
            case "14":
                rateUs();
                return;
            case "15":
                joinUs();
                return;
            case "16":
                onLogoutClick();
                return;
            case "17":
                onParentVerifyClick(view);
                return;
            case "18":
                openThirdPartyInfo();
                return;
            case "27":
                openMall();
                return;
        }
    }

    /**
     * Drops the tap when the throttle reports a call too soon after the previous one; otherwise it
     * looks up the row at the adapter position and dispatches it, and a null item is ignored by
     * handleItemAction.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (app.toast.ClickThrottle.isCalledTooQuickly()) {
            return;
        }
        handleItemAction(formAdapter.getItem(position), view);
    }

    /**
     * First-button handler of the confirmation built in onLogoutClick; after the account is logged
     * out the list is scrolled back to its first row.
     */
    private void onLogoutConfirmed(CommonDialog dialog) {
        dialog.dismiss();
        AccountHelper.AccountState.Companion.logoutAccount();
        formList.scrollToPosition(0);
    }

    /**
     * First-button handler of the dialog from showLogoutDialog. Offline, it shows a toast and
     * leaves the dialog open so the user can retry; online, it opens account deletion for the
     * current user's email and only then closes the dialog.
     */
    private void unbindAccount(CommonDialog dialog) {
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.showShortToast(getActivity(), R.string.common_no_net);
        } else {
            AccountHelper.Companion.openAccountDeletion(AccountHelper.AccountState.Companion.getUserBean().getEmail());
            dialog.dismiss();
        }
    }

    /**
     * Does nothing when the configured mall URL is null or empty, or when no web page opener is
     * available; the activation report is sent only after the open call.
     */
    private void openMall() {
        String mallUrl = GlobalConfigDataHelper.Companion.getInstance().getShopMallUrl();
        if (!TextUtils.isEmpty(mallUrl)) {
            WebPageOpener webOpener = ServiceManager.getWebPageOpener();
            if (webOpener != null) {
                webOpener.open(mallUrl, "奇妙商城", true);
                ActivationReporter.viewActivating("奇妙商城页");
            }
        }
    }

    /**
     * Returns early when the fragment has no context or the device is offline, so isLatestVersion
     * keeps its previous value. Otherwise it reads both configs now, on the calling thread, and
     * passes them through a one-item Observable subscribed on the io scheduler and observed on the
     * main thread, so updateVersionState writes the flag on the main thread.
     */
    private void refreshVersionState() {
        if (getContext() == null || !NetworkUtils.isConnected(mActivity)) {
            return;
        }
        Drawable newVersionIcon = ContextCompat.getDrawable(getContext(), R.drawable.story_setting_new_version);
        newVersionIcon.setBounds(0, 0, newVersionIcon.getMinimumWidth(), newVersionIcon.getMinimumHeight());
        UpdateConfigBean updateConfig = BBConfig.getInstance().getUpdateConfig();
        GrayReleaseConfigBean grayReleaseConfig = BBConfig.getInstance().getGrayReleaseConfig();
        Observable.just(Integer.valueOf(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> updateVersionState(updateConfig, grayReleaseConfig, integer));
    }

    // The app is up to date when the highest target version of the update and gray-release configs
    // does not exceed the installed version.
    private void updateVersionState(UpdateConfigBean updateConfig, GrayReleaseConfigBean grayReleaseConfig, Integer integer) throws Exception {
        // A null update config counts as target version 0.
        int targetUpdateVersion;
        if (updateConfig != null) {
            targetUpdateVersion = updateConfig.getTargetUpdateVersion();
        } else {
            targetUpdateVersion = 0;
        }
        // The gray target replaces the update target only when it is higher. Example: update
        // target 120, gray target 125, installed 124 gives 125 > 124, so isLatestVersion becomes
        // false.
        if (grayReleaseConfig != null && targetUpdateVersion < grayReleaseConfig.getTargetUpdateVersion()) {
            targetUpdateVersion = grayReleaseConfig.getTargetUpdateVersion();
        }
        // With both configs null the target stays 0, so any installed version code of 0 or more
        // counts as latest.
        isLatestVersion = targetUpdateVersion <= AppUtils.getAppVersionCode();
    }

    /**
     * Rebuilds the whole row list and replaces the adapter's data, so it can run again on each
     * login change. Rows appear in the order added; viewType 3 rows are labelled items with an
     * action code, and the logout and parent-verify rows are added only when loggedIn is true.
     */
    private void setupItems(boolean loggedIn) {
        List<SettingInfoItem> settingInfoList = new ArrayList<>();

        // One divider object is reused at every separator position; it has no extras, so a tap on
        // it is ignored by handleItemAction.
        SettingInfoItem divider = new SettingInfoItem();
        divider.viewType = 1;
        settingInfoList.add(divider);

        SettingInfoItem privacyPolicy = new SettingInfoItem();
        privacyPolicy.viewType = 3;
        privacyPolicy.name = getString(R.string.new_setting_privacy_policy);
        Bundle extras = new Bundle();
        extras.putString("action", "8");
        privacyPolicy.extras = extras;
        privacyPolicy.order = 1;
        settingInfoList.add(privacyPolicy);

        SettingInfoItem thirdPartyInfo = new SettingInfoItem();
        thirdPartyInfo.viewType = 3;
        thirdPartyInfo.name = getString(R.string.new_setting_thirdparty_information_user_protocol);
        Bundle thirdPartyExtras = new Bundle();
        thirdPartyExtras.putString("action", "18");
        thirdPartyInfo.extras = thirdPartyExtras;
        thirdPartyInfo.order = 2;
        settingInfoList.add(thirdPartyInfo);

        settingInfoList.add(divider);

        SettingInfoItem versionUpdate = new SettingInfoItem();
        versionUpdate.viewType = 3;
        versionUpdate.name = getString(R.string.new_setting_version_update);
        Bundle updateExtras = new Bundle();
        updateExtras.putString("action", "12");
        versionUpdate.extras = updateExtras;
        versionUpdate.order = 1;
        settingInfoList.add(versionUpdate);

        SettingInfoItem aboutUs = new SettingInfoItem();
        aboutUs.viewType = 3;
        aboutUs.name = getString(R.string.new_setting_about_us);
        Bundle aboutExtras = new Bundle();
        aboutExtras.putString("action", "13");
        aboutUs.extras = aboutExtras;
        settingInfoList.add(aboutUs);

        SettingInfoItem rateUs = new SettingInfoItem();
        rateUs.viewType = 3;
        rateUs.name = getString(R.string.new_setting_encourage_us);
        Bundle rateExtras = new Bundle();
        rateExtras.putString("action", "14");
        rateUs.extras = rateExtras;
        rateUs.order = 2;
        settingInfoList.add(rateUs);

        if (loggedIn) {
            settingInfoList.add(divider);

            SettingInfoItem logout = new SettingInfoItem();
            logout.viewType = 3;
            logout.name = getString(R.string.new_setting_logout);
            Bundle logoutExtras = new Bundle();
            logoutExtras.putString("action", "16");
            logout.extras = logoutExtras;
            // Only the logout row sets its own text color.
            logout.textColor = "#FF522D";
            logout.order = 3;
            settingInfoList.add(logout);

            // This viewType 7 row has no name; its code "17" leads to onParentVerifyClick, the
            // only handler that receives the tapped view.
            SettingInfoItem parentVerify = new SettingInfoItem();
            parentVerify.viewType = 7;
            Bundle parentVerifyExtras = new Bundle();
            parentVerifyExtras.putString("action", "17");
            parentVerify.extras = parentVerifyExtras;
            settingInfoList.add(parentVerify);
        }

        formAdapter.setNewData(settingInfoList);
    }

    /**
     * Account-deletion dialog, reached from onParentVerifyClick once parent confirmation succeeds.
     * Touching outside does not close it; the first button runs unbindAccount, which keeps the
     * dialog open when offline, and the second only closes it.
     */
    private void showLogoutDialog() {
        DialogUtils.createDialogBuilder(getContext()).useStoryAlertStyle().setCancelable(true).setIcon(R.drawable.common_unbind_dialog_head).setDismissOnTouchOutside(false).setMessage(getString(R.string.account_login_off_tips, "邮箱")).setFirstButton("注销", dialog -> unbindAccount(dialog)).setSecondButton("取消", dialog -> dismissCancel(dialog)).display();
    }

    /**
     * A connection is required before the confirm dialog is shown; only the confirm button calls
     * JoinUsHelper, while cancel does nothing.
     */
    public void joinUs() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
            return;
        }
        String msg = getString(R.string.setting_join_us_tip);
        new StoryBaseDialog(mActivity, "取消", "确定", msg, new ConfirmListener() {
            @Override
            public void confirmClick() {
                JoinUsHelper.joinUs(StorySettingFragment.this.mActivity);
            }

            @Override
            public void cancelClick() {
            }
        }, true, true, false, false, 0.8f).show();
    }

    /**
     * Navigates by ARouter path, so the target screen must be registered under this exact path.
     */
    public void openAboutUs() {
        ARouter.getInstance().build("/listen/setting/about_us").navigation();
    }

    public void rateUs() {
        if (ClickThrottle.isVeryFastClick()) {
            return;
        }
        MarketUtils.openAppMarket(mActivity);
    }

    /**
     * A logged-in user must first pass the parent confirmation dialog; only onConfirm with
     * verified true goes on to showLogoutDialog, while cancel and dismiss do nothing. A logged-out
     * user is sent to login instead, with an empty bundle.
     */
    public void onParentVerifyClick(View view) {
        if (AccountHelper.AccountState.Companion.isLoggedIn()) {
            DialogCallbacks.show(mActivity, true, "请确认家长身份哦", "", new DialogCallbacks.DialogCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onConfirm(boolean verified) {
                    if (verified) {
                        StorySettingFragment.this.showLogoutDialog();
                    }
                }
            });
            return;
        }
        Bundle bundle = new Bundle();
        AccountHelper.Companion.openLoginForResult(bundle, -1, -1);
    }

    /**
     * Logged in: shows a confirmation whose first button calls onLogoutConfirmed and whose second
     * only closes it. Logged out: opens login instead.
     */
    public void onLogoutClick() {
        if (AccountHelper.AccountState.Companion.isLoggedIn()) {
            CommonDialog.CommonDialogBuilder builder = DialogUtils.createDialogBuilder(requireActivity()).useStoryCommonStyle();
            builder.enableKeepOnBackPress().useStoryAlertStyle().setContentProvider(new TextDialogContent(requireActivity(), builder)).setMessage("确定要退出登录？").setDismissOnTouchOutside(false).setCancelable(true).setIcon(R.drawable.common_unbind_dialog_head).setFirstButton(getString(R.string.ui_3c_common_back), dialog -> onLogoutConfirmed(dialog)).setSecondButton(getString(R.string.ui_3c_common_cancel), dialog -> dismissWithoutAction(dialog)).display();
            return;
        }
        Bundle bundle = new Bundle();
        AccountHelper.Companion.openLoginForResult(bundle, -1, -1);
    }

    /**
     * Checks run in this order: throttle, then connectivity, then login state; a logged-in user
     * goes to bind management and anyone else to login.
     */
    public void onAccountAction() {
        if (ClickThrottle.isVeryFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
        } else if (!AccountHelper.AccountState.Companion.isLoggedIn()) {
            Bundle bundle = new Bundle();
            AccountHelper.Companion.openLoginForResult(bundle, -1, -1);
        } else {
            AccountHelper.Companion.openBindManager(new Bundle());
        }
    }

    public void onUserAgreement() {
        if (ClickThrottle.isVeryFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
        } else {
            AccountHelper.Companion.openUserAgreement();
        }
    }

    /**
     * Opens the same user agreement as onUserAgreement, but skips the click throttle.
     */
    public void onServiceTerms() {
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
        } else {
            AccountHelper.Companion.openUserAgreement();
        }
    }

    @Override
    protected void bindEventListener() {
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_new_setting_fragment;
    }

    /**
     * Registers with EventBus before the list is built; onDestroy holds the matching unregister.
     * The first list follows the login state at creation time, and later changes come through
     * LoginEvent.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        formList = (RecyclerView) view.findViewById(R.id.rv_form_list);
        formAdapter = new SettingFormAdapter();
        formAdapter.bindToRecyclerView(formList);
        formAdapter.setOnItemChildClickListener((adapter, itemView, position) -> onItemChildClick(adapter, itemView, position));
        setupItems(AccountHelper.AccountState.Companion.isLoggedIn());
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Starts a background config request so that isLatestVersion can be set before the version row
     * is tapped.
     */
    @Override
    public void loadData() {
        requestConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may touch the adapter directly. A logout event also shows a
     * toast; in both cases the list is rebuilt from the event's flag, which adds or removes the
     * account rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (!event.isLogin()) {
            ToastUtils.showTextToast(getContext(), "帐号已退出");
        }
        setupItems(event.isLogin());
    }

    /**
     * When the state says logged out, it clears the local account and finishes the hosting
     * activity, which closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginState loginState) {
        Logger2.debug("AccountBindingActivity.onEventMainThread>>>");
        if (!loginState.isLogin()) {
            AccountHelper.AccountState.Companion.logoutAccount();
            requireActivity().finish();
        }
    }

    public void openPrivacyPolicy() {
        AccountHelper.Companion.openPrivacyPolicy();
    }

    public void openThirdPartyInfo() {
        if (ClickThrottle.isVeryFastClick()) {
            return;
        }
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
        } else {
            AccountHelper.Companion.openThirdPartyInfoSharingList();
        }
    }

    /**
     * Checks run in order: throttle, cached isLatestVersion flag, connectivity, then
     * checkingUpdate. Only the last branch starts a request; it shows the loading dialog and sets
     * checkingUpdate first, so a second tap during the request gets the in-progress toast instead
     * of a new request.
     */
    public void checkVersionUpdate() {
        if (ClickThrottle.isVeryFastClick()) {
            return;
        }
        if (isLatestVersion) {
            ToastUtils.showTextToast(getContext(), "已经是最新版本了～");
        } else if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net);
        } else if (!checkingUpdate) {
            dialogManager.show("正在检测更新...", false);
            checkingUpdate = true;
            BBConfig.getInstance().request(new VersionCallback() {
                @Override
                public void onError(String msg) {
                    // Both callbacks clear checkingUpdate first so a later tap can retry, then
                    // recompute isLatestVersion from the config now held and hide the loading
                    // dialog.
                    checkingUpdate = false;
                    refreshVersionState();
                    hideLoadingDialog();
                    if (ActivityUtils.isActivityAlive(getActivity())) {
                        // The toast is posted through runOnUiThread; it and the log line are
                        // skipped once the activity is gone.
                        getActivity().runOnUiThread(() -> showErrorToast(msg));
                        Logger2.error("ConfigFactory", "onError = " + msg);
                    }
                }

                // Network-related failures are shown with a friendly message instead of the raw error.
                private void showErrorToast(String msg) {
                    String result;
                    // Matching is by case-sensitive substring of the error text: a message such as
                    // "read timeout" contains "timeout" and gets the generic network text, while
                    // any other text is shown unchanged.
                    boolean isNet = msg.contains("interceptor") || msg.contains("returned null") || msg.contains("response data is null") || msg.contains("connection abort") || msg.contains("timeout") || msg.contains("data is null ") || msg.contains("closed");
                    if (isNet) {
                        result = "网络不给力，请检查网络设置";
                    } else {
                        result = msg;
                    }
                    ToastUtils.showTextToast(getContext(), result);
                }

                @Override
                public void onSuccess(Object obj) {
                    checkingUpdate = false;
                    refreshVersionState();
                    hideLoadingDialog();
                    // Both the update dialog and the gray-release dialog are requested from
                    // DialogManager, and each listener shows its dialog only if the activity is
                    // still alive when called back. The update path uses UpdateHandlerWithUrl; the
                    // gray path uses UpdateHandler with the support fragment manager.
                    DialogManager.getInstance().showUpdateDialog(getActivity(), new OnDialogListener() {
                        @Override
                        public void onShowDialog(int code) {
                            if (ActivityUtils.isActivityAlive(getActivity())) {
                                UpdateDialogHelper.showUpdate(getActivity(), new UpdateHandlerWithUrl(getContext()));
                            }
                        }
                    });
                    DialogManager.getInstance().showGrayDialog(getActivity(), new OnDialogListener() {
                        @Override
                        public void onShowDialog(int code) {
                            if (ActivityUtils.isActivityAlive(getActivity())) {
                                UpdateDialogHelper.showGrayRelease(getActivity().getSupportFragmentManager(), new UpdateHandler(getContext()));
                            }
                        }
                    });
                }

                @Override
                public void onVersionData(VerData verData) {
                    // Stores the returned version data in the shared GlobalConfigDataHelper
                    // instance.
                    GlobalConfigDataHelper.Companion.getInstance().setVerData(verData);
                }
            });
        } else {
            ToastUtils.showTextToast(getContext(), "检查更新中");
        }
    }

    /**
     * Silent config request from loadData: it shows no UI, ignores version data, and refreshes
     * isLatestVersion on both success and error so the flag follows whatever config BBConfig then
     * holds.
     */
    private void requestConfig() {
        BBConfig.getInstance().request(new VersionCallback() {
            @Override
            public void onVersionData(VerData verData) {
            }

            @Override
            public void onError(String msg) {
                refreshVersionState();
            }

            @Override
            public void onSuccess(Object obj) {
                refreshVersionState();
            }
        });
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setLoggedInWithMode(boolean loggedIn, int mode) {
        this.loggedIn = loggedIn;
    }

    /**
     * Second-button handlers for the logout and deletion dialogs; they only close the dialog.
     */
    private static void dismissWithoutAction(CommonDialog dialog) {
        dialog.dismiss();
    }

    private static void dismissCancel(CommonDialog dialog) {
        dialog.dismiss();
    }
}

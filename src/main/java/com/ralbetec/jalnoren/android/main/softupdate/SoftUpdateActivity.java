/*
 * Shows the self-update prompt for the running app and drives its APK download. initWidget binds
 * the views, removes any earlier download record for this package, reads the url, size and
 * isMandatoryUpdate intent extras, fills the size label and registers with EventBus. Tapping
 * update swaps the prompt for the progress layout and queues an APK task. DownloadRequest events
 * then move the progress bar, and once the task is FINISHED they install the file and close every
 * activity. The mandatory flag decides whether cancel, close and back can leave the page.
 */
package com.ralbetec.jalnoren.android.main.softupdate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.mvp.library.R;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;

import download.DownloadRequest;
import com.ralbetec.jalnoren.android.download.DownloadState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.install.ApkInstaller;
import app.install.ApkUtils;

import app.keys.ImmersiveHelper;
import app.keys.StatusBarUtils;


/**
 * 软件升级页面
 */
public class SoftUpdateActivity extends BaseActivity<SoftUpdateContract.Presenter, SoftUpdateContract.View> implements SoftUpdateContract.View {

    @Override
    protected SoftUpdateContract.Presenter initPresenter() {
        return new SoftUpdatePresenter();
    }

    ProgressBar progressBar;
    LinearLayout downloadLayout;
    LinearLayout promptLayout;
    TextView sizeText;
    TextView cancelButton;
    DownloadManager downloadManager;
    DownloadInfo downloadInfo;
    private String appTitle;
    private String packageName;
    private String url;
    private String size;
    private boolean isMandatoryUpdate;
    private long lastBackPressTime = 0;

    /**
     * Used by both the cancel and close buttons: on a mandatory update it only shows a toast and
     * the page stays open, otherwise the page finishes.
     */
    private void handleBackPress() {
        if (isMandatoryUpdate) {
            ToastUtils.show(context, getString(R.string.mandatory_update_prompt));
        } else {
            finish();
        }
    }

    /**
     * Two back presses within 2000 ms leave the app. Example: a press at t=10,000 shows the hint
     * and stores that time; a press at t=11,500 is 1,500 ms later, so it unregisters from EventBus
     * and finishes all activities. Since lastBackPressTime starts at 0, the first press always
     * shows the hint.
     */
    private void handleDoubleBackExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showToast(this, getString(R.string.exit_twice));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            EventBus.getDefault().unregister(this);
            BaseApplication.finishAllActivity();
        }
    }


    /**
     * Also sets the downloadManager field that the update button and showGetSoftUpdateResult use
     * later, so it must run before either of them can queue a task.
     */
    private void removeExistingDownload() {
        downloadManager = DownloadManager.getInstance();
        DownloadInfo info = downloadManager.getDownloadInfoByPackageName(packageName);
        if (info != null) {
            downloadManager.removeDownload(info);
        }
    }

    /**
     * Needs the views from initView and the size and isMandatoryUpdate values from initData. A
     * size extra of "12.5" is shown as the soft_update_size text followed by "12.5M".
     */
    private void updateSizeLabel() {
        cancelButton.setTextColor(ContextCompat.getColor(context, isMandatoryUpdate ? R.color.common_gray_cc : R.color.common_gray_66));
        sizeText.setText(getString(R.string.soft_update_size) + size + "M");
    }

    /**
     * An APK that fails ApkUtils.isValidApk only gets an error toast, and every activity is
     * finished in both cases.
     */
    private void installApk(Context mContext, String apkPath) {
        if (ApkUtils.isValidApk(apkPath)) {
            ApkInstaller.installApk(mContext, apkPath);
        } else {
            ToastUtils.show(mContext, getString(R.string.download_apk_resource_error));
        }
        BaseApplication.finishAllActivity();
    }

    private void initData() {
        url = getIntent().getStringExtra("url");
        size = getIntent().getStringExtra("size");
        // The flag is false when the extra is absent, so a missing extra gives an optional update.
        isMandatoryUpdate = getIntent().getBooleanExtra("isMandatoryUpdate", false);
    }

    private void initView() {
        progressBar = findViewById(R.id.progress_bar);
        downloadLayout = findViewById(R.id.ll_downloading);
        promptLayout = findViewById(R.id.ll_update_prompt);
        sizeText = findViewById(R.id.tv_soft_size);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.btn_update).setOnClickListener(this::onUpdateClick);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void showErrorView() {
        this.finish();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The order matters here: the views must exist before updateSizeLabel runs, and
        // removeExistingDownload sets downloadManager before any click can use it.
        appTitle = getString(com.ralbetec.android.modulebase.library.R.string.replaceable_string_app_name) + getString(R.string.app_update_stage_title);
        packageName = getPackageName();
        initView();
        removeExistingDownload();
        initData();
        updateSizeLabel();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soft_update;
    }


    /**
     * Events with no info, non-APK tasks and tasks for other packages are ignored. A zero file
     * length returns early, which avoids a division by zero. Progress is a percentage computed
     * with long arithmetic: 5,000,000 of 20,000,000 bytes sets the bar to 25.
     */
    @Subscribe
    public void onEventMainThread(DownloadRequest request) {
        downloadInfo = request.info;
        if (downloadInfo != null && downloadInfo.getType() == DownloadInfo.MediaType2.APK && packageName.equals(downloadInfo.getPackageName())) {
            if (downloadInfo.getFileLength() == 0) {
                return;
            }
            progressBar.setProgress((int) (downloadInfo.getProgress() * 100L / downloadInfo.getFileLength()));
            if (downloadInfo.getState() == DownloadState.FINISHED) {
                installApk(this, downloadInfo.getFileSavePath());
                finish();
            }
        }
    }

    /**
     * Only the first event of a back press (repeat count 0) is consumed. On a mandatory update it
     * goes to the double-press exit; otherwise it does nothing, so an optional update is left
     * through its buttons. All other keys and repeated back events fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                if (isMandatoryUpdate) {
                    handleDoubleBackExit();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.common_black80));
        // The status bar is always painted common_black80, and the navigation bar is painted only
        // when the ROM is not Huawei.
        if (!RomUtils.isHuawei()) {
            ImmersiveHelper.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.common_black80));
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        toolbarDivider.setVisibility(View.GONE);
    }

    public void onMainSoftUpdatePointDownloadClicked() {
        downloadLayout.setVisibility(View.VISIBLE);
        promptLayout.setVisibility(View.GONE);
        // The task uses the url intent extra and, as its title, the app name followed by the stage
        // title.
        downloadManager.addApkDownloadTask("", packageName, url, appTitle, "自更新升级", "");
    }

    public void showGetSoftUpdateResult(SoftUpdateBean result) {
        // An empty or null URL closes the page; otherwise a task for this package is queued with
        // the returned URL.
        if (!TextUtils.isEmpty(result.getDownLoUrl())) {
            downloadManager.addApkDownloadTask("", packageName, result.getDownLoUrl(), appTitle, "自更新升级", "");
        } else {
            finish();
        }
    }


    private void onCancelClick(View v) {
        handleBackPress();
    }

    private void onCloseClick(View v) {
        handleBackPress();
    }

    private void onUpdateClick(View v) {
        onMainSoftUpdatePointDownloadClicked();
    }
}

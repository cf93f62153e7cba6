/*
 * Walks a fragment through the device conditions needed to use Bluetooth and reports a single yes
 * or no through ConditionCallback. start() posts checkBluetoothState on the main looper after 450
 * ms. On Android 12 (API 31) and above it requires the BLUETOOTH_SCAN and BLUETOOTH_CONNECT
 * permissions and then an enabled adapter; below that, an enabled adapter, location services and
 * fine location permission. Each unmet condition launches a system screen through a launcher
 * registered in the constructor, and most results call start() again so the whole chain re-runs
 * from the top. Declining an explanation dialog, or returning from a settings screen still unmet,
 * reports false. A lifecycle observer cancels pending work and closes dialogs when the fragment is
 * destroyed.
 */
package com.ralbetec.ccc.protocol;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils;
import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopup;
import com.ralbetec.ccc.ui.base.widget.dialog.permission.PermissionTipsPopupKt;

import app.toast.ToastUtils;

import logging.Logger2;

import kotlin.Unit;

import java.util.Map;

/**
 * 蓝牙条件处理类
 */
public class BluetoothCondition implements LifecycleEventObserver {

    /**
     * Delivers the final outcome: true when every condition passed, false when the user declined
     * or a condition was still unmet after a settings screen.
     */
    public interface ConditionCallback {
        void onResult(boolean isReady);
    }

    /**
     * Set by each start() and passed back into start() on every retry, so the caller's callback
     * follows the whole chain.
     */
    private ConditionCallback callback;

    /**
     * Bound to the main looper so checks, dialogs and launches all run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Fragment fragment;
    /**
     * A single Runnable instance is kept so that removeCallbacks can find and cancel the pending
     * check; a fresh method reference each time would not match.
     */
    private final Runnable checkRunnable = this::checkBluetoothState;
    // 权限弹窗
    private PermissionTipsPopup permissionTipsPopupKt = null;

    /**
     * Each dialog is built on first need and reused afterwards, and all are dismissed on
     * ON_DESTROY.
     */
    private BaseDialog btRationalDialog;
    private BaseDialog locationEnableDialog;
    private BaseDialog locationPermissionDialog;
    private BaseDialog blePermissionDialog;

    private final ActivityResultLauncher<Intent> enableBluetoothLauncher;

    private final ActivityResultLauncher<Intent> locationSettingsLauncher;

    private final ActivityResultLauncher<String> locationPermissionLauncher;

    private final ActivityResultLauncher<Intent> bluetoothSettingsLauncher;

    private final ActivityResultLauncher<Intent> appSettingsLauncher;

    private final ActivityResultLauncher<String[]> blePermissionsLauncher;

    /**
     * registerForActivityResult is only accepted early in a fragment's lifecycle, so this object
     * must be constructed during the fragment's setup. Each launcher routes its result to a
     * matching on…Result method.
     */
    public BluetoothCondition(@NonNull Fragment fragment) {
        this.fragment = fragment;
        enableBluetoothLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                     BluetoothCondition.this::onBtEnableResult);
        locationSettingsLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                      BluetoothCondition.this::onLocSettingsResult);
        locationPermissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                                                                        BluetoothCondition.this::onLocPermissionResult);
        bluetoothSettingsLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                       BluetoothCondition.this::onBtSettingsResult);
        appSettingsLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                 BluetoothCondition.this::onAppSettingsResult);
        blePermissionsLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                                                                    BluetoothCondition.this::onMultiplePermissionsResult);
        // Ties cleanup to the fragment's lifecycle; see onStateChanged.
        fragment.getLifecycle().addObserver(this);
    }

    private boolean hasPermission(String permission) {
        if (fragment == null) {
            return false;
        }
        // requireActivity throws IllegalStateException if the fragment is not attached.
        return ContextCompat.checkSelfPermission((fragment.requireActivity()), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void dismissTips() {
        if (permissionTipsPopupKt != null) {
            permissionTipsPopupKt.dismiss();
        }
    }

    /**
     * A missing adapter (no Bluetooth hardware) counts as disabled. If the lookup or isEnabled
     * throws, it returns false, so the check treats Bluetooth as on and moves on.
     */
    public static boolean isBluetoothDisabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter == null || !adapter.isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null LocationManager counts as location off.
     */
    private boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) fragment.requireActivity().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /**
     * Stops at the first unmet condition and hands off to a request whose result re-enters
     * start(), so conditions are met one per round. For example, on Android 11 with Bluetooth on
     * but location off, it shows the location dialog; after the user returns from settings, the
     * next round goes on to check the location permission. On Android 12 and above location is
     * never checked.
     */
    private void checkBluetoothState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasBlePermissions()) {
                requestBlePermissions();
                return;
            }
            if (isBluetoothDisabled()) {
                requestEnableBluetooth();
                return;
            }
        } else if (isBluetoothDisabled()) {
            requestEnableBluetooth();
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!isLocationEnabled()) {
                showLocEnableDialog();
                return;
            }
            if (!hasLocationPermission()) {
                requestLocationPermission();
                return;
            }
        }

        notifyResult(true);
    }

    /**
     * Each Cancel handler closes its dialog and ends the chain with false.
     */
    private void onBlePermissionCancel(CommonDialog dialog) {
        dialog.dismiss();
        notifyResult(false);
    }

    /**
     * Opens this app's details page in system settings using a "package:" URI. The return from
     * that page lands in onAppSettingsResult, which reports a result without re-running the chain.
     */
    private void onBlePermissionOk(CommonDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.requireContext()
                                                             .getPackageName(), null);
        intent.setData(uri);
        appSettingsLauncher.launch(intent);
    }

    private void onBtRationalCancel(CommonDialog dialog) {
        dialog.dismiss();
        notifyResult(false);
    }

    /**
     * If the Bluetooth settings screen cannot be launched, only a toast is shown and no result
     * reaches the callback on this path.
     */
    private void onBtRationalOk(CommonDialog dialog) {
        dialog.dismiss();
        try {
            bluetoothSettingsLauncher.launch(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("开启蓝牙失败，请手动开启蓝牙开关");
        }
    }

    private void onLocPermissionCancel(CommonDialog dialog) {
        dialog.dismiss();
        notifyResult(false);
    }

    private void onLocPermissionOk(CommonDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", fragment.requireContext()
                                                             .getPackageName(), null);
        intent.setData(uri);
        appSettingsLauncher.launch(intent);
    }

    private void onLocEnableOk(CommonDialog dialog) {
        dialog.dismiss();
        openLocationSettings();
    }

    private void onLocEnableCancel(CommonDialog dialog) {
        dialog.dismiss();
        notifyResult(false);
    }

    /**
     * Any denied permission leads to the explanation dialog, while all granted re-runs the chain.
     * An empty map leaves allGranted true and so also re-runs.
     */
    private void onMultiplePermissionsResult(Map<String, Boolean> grantResults) {
        boolean allGranted = true;
        for (Boolean isGranted : grantResults.values()) {
            if (!isGranted) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            start(callback);
        } else {
            showBlePermissionDialog();
        }
    }

    /**
     * Only RESULT_OK counts as enabled; anything else, including the user backing out, shows the
     * rationale dialog.
     */
    private void onBtEnableResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            start(callback);
        } else {
            showBtRationalDialog();
        }
    }

    /**
     * The Bluetooth settings screen returns no useful result code, so the adapter state is re-read
     * directly instead.
     */
    private void onBtSettingsResult(ActivityResult result) {
        Logger2.tag("selsaria").log("onBluetoothSettingsActivityResult");
        if (isBluetoothDisabled()) {
            notifyResult(false);
        } else {
            start(callback);
        }
    }

    /**
     * Results are silently dropped while no callback has been set.
     */
    private void notifyResult(boolean isReady) {
        if (callback != null) {
            callback.onResult(isReady);
        }
    }

    private void onLocPermissionResult(boolean isGranted) {
        if (isGranted) {
            start(callback);
        } else {
            showLocPermissionDialog();
        }
    }

    /**
     * Reports the current state once via isReady() instead of restarting, so returning from app
     * settings never reopens the dialogs.
     */
    private void onAppSettingsResult(ActivityResult result) {
        Logger2.tag("selsaria").log("onPermissionSettingsActivityResult");
        notifyResult(isReady());
    }

    /**
     * Repeats the conditions of checkBluetoothState for the running API level without prompting
     * for anything.
     */
    private boolean isReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return hasBlePermissions() && !isBluetoothDisabled();
        }
        return !isBluetoothDisabled() && isLocationEnabled() && hasLocationPermission();
    }

    /**
     * Ignores the result code and re-runs the chain; if location is still off, the location dialog
     * appears again.
     */
    private void onLocSettingsResult(ActivityResult result) {
        start(callback);
    }

    /**
     * 启动蓝牙条件检查
     *
     * @param cb 检查结果回调
     */
    public void start(ConditionCallback cb) {
        // Replaces any earlier callback and cancels a check not yet run, so calls made within 450
        // ms of each other collapse into one check that reports to the latest callback. The tips
        // popup from the previous round is closed first.
        this.callback = cb;
        dismissTips();
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 450);
    }

    /**
     * The Kotlin lambda must return Unit.INSTANCE. The popup reference is kept so dismissTips can
     * close it; a new popup overwrites the previous reference.
     */
    private void showPermissionTips(String msg, String... permissions) {
        permissionTipsPopupKt = PermissionTipsPopupKt.showPermissionTipsPopup(
                fragment.requireActivity(),
                tipsData -> {
                    tipsData.setMessage(msg);
                    tipsData.setPermissions(permissions);
                    return Unit.INSTANCE;
                }
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean hasBlePermissions() {
        // Both permissions are required; having only one of them counts as missing.
        return hasPermission(Manifest.permission.BLUETOOTH_SCAN) &&
                hasPermission(Manifest.permission.BLUETOOTH_CONNECT);
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void requestBlePermissions() {
        String[] blePermissions = new String[]{
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
        };
        // The tips popup is shown above the system prompt and stays up until start() or a dialog
        // method calls dismissTips.
        showPermissionTips("APP需要您的同意，使用手机的蓝牙扫描权限，识别蓝牙设备", blePermissions);
        blePermissionsLauncher.launch(blePermissions);
    }

    private void requestEnableBluetooth() {
        try {
            showPermissionTips("APP需要您的同意，使用手机的蓝牙，识别蓝牙设备",
                               BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        } catch (Exception e) {
            dismissTips();
            ToastUtils.show("扫描设备需要蓝牙权限，请手动开启蓝牙开关");
        }
    }

    private boolean hasLocationPermission() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void requestLocationPermission() {
        // fragment is final and set in the constructor, so this guard only matters if it was
        // constructed with null.
        if (fragment == null) return;
        showPermissionTips("APP需要您的同意，使用手机的定位权限，识别蓝牙设备",
                           Manifest.permission.ACCESS_FINE_LOCATION);
        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void openLocationSettings() {
        try {
            locationSettingsLauncher.launch(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            ToastUtils.show("扫描设备需要定位，请手动打开定位开关");
        }
    }

    /**
     * Dialogs are non-cancelable, so the user must press one of the two buttons, each of which
     * reaches a handler. The isShowing guard keeps a dialog that is already up from being
     * displayed a second time.
     */
    private void showBlePermissionDialog() {
        dismissTips();

        if (blePermissionDialog == null) {
            blePermissionDialog = DialogUtils.createDialogBuilder(fragment.requireActivity())
                                             .setTitle(fragment.getString(R.string.ui_3c_dialog_title_notify))
                                             .setMessage(fragment.getString(R.string.selsaria_protocol_ble_permission_dialog_msg))
                                             .setSecondButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_cancel),
                                                                BluetoothCondition.this::onBlePermissionCancel)
                                             .setFirstButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_ok),
                                                                BluetoothCondition.this::onBlePermissionOk)
                                             .setCancelable(false)
                                             .display();
        }
        if (!blePermissionDialog.isShowing()) {
            blePermissionDialog.display();
        }
    }

    private void showBtRationalDialog() {
        dismissTips();

        if (btRationalDialog == null) {
            btRationalDialog = DialogUtils.createDialogBuilder(fragment.requireActivity())
                                          .setTitle(fragment.getString(R.string.ui_3c_dialog_title_notify))
                                          .setMessage(fragment.getString(R.string.selsaria_bt_rational_dialog_msg, AppUtils.getAppName()))
                                          .setSecondButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_cancel),
                                                             BluetoothCondition.this::onBtRationalCancel)
                                          .setFirstButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_ok),
                                                             BluetoothCondition.this::onBtRationalOk)
                                          .setCancelable(false)
                                          .display();
        }
        if (!btRationalDialog.isShowing()) {
            btRationalDialog.display();
        }
    }

    private void showLocPermissionDialog() {
        dismissTips();

        if (locationPermissionDialog == null) {
            locationPermissionDialog = DialogUtils.createDialogBuilder(fragment.requireActivity())
                                                  .setTitle(fragment.getString(R.string.ui_3c_dialog_title_notify))
                                                  .setMessage(fragment.getString(R.string.selsaria_loc_protocol_permission_dialog_msg))
                                                  .setSecondButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_cancel),
                                           BluetoothCondition.this::onLocPermissionCancel)
                                                  .setFirstButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_ok),
                                           BluetoothCondition.this::onLocPermissionOk)
                                                  .setCancelable(false)
                                                  .display();
        }
        if (!locationPermissionDialog.isShowing()) {
            locationPermissionDialog.display();
        }
    }

    private void showLocEnableDialog() {
        // Unlike the other dialogs it does not close the tips popup; on this path start() has
        // already closed it.
        if (locationEnableDialog == null) {
            locationEnableDialog = DialogUtils.createDialogBuilder(fragment.requireActivity())
                                              .setTitle(fragment.getString(R.string.ui_3c_dialog_title_notify))
                                              .setMessage(fragment.getString(R.string.selsaria_open_loc_dialog_msg, AppUtils.getAppName()))
                                              .setFirstButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_ok),
                                       BluetoothCondition.this::onLocEnableOk)
                                              .setSecondButton(fragment.getString(R.string.selsaria_protocol_permission_dialog_cancel),
                                       BluetoothCondition.this::onLocEnableCancel)
                                              .setCancelable(false)
                                              .display();
        }
        if (!locationEnableDialog.isShowing()) {
            locationEnableDialog.display();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
                               @NonNull Lifecycle.Event event) {
        // Removing the pending check keeps it from running after destroy, where requireActivity
        // would throw. Dismissing the dialogs releases their windows along with the fragment.
        if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacks(checkRunnable);
            if (btRationalDialog != null) btRationalDialog.dismiss();
            if (locationEnableDialog != null) locationEnableDialog.dismiss();
            if (locationPermissionDialog != null) locationPermissionDialog.dismiss();
            if (blePermissionDialog != null) blePermissionDialog.dismiss();
        }
    }

}

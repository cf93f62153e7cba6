package com.ralbetec.ccc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.ralbetec.ccc.capture.CaptureActivity;
import com.ralbetec.ccc.capture.widget.QRCodeView;

import com.ralbetec.ccc.core.model.ProductInfo;
import com.ralbetec.ccc.ui.base.framwork.FlowBundleCache;
import com.ralbetec.ccc.ui.base.model.BaseViewModel;
import com.ralbetec.ccc.ui.bean.ProductItem;
import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.ccc.ui.device.DeviceDetailActivity;
import com.ralbetec.ccc.ui.model.DeviceNetWorkResp;
import com.ralbetec.ccc.ui.viewmodel.DeviceModelListViewModel;

import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;

import configserver.Billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Device set-up from the device tab, signed in: the "+" opens the model list, whose QR scan hands the speaker's
 * product back to the list (a code of no listed product shows the scan's tip), which opens the set-up flow,
 * whose steps show the product's set-up steps from the device server in turn (power-on guide, then the
 * presentation), the Bluetooth scan finds the speaker in set-up mode (a stand-in), a tap connects, the Wi-Fi step lists
 * the networks the speaker sees, the password typed for one, the speaker joins it and binds itself to the account on the
 * device server; the result step's "管理设备" finds it in the account's device list and opens its device page, and the
 * device tab lists it (to a member, which only the test's own call makes the account). Runs
 * after the app's start, in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetupJobTest {

    @Test
    public void addButtonOpensTheModelListAndTheSetUpSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.bindMqttServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        // the device tab lists devices to members only: the test's own call makes the account one
        Billing.makeMember(10001, 3014);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        StartSteps.tap(home.findViewById(R.id.tv_home_device_tab));
        assertTrue(StartSteps.waitFor(10, () -> home.findViewById(R.id.v_add_device_placeholder) != null
                && home.findViewById(R.id.v_add_device_placeholder).isShown()));
        StartSteps.tap(home.findViewById(R.id.v_add_device_placeholder));
        Activity models = StartSteps.runUntil(app, 10, activity -> activity instanceof ModelListActivity);
        RecyclerView list = models.findViewById(R.id.rv_device_models_list);
        assertTrue(StartSteps.waitFor(10, () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()));
        // each model's row names it
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(models, "故事机 S1") != null));
        // the loaded list ends the page's loading state (which a page made again would show)
        Fragment modelPage = ((FragmentActivity) models).getSupportFragmentManager()
                .findFragmentById(R.id.selsaria_device_model_list_fragment);
        assertEquals(BaseViewModel.LOAD_STATE_SUCCESS,
                new ViewModelProvider(modelPage).get(DeviceModelListViewModel.class).mLoadState.getValue());

        // the scan icon opens the QR scan (its camera a stand-in: the test reads the codes): a code of no listed product
        // shows the tip and the scan goes on; the speaker's code hands its product back to the list, which opens the flow
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StartSteps.tap(models.findViewById(R.id.sp_sub_click));
        Activity capture = StartSteps.runUntil(app, 10, activity -> activity instanceof CaptureActivity);
        ((QRCodeView.ScanResultDelegate) capture).onScanQRCodeSuccess("https://example.com/device?product=speaker-x9");
        assertTrue(StartSteps.waitFor(2, () -> StartSteps.shownText(capture, "未识别到设备，请扫描设备上的二维码") != null));
        assertTrue(!capture.isFinishing());
        ((QRCodeView.ScanResultDelegate) capture).onScanQRCodeSuccess("https://example.com/device?product=speaker-s1");
        assertTrue(capture.isFinishing());
        shadowOf(models).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Activity flow = StartSteps.runUntil(app, 10, activity -> activity instanceof SelsariaV2Activity);
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(flow, "打开设备电源") != null));
        assertNotNull(StartSteps.shownText(flow, "长按开关键 3 秒，听到提示音后松开"));

        StartSteps.tap(StartSteps.shownView(R.id.iv_next_btn).findViewById(R.id.iv_submit));
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(flow, "进入配网模式") != null));
        assertEquals("指示灯蓝色快闪后点击下一步",
                ((TextView) StartSteps.shownView(R.id.tv_step_message)).getText().toString());

        // the user has Bluetooth on and allows the app its use; the scan step finds the device in set-up mode
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        StartSteps.tap(StartSteps.shownView(R.id.iv_next_btn).findViewById(R.id.iv_submit));
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(flow, "搜索故事机") != null));
        assertTrue(StartSteps.waitFor(10, StartSteps.speaker::advertiseWhileScanned));
        RecyclerView devices = flow.findViewById(R.id.selsaria_rv_bluetooth_list);
        assertTrue(StartSteps.waitFor(10, () -> !((BaseQuickAdapter<?, ?>) devices.getAdapter()).getData().isEmpty()));
        assertEquals("JLN-S1-9F3A", ((ProductItem) ((BaseQuickAdapter<?, ?>) devices.getAdapter()).getData().get(0)).getDetail().name);

        // were the product's pairing plan one the app has not, a tap would connect nothing and the scan would show none
        // found; its retry scans again and finds the speaker
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(flow, "JLN-S1-9F3A") != null));
        ProductInfo product = ((DeviceNetWorkResp) FlowBundleCache.Companion.getLazyInstance()
                .getParcelable(((SelsariaV2Activity) flow).getFlowCacheKey(), "network_config")).getDeviceProduct();
        String protocolCodes = product.protocolCodes;
        product.protocolCodes = "wifi";
        StartSteps.tapText(flow, "JLN-S1-9F3A");
        assertTrue(StartSteps.waitFor(5, () -> StartSteps.shownText(flow, "JLN-S1-9F3A") == null));
        product.protocolCodes = protocolCodes;
        TextView message = (TextView) StartSteps.shownView(R.id.tv_step_message);
        assertTrue(StartSteps.waitFor(40, () -> message.getText() instanceof Spanned
                && ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class).length > 0));
        Thread.sleep(600);
        ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0].onClick(message);
        assertTrue(StartSteps.waitFor(10, StartSteps.speaker::advertiseWhileScanned));

        // a tap on it connects; the Wi-Fi step lists the networks the speaker sees; the password typed, the speaker
        // joins the network and binds itself to the account: the result step
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(flow, "JLN-S1-9F3A") != null));
        StartSteps.tapText(flow, "JLN-S1-9F3A");
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(flow, "home") != null));
        // the popup lets an empty password through; the speaker cannot join with it: the result step's failure,
        // whose retry (Bluetooth still connected) goes back to the Wi-Fi step
        StartSteps.tapText(flow, "home");
        StartSteps.tap(StartSteps.shownView(R.id.tv_connect));
        assertTrue(StartSteps.waitFor(15, () -> StartSteps.shownText(flow, "故事机联网失败") != null));
        assertNotNull(StartSteps.shownText(flow, "请确认密码正确，故事机才能连上 Wi-Fi"));
        StartSteps.tap(flow.findViewById(R.id.cl_replay).findViewById(R.id.iv_submit));
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(flow, "home") != null));
        StartSteps.tapText(flow, "home");
        StartSteps.type(StartSteps.shownView(R.id.et_wifi_pwd), "12345678");
        StartSteps.tap(StartSteps.shownView(R.id.tv_connect));
        assertTrue(StartSteps.waitFor(15, () -> StartSteps.shownText(flow, "故事机联网成功，已添加到设备列表") != null));
        // "管理设备" waits until the device server lists the speaker for the account, then opens its device page
        StartSteps.tap(flow.findViewById(R.id.cl_replay).findViewById(R.id.iv_submit));
        Activity detail = StartSteps.runUntil(app, 20, activity -> activity instanceof DeviceDetailActivity);
        assertTrue(flow.isFinishing());
        assertNotNull(DeviceInfoCache.findById("S1B3F09F3A"));
        assertTrue(StartSteps.waitFor(10, () -> StartSteps.shownText(detail, "新故事机") != null));

        // back on the device tab, the new device is listed beside the one the account had
        StartSteps.tap(home.findViewById(R.id.tv_home_device_tab));
        assertTrue(StartSteps.waitFor(30, () -> StartSteps.shownText(home, "新故事机") != null));
    }
}

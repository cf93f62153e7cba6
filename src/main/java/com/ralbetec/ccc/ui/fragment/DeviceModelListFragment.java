/*
 * Screen that lists device models and starts the Selsaria flow for a chosen model. initView sets
 * up the grid, the optional buy guide and two result launchers. loadData asks the view model, and
 * its LiveData feeds showListState, which picks the failed, empty or content state. A model
 * reaches checkAndOpenSelsariaPage either from a list tap or from a QR scan, which runs only after
 * camera permission is granted. A successful Selsaria result finishes the host activity.
 */
package com.ralbetec.ccc.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.ccc.ui.SelsariaV2Activity;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.adapter.v2.DeviceModelListAdapter;
import com.ralbetec.ccc.ui.analytics.AnalyticsSelsariaUi;
import com.ralbetec.ccc.ui.base.BaseFragment;
import com.ralbetec.ccc.ui.base.view.Header;
import com.ralbetec.ccc.ui.bean.LoadDataWrapper;
import com.ralbetec.ccc.ui.util.CameraPermissionRequester;
import com.ralbetec.ccc.ui.util.ktx.DeviceConnectionKt;
import com.ralbetec.ccc.ui.viewmodel.DeviceModelListViewModel;

import app.config4.ConfigCache;
import logging.Logger2;
import app.protocol.BusinessProtocolProvider;
import app.view.ViewStyleKt;
import app.toast.ClickThrottle;
import app.toast.ToastUtils;
import app.ui.Dimens;

import java.util.List;

import kotlin.Unit;

/**
 * 产品型号选择UI页面
 */
public class DeviceModelListFragment extends BaseFragment<DeviceModelListViewModel> implements Header.HeaderListener, BaseQuickAdapter.RequestLoadMoreListener {

  /**
   * Created once and kept across view recreation; initView only rebinds it to the new
   * RecyclerView.
   */
  private DeviceModelListAdapter adapter;
  /**
   * Both launchers are registered in initView; scan results go to onScanResult and Selsaria
   * results go to onSelsariaResult.
   */
  private ActivityResultLauncher<Intent> scanLauncher;
  private ActivityResultLauncher<Intent> selsariaLauncher;
  private CameraPermissionRequester cameraPermission;
  @Override
  protected int getStatusLayoutId() {
    return R.layout.selsaria_select_device_model_fragment;
  }

  @Override
  protected String getHeaderTitle() {
    return getString(R.string.selsaria_choose_product_title);
  }

  @Override
  protected boolean shouldShowGuideLine() {
    return false;
  }

  @Override
  protected boolean isBackCallbackEnabled() {
    return true;
  }

  /**
   * This method and the two state methods below call the base first and then set this fragment as
   * header listener, so onSubClick is wired in every state.
   */
  @Override
  protected void showContent() {
    super.showContent();
    header.setListener(this);
  }

  @Override
  protected void showEmptyDelayed() {
    super.showEmptyDelayed();
    header.setListener(this);
  }

  @Override
  protected void showFailed() {
    super.showFailed();
    header.setListener(this);
  }

  @Override
  public void onLoadMoreRequested() {
    Logger2.tag("tester").d("加载中。。。。。。。。。");
  }

  @Override
  protected void onViewModelReady() {
    super.onViewModelReady();
    // Observed with the fragment as lifecycle owner; every value posted to the list LiveData lands
    // in showListState.
    viewModel.getListLiveData().observe(this, this::showListState);
  }

  /**
   * A null list shows failed and an empty list shows empty, and both return before the adapter is
   * touched. Otherwise the list replaces the adapter data and a failed footer takes precedence
   * over the end footer: loadFail=true with loadEnd=true shows failed.
   */
  private void showListState(LoadDataWrapper data) {
    List<DeviceInfo> list = data.getOriginalData();
    boolean loadEnd = data.isLoadEnd();
    boolean loadFail = data.isLoadFail();
    if (list == null) {
      showFailed();
      return;
    }

    if (list.isEmpty()) {
      showEmptyDelayed();
      return;
    }

    showContent();
    adapter.setNewData(list);
    if (loadFail) {
      adapter.showLoadFailed();
    } else if (loadEnd) {
      adapter.showLoadEnd();
    }
  }

  @SuppressLint("MissingPermission")
  @Override
  protected void initView(View view, @Nullable Bundle savedInstanceState) {
    // Launchers are registered during view creation because the AndroidX result API requires
    // registration before the fragment reaches STARTED.
    cameraPermission = new CameraPermissionRequester(this, Manifest.permission.CAMERA);
    scanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        this::onScanResult);
    selsariaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        this::onSelsariaResult);
    //region 列表初始化

    RecyclerView recyclerView = (RecyclerView) findViewOf(R.id.rv_device_models_list);
    recyclerView.setHasFixedSize(true);
    // When blueFilterEnabled is set, the sides get 26dp of padding and the top 6dp, while the
    // bottom stays 0.
    if (blueFilterEnabled) {
      recyclerView.setPadding(Dimens.intDpToPixels(26), Dimens.intDpToPixels(6), Dimens.intDpToPixels(26), 0);
    }

    GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(),
        ViewStyleKt.isDebug() ? 2 : 1);
    recyclerView.setLayoutManager(layoutManager);

    // The adapter receives reloadData as its callback, and that callback runs loadData.
    if (adapter == null) {
      adapter = new DeviceModelListAdapter(requireActivity(), this::reloadData);
      adapter.setHeaderFooterEmpty(false, true);
      adapter.setOnItemClickListener(this::onModelItemClick);
    }
    adapter.bindToRecyclerView(recyclerView);

    //endregion

    //region 底部购买提示
    String url = ConfigCache.INSTANCE.getBuyEntranceTemplateUrl();
    // A null or empty URL hides the whole buy guide. Otherwise the button opens the URL, and a tap
    // anywhere on the guide is forwarded to the button.
    if (TextUtils.isEmpty(url)) {
      findViewOf(R.id.g_model_list_buy_guide).setVisibility(View.GONE);
    } else {
      View btnBuy = findViewOf(R.id.btn_buy);
      btnBuy.setOnClickListener(v -> openProtocolPage("产品型号选择页", url, v));
      findViewOf(R.id.cl_guide).setOnClickListener(v -> clickView(btnBuy, v));
    }
    //endregion

    header.setSubImage(R.mipmap.selsaria_ic_capture);

    if (blueFilterEnabled) {
      ViewStyleKt.scaleHeight(1.2F, findViewOf(R.id.cl_guide));
      ViewStyleKt.scaleHeight(1.23F, findViewOf(R.id.btn_buy));
    }
  }

  private static void clickView(View btnBuy, View view) {
    btnBuy.performClick();
  }

  //region DeviceModelList

  private Unit reloadData() {
    loadData();
    return Unit.INSTANCE;
  }

  private void onModelItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Drops rapid repeat taps so only one Selsaria page is launched.
    if (ClickThrottle.isCalledTooQuickly()) {
      return;
    }
    // Uses the field adapter, not the shadowing parameter, to look up the tapped DeviceInfo by
    // position.
    checkAndOpenSelsariaPage(this.adapter.getData().get(position));
  }

  private static void openProtocolPage(String page, String url, View view) {
    // Records the page name as purchase source before opening the URL through the protocol
    // provider.
    AnalyticsSelsariaUi.trackPurchaseSource(page);
    BusinessProtocolProvider.INSTANCE.openProtocol(url);
  }

  @Override
  protected void loadData() {
    // Does nothing until both the adapter and the view model exist. Otherwise it shows the loading
    // footer, and the list comes back through the LiveData observed in onViewModelReady.
    if (adapter != null && viewModel != null) {
      adapter.showLoading();
      viewModel.getDeviceModelData();
    }
  }

  /**
   * 点击扫码按钮操作。
   */
  @SuppressLint("MissingPermission")
  @Override
  public void onSubClick() {
    // With no models loaded, a network error toast is shown and nothing else happens; otherwise
    // the camera permission result goes to launchQrScanner.
    if (adapter.getData().isEmpty()) {
      ToastUtils.showShortToastRes(R.string.selsaria_network_error_toast);
      return;
    }
    cameraPermission.request(this::launchQrScanner);
  }

  /**
   * Denial does nothing. When permission is granted, LogisticsCenter.completion resolves the
   * ARouter path into a destination class and extras, which become an explicit Intent for
   * scanLauncher.
   */
  private Unit launchQrScanner(Boolean granted) {
    if (granted) {
      // 跳转到扫描二维码页面
      Postcard builder = ARouter.getInstance().build("/mall/path_activity_qrcode_scan");
      LogisticsCenter.completion(builder);
      Intent intent = new Intent(requireActivity(), builder.getDestination());
      Bundle bundle = builder.getExtras();
      intent.putExtras(bundle);
      scanLauncher.launch(intent);
    }
    return Unit.INSTANCE;
  }

  private void onScanResult(ActivityResult result) {
    // Ignores cancelled or data-less results and a null result_key_scan parcel; a valid DeviceInfo
    // then goes the same way as a list tap.
    if (result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
      Bundle bundle = result.getData().getExtras();
      DeviceInfo deviceInfo = bundle.getParcelable("result_key_scan");
      if (deviceInfo == null) {
        return;
      }
      Logger2.tag("qrcode").i("扫描结果: %s", deviceInfo.getUniqueValue());
      checkAndOpenSelsariaPage(deviceInfo);
    }
  }

  @SuppressLint("MissingPermission")
  private void checkAndOpenSelsariaPage(DeviceInfo deviceInfo) {
    if (DeviceConnectionKt.isNetworkConnected(requireActivity())) {
      return;
    }
    openSelsariaPage(deviceInfo);
  }

  private void openSelsariaPage(DeviceInfo deviceInfo) {
    boolean shouldGoToDetail =
        getArguments() != null && getArguments().getBoolean("nav_to_device_detail",
            false);
    selsariaLauncher.launch(SelsariaV2Activity.getIntent(requireActivity(), deviceInfo, shouldGoToDetail));
  }

  private void onSelsariaResult(ActivityResult activityResult) {
    // A result without data finishes the host activity straight away.
    if (activityResult.getData() == null) {
      requireActivity().finish();
      return;
    }

    // success stays false unless RESULT_OK carries result_key_selsaria_succ=true; a false result
    // keeps the user on this list.
    boolean success = false;
    if (activityResult.getResultCode() == Activity.RESULT_OK) {
      Bundle bundle = activityResult.getData().getExtras();
      success = bundle.getBoolean("result_key_selsaria_succ", false);
    }
    Logger2.tag("selsaria").i("配网结果: %s", success);
    if (success) {
      // 配网成功，退出
      requireActivity().finish();
    }
  }
  //endregion

  @Override
  public boolean shouldInterceptHomeUp() {
    navigateUp();
    return false;
  }
}

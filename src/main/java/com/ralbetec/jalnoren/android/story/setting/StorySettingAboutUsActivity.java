package com.ralbetec.jalnoren.android.story.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.DeveloperActivity;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.android.story.setting.provider.SettingFormAdapter;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.ArrayList;
import java.util.List;

import app.toast.ClickThrottle;


import app.keys.JsonUtils;
import app.keys.StatusBarUtils;
import com.ralbetec.android.util.AppUtils;

import navigation.AccountHelper;

import environment.EnvironmentConfig;

public class StorySettingAboutUsActivity extends BaseActivity {

    /**
     * Package-private label, filled once in initWidget with the formatted version name.
     */
    TextView versionTextView;

    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;

    private RecyclerView recyclerView;
    private SettingFormAdapter formAdapter;


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Status-bar styling errors are ignored so setup continues.
        try {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_setting_about_us_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        initToolbar();
        recyclerView = findViewById(R.id.rv_form_list);
        formAdapter = new SettingFormAdapter();
        formAdapter.bindToRecyclerView(recyclerView);
        formAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });

        versionTextView = (TextView) findViewById(R.id.story_setting_about_us_tv_version);
        String version = AppUtils.getAppVersionName();
        // The version name is inserted into the setting_version_title format string.
        versionTextView.setText(String.format(getString(R.string.setting_version_title), version));
        // Tapping the app icon is the only path into onClickAppIcon.
        findViewById(R.id.story_setting_about_us_iv_app).setOnClickListener(v -> onAppIconClicked(v));

        buildAboutItems();
    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundResource(R.color.story_bg_secondary_setting);
        leftTextView = (TextView) getToolbarLeftView();
        titleTextView = (TextView) getToolbarTitleView();
        rightTextView = (TextView) getToolbarRightView();

        ((View) titleTextView.getParent()).setBackgroundResource(R.color.story_bg_secondary_setting);

        if (leftTextView != null) {

            // Bounds must be set before setCompoundDrawables or the back icon is not drawn; the
            // padding of 12 is in pixels.
            Drawable back = ContextCompat.getDrawable(this, R.drawable.setting_drawable_back);
            back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
            leftTextView.setCompoundDrawablePadding(12);
            leftTextView.setCompoundDrawables(back, null, null, null);

            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (titleTextView != null) {
            titleTextView.setText("关于我们");
        }
    }


    /**
     * 点击logo，启动开发者模式
     */
    public void onClickAppIcon() {
        // Does nothing unless EnvironmentConfig reports developer mode. Otherwise it gives
        // BBDeveloper the device init info, marks it as a developer, and opens DeveloperActivity
        // with the current global config as JSON and fromWhere set to 0.
        if (EnvironmentConfig.isDeveloperMode()) {
            BBDeveloper bbDeveloperInstance = BBDeveloper.getInstance();
            ToastUtils.show(context, "您已开启开发者模式");
            bbDeveloperInstance.setDeviceInitInfo(SharjahAssistHelper.getDeviceInitInfo());
            bbDeveloperInstance.setDeveloper(true);
            Intent intent = new Intent(context, DeveloperActivity.class);
            intent.putExtra("globalconfig", JsonUtils.toJson(BBConfig.getInstance().getConfig()));
            intent.putExtra("fromWhere", 0);
            startActivity(intent);
        }
    }

    /**
     * 点击版权声明
     */
    public void onClickCopyrightDetail() {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showMessageRes(context, R.string.common_no_net);
            return;
        }
        AccountHelper.Companion.openCopyright();
    }

    /**
     * 点击用户协议
     */
    public void onClickUserProtocol() {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showMessageRes(context, R.string.common_no_net);
            return;
        }
        AccountHelper.Companion.openUserAgreement();
    }

    /**
     * Nothing to load: all content is set up in initWidget.
     */
    @Override
    public void loadData() {

    }

    private void onAppIconClicked(View v) {
        onClickAppIcon();
    }


    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Quick repeat taps are ignored before the row is looked up.
        if (ClickThrottle.isCalledTooQuickly()) {
            return;
        }
        SettingInfoItem item = formAdapter.getItem(position);
        onSettingItemClick(item, view);
    }

    private void onSettingItemClick(SettingInfoItem item, View v) {
        if (item != null && item.extras != null) {
            String action = item.extras.getString("action", "");
            switch (action) {
                case "18":
                    onClickUserProtocol();
                    break;
                case "19":
                    onClickCopyrightDetail();
                    break;
                default:
                    break;
            }
        }

    }

    private void buildAboutItems() {
        List<SettingInfoItem> items = new ArrayList<>();

        SettingInfoItem loginItem = new SettingInfoItem();
        loginItem.viewType = 3;
        loginItem.name = getString(R.string.new_setting_user_protocol);
        Bundle b = new Bundle();
        b.putString("action", "18");
        loginItem.extras = b;
        loginItem.order = 1;
        items.add(loginItem);

        SettingInfoItem copyrightItem = new SettingInfoItem();
        copyrightItem.viewType = 3;
        copyrightItem.name = getString(R.string.new_setting_copyright_notice);
        b = new Bundle();
        b.putString("action", "19");
        copyrightItem.extras = b;
        copyrightItem.order = 2;
        items.add(copyrightItem);


        formAdapter.setNewData(items);
    }
}

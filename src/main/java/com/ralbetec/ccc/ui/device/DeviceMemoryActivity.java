/*
 * Starts a routed screen at a fixed navigation path inside R.id.container, passing along a copy of
 * the intent's extras. When rebuilt from saved state, it finishes and starts a fresh instance with
 * the saved extras instead of restoring itself.
 */
package com.ralbetec.ccc.ui.device;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.base.BaseActivity;
import com.ralbetec.ccc.ui.base.nav.NavRouterHolder;

/**
 * 描述：查看设备文件夹内容
 */
public class DeviceMemoryActivity extends BaseActivity {

    public static final String EXTRA_FOLDER = "folder";

    @Override
    protected int getLayoutId() {
        return R.layout.selsaria_activity_device_memory;
    }

    @Override
    protected void initView() {
        Bundle bundle = new Bundle(getIntent().getExtras());
        NavRouterHolder holder = new NavRouterHolder(this);
        holder.startRouters(R.id.container, bundle, "/navigation/device_memory");
    }

    @Override
    @NonNull
    public String getDeviceID() {
        return "";
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "bundle" and read back with getBundle in handleRecreate, so the key must
        // match in both places.
        outState.putParcelable("bundle", getIntent().getExtras());
    }

    @Override
    protected boolean handleRecreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            finish();
            Intent intent = new Intent(this, DeviceMemoryActivity.class);
            Bundle bundle = savedInstanceState.getBundle("bundle");
            if (bundle != null) {
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }
        // True whenever saved state existed, even when no bundle was found and the activity only
        // finished without relaunching.
        return savedInstanceState != null;
    }
}

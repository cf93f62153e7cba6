/*
 * Serves module control queries as an ARouter provider by delegating to the ModuleControlManager
 * singleton. Both methods turn the module name into a ModuleType with valueOf, so an unknown or
 * null name throws. The exception is printed and the default result is returned.
 */
package com.ralbetec.ccc.ui.modulecontrol;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.module.control.ModuleControlManager;
import app.module.control.ModuleType;

import com.ralbetec.ccc.core.export.service.IModuleControl;

/**
 * 模块控制接口实现类。
 */
public class ModuleControlApiServiceImpl implements IProvider, IModuleControl {

    @Override
    public void init(Context context) {

    }

    /**
     * Returns 0 when the name conversion or the version lookup throws.
     */
    public int getDeviceModuleControlVersion(@NonNull String deviceKey, @NonNull String moduleName) {
        int controlVersion = 0;
        try {
            controlVersion = ModuleControlManager.getInstance().getDeviceModuleVersion(deviceKey, ModuleType.valueOf(moduleName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return controlVersion;
    }

    /**
     * 对设备模块的某些功能进行拦截。
     *
     * @param context     页面上下文
     * @param deviceKey   要调用模块对应的设备标识
     * @param moduleName  模块名称
     * @return  是否拦截。
     */
    @Override
    public boolean interceptorModule(@NonNull Context context, @Nullable String deviceKey, @Nullable String moduleName) {
        // Falls back to false, so a lookup that throws never intercepts the module.
        boolean isIntercepted = false;
        try {
            isIntercepted = ModuleControlManager.getInstance().interceptModuleSilently(context, deviceKey, ModuleType.valueOf(moduleName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIntercepted;
    }
}

/*
 * Declares an ARouter provider that is initialised with a context and then opens a Swan app in a
 * given fragment activity, using the supplied SwanAppOptions.
 */
package com.ralbetec.jalnoren.core.service.helper.baidu;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import swan.SwanAppOptions;

public interface SwanService extends IProvider {
    @Override
    void init(Context context);

    void openSwanApp(FragmentActivity fragmentActivity, SwanAppOptions swanAppOptions);
}

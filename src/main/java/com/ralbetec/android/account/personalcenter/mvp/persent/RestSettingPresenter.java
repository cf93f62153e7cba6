/*
 * Adds nothing to BasePersonalCenterPresenter; its protected constructor passes null to the base
 * constructor.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

public class RestSettingPresenter extends BasePersonalCenterPresenter {
    protected RestSettingPresenter() {
        super(null);
    }
}

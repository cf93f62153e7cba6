/*
 * Declares no members beyond BasePersonalCenterPresenter; its protected constructor passes null to
 * the base constructor.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

public class UserEquityPresenter extends BasePersonalCenterPresenter {
    protected UserEquityPresenter() {
        super(null);
    }
}

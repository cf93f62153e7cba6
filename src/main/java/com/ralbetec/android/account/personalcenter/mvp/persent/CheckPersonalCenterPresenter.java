/*
 * Adds nothing to BasePersonalCenterPresenter; its protected constructor passes a null lifecycle
 * owner.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;

public class CheckPersonalCenterPresenter extends BasePersonalCenterPresenter {

    protected CheckPersonalCenterPresenter() {
        super(null);
    }

}

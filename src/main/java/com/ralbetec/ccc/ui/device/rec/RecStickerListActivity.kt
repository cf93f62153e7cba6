/*
 * Activity that only returns the sticker list layout to BaseActivity.
 */
package com.ralbetec.ccc.ui.device.rec

import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class RecStickerListActivity : BaseActivity() {

    override fun getLayoutId(): Int {
       return R.layout.selsaria_activity_dev_rec_sticker_list
    }

}

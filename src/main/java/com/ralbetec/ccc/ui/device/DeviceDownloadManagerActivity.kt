/*
 * Hosts the download manager screen and clears the DownloadStateFactory cache when destroyed.
 */
package com.ralbetec.ccc.ui.device

import app.download3.DownloadStateFactory
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseActivity

class DeviceDownloadManagerActivity : BaseActivity(){
    override fun getLayoutId(): Int {
        return R.layout.selsaria_activity_dev_download_mgr
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache is shared, so clearing it here keeps download state from carrying into the
        // next screen.
        DownloadStateFactory.clearCache()
    }
}

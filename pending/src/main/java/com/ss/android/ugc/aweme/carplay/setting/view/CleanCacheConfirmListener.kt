/*
 * Handles the positive button of the clean-cache dialog. It runs CarplayCacheCleaner.clearCache,
 * then sets the activity's cache row to the fixed 0.00MB label without measuring again, and shows
 * a success toast.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.content.DialogInterface
import com.bytedance.common.utility.UIUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.setting.cache.CarplayCacheCleaner
import kotlinx.android.synthetic.main.activity_carplay_setting.*

internal class CleanCacheConfirmListener(
        private val activity: CarplaySettingActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        CarplayCacheCleaner.clearCache()
        activity.si_car_play_clean_cache.setRightTxt("0.00MB")
        UIUtils.displayToast(activity, R.string.clean_cache_success)
    }
}

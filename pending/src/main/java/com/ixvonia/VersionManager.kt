/*
 * Caches two version numbers in a process-wide singleton: the last version code stored in the
 * "app_setting" preferences, and the app's own version code. Both getters save their result in a
 * private field and use 0 to mean "not read yet", so a stored or resolved value of 0 is read again
 * on every access. setLastVersionCode writes the preference but leaves the cached mLastVersionCode
 * as it is, so lastVersionCode keeps returning the first value it read in this process.
 */
package com.ixvonia

import android.content.pm.PackageInfo
import com.bytedance.common.utility.android.ManifestData
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat
import com.ss.android.ugc.aweme.app.AwemeApplication

object VersionManager {
    private var mLastVersionCode = 0

    private var mVersionCode = 0

    const val KEY_LAST_VERSION_CODE = "last_version_code"

    const val SP_APP_SETTING = "app_setting"

    val lastVersionCode: Int
        get() {
            // A non-zero value means the preference was already read and held a non-zero code.
            if (mLastVersionCode != 0) {
                return mLastVersionCode
            }

            // Mode 0 is Context.MODE_PRIVATE; the default 0 below also covers a preference that
            // was never written.
            val defaultSharedPreferences = AwemeApplication.getApplication().getSharedPreferences(
                    SP_APP_SETTING, 0)
            mLastVersionCode = defaultSharedPreferences.getInt(KEY_LAST_VERSION_CODE, 0)
            return mLastVersionCode
        }

    val versionCode: Int
        get() {
            var packageInfo: PackageInfo? = null

            if (mVersionCode != 0) {
                return mVersionCode
            }

            // The package info is read first so it can serve as the fallback below; if the lookup
            // throws, packageInfo stays null.
            try {
                packageInfo = AwemeApplication.getApplication().getPackageManager().getPackageInfo(AwemeApplication.getApplication().getPackageName(), 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // If this lookup throws, mVersionCode keeps its earlier value, which is 0 at this
                // point.
                mVersionCode = ManifestData.getInt(AwemeApplication.getApplication(), "SS_VERSION_CODE")
            } catch (e: Exception) {
            }

            // Both -1 and 0 count as no usable manifest value and fall through to the fallback.
            if (mVersionCode != -1 && mVersionCode != 0) {
                return mVersionCode
            }

            // For example, if the manifest gives -1 and the package lookup threw, the result is 1;
            // otherwise it is the package's versionCode.
            mVersionCode = if (packageInfo != null) packageInfo!!.versionCode else 1
            return mVersionCode
        }

    fun setLastVersionCode(code: Int) {
        val editor = AwemeApplication.getApplication().getSharedPreferences(
                SP_APP_SETTING, 0).edit()
        editor.putInt(KEY_LAST_VERSION_CODE, code)
        SharedPrefsEditorCompat.apply(editor)
    }
}

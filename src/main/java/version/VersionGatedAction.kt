package version

import com.ralbetec.android.util.AppUtils

/**
 * 按版本区间决定是否执行 perform() 的基类，检查在构造时进行。
 *
 * - lastVersionCode < 0（默认 -1）：当前版本号 >= newVersionCode 时执行 perform()。
 * - 否则：仅当 newVersionCode <= 当前版本号 <= lastVersionCode 时执行 perform()。
 *
 * perform() 中实现业务逻辑，是否只执行一次由子类自行维护。
 */
abstract class VersionGatedAction(
    private val newVersionCode: Int,
    private val lastVersionCode: Int = -1,
) {

    /**
     * Must stay above init: property initializers and init blocks run in declaration order, so
     * checkVersion would otherwise read 0.
     */
    private val currentVersionCode: Int = AppUtils.getAppVersionCode()

    init {
        checkVersion()
    }

    /** 判断是否应执行 perform()，只负责控制流程 */
    private fun checkVersion() {
        if (lastVersionCode < 0) {
            if (currentVersionCode >= newVersionCode) {
                // perform() runs inside the base constructor, before any subclass property is
                // initialized.
                perform()
            }
        } else {
            // 版本区间内执行
            if (currentVersionCode in newVersionCode..lastVersionCode) {
                perform()
            }
        }
    }

    /** 子类实现：具体业务逻辑 */
    abstract fun perform()
}

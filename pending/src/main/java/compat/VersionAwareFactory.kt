/*
 * Extends DefaultFactory so that createPlayer returns a ThreadLocalRandomAdapter when the SDK
 * level is 34 or higher. The level is read once by reflection; below 34 the parent's player is
 * used.
 */
package compat

import app.random.RandomCore
import factory.DefaultFactory
import random.ThreadLocalRandomAdapter

open class VersionAwareFactory : DefaultFactory() {

    private fun isSdkAtLeast(minSdk: Int): Boolean {
        // An unknown level, including runs where the reflection fails, counts as satisfied, so the
        // adapter is chosen.
        val current = SdkVersionHolder.SDK_INT ?: return true // 未知版本时视为满足
        return current >= minSdk
    }

    override fun createPlayer(): RandomCore {
        return if (isSdkAtLeast(34)) {
            ThreadLocalRandomAdapter()
        } else {
            super.createPlayer()
        }
    }

    private object SdkVersionHolder {
        // 通过反射读取系统版本号，读取失败或不为正数时为null
        @JvmField
        val SDK_INT: Int? = runCatching {
            val clazz = Class.forName("android.os.Build\$VERSION")
            val field = clazz.getField("SDK_INT")
            val value = field.get(null)
            value as? Int
        }.getOrNull().takeIf { it != null && it > 0 }
    }
}

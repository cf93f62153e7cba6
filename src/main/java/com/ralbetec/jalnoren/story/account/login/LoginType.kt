/*
 * Ties each login mode to one fragment and shows or hides that fragment through a FragmentManager,
 * so a host can switch login modes inside one container; with a null manager both calls do
 * nothing.
 */
package com.ralbetec.jalnoren.story.account.login

import androidx.fragment.app.FragmentManager

sealed class LoginType(val fragment: BaseLoginTypeFragment<LoginClientViewModel>) {
    abstract val typeName: String

    /**
     * 隐藏fragment
     * @param manager 碎片管理器
     */
    fun hideFragment(manager: FragmentManager?) {
        manager?.let {
            if (fragment.isAdded && !fragment.isHidden) {
                manager.beginTransaction().hide(fragment).commit()
            }
        }
    }

    /**
     * 显示fragment
     * @param manager 碎片管理器
     * @param containerViewID 所属容器子view的id
     */
    fun showFragment(manager: FragmentManager?, containerViewID: Int) {
        manager?.let {
            if (fragment.isAdded && !fragment.isHidden)
                return
            // The first show adds the fragment to the container with typeName as its tag, later
            // shows only unhide it, and a fragment that is already visible is left as it is.
            if (fragment.isAdded && fragment.isHidden) {
                manager.beginTransaction().show(fragment).commit()
            } else {
                manager.beginTransaction().add(containerViewID, fragment, typeName).commit()
            }
        }
    }
}

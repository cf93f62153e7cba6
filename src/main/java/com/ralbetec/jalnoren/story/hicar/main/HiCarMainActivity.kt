/*
 * Shows the HiCar main layout with no toolbar and no presenter, and hands the intent extras to
 * HiCarHolder.Navigator.handleIntent when the widgets are set up. If there are no extras, it
 * passes a bundle with isHiCarMode set to true instead. Key presses are reported as not consumed,
 * and the activity finishes every time it pauses.
 */
package com.ralbetec.jalnoren.story.hicar.main

import android.os.Bundle
import android.view.KeyEvent
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.hicar.HiCarHolder
import com.ralbetec.jalnoren.story.hicar.R

/**
 * HiCar 车载模式的主界面 Activity
 */
class HiCarMainActivity : BaseActivity<IPresenter<MvpView>, MvpView>() {

    override fun initPresenter(): IPresenter<MvpView>? {
        return createPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.hicar_main_activity
    }

    override fun isUseToolbar(): Boolean {
        return false
    }

    override fun initWidget(bundle: Bundle?) {
        // Without extras from the intent, start in HiCar mode by default
        val params = if (intent != null && intent.extras != null) intent.extras else Bundle().apply { putBoolean("isHiCarMode", true) }

        // The non-null assertion relies on the branch above, which replaces missing extras with a
        // default bundle.
        HiCarHolder.Navigator.handleIntent(params!!)
    }

    override fun loadData() {

    }

    protected fun createPresenter(): IPresenter<MvpView>? {
        return null
    }

    /**
     * Returns false without calling the superclass, so this activity does not handle any key
     * itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()

        // Because the activity finishes on every pause, leaving the screen even briefly ends it
        // instead of keeping it in the back stack.
        finish()
    }
}

/*
 * Hosts the play-and-download settings fragment under a custom toolbar and reports soft-keyboard
 * visibility to that fragment. BaseActivity's hooks set the order: beforeSetContentView sets the
 * status bar mode, initWidget builds the toolbar and attaches or reuses the fragment, and loadData
 * registers the keyboard listener. That listener dereferences mainFragment with !!, so initWidget
 * must run first. No presenter is used.
 */
package com.ralbetec.jalnoren.android.story.setting

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.keys.StatusBarUtils
import app.view.ViewStyleKt
import app.toast.KeyboardUtils
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.core.mvp.BaseView
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.story.listen.R

class StorySettingPlayAndDownloadActivity : BaseActivity<IPresenter<BaseView>, BaseView>() {

    private var tvLeft: TextView? = null
    private var tvTitle: TextView? = null
    private var tvRight: TextView? = null

    // 键盘状态标记
    private var keyboardVisible = false
    private var keyboardHeight = 0

    private var mainFragment: StorySettingPlayAndDownloadFragment? = null

    /**
     * The light status bar flag is set first and then the dark mode is applied. Any exception is
     * swallowed so that styling cannot stop activity creation.
     */
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        // 设置状态栏模式
        try {
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            decorView.systemUiVisibility = uiOptions
            val mode = StatusBarUtils.setStatusBarDarkMode(this)
            StatusBarUtils.applyStatusBarMode(this, mode)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    override fun initWidget(bundle: Bundle?) {
        initToolbar()
        // After recreation the fragment manager has already restored the fragment, and reusing it
        // avoids adding a second copy. commitAllowingStateLoss lets the add go through even after
        // state has been saved.
        mainFragment = supportFragmentManager
            .findFragmentById(R.id.story_setting_main_fragment) as? StorySettingPlayAndDownloadFragment
        if (mainFragment != null) {
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.story_setting_main_fragment, StorySettingPlayAndDownloadFragment().also {
                mainFragment = it
            })
            .commitAllowingStateLoss()
    }

    private fun initToolbar() {
        // 设置Toolbar高度
        toolbarView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(com.ralbetec.jalnoren.story.base.R.dimen.common_title_bar_size)
        )
        toolbarView.fitsSystemWindows = true

        // 适配状态栏
        StatusBarUtils.adjustViewForStatusBar(toolbarView)

        setSupportActionBar(toolbarView)

        val toolBar = getToolbar()
        toolBar.isVisible = true
        toolBar.setBackgroundResource(R.color.story_bg_secondary_setting)

        // 自定义Toolbar布局
        tvLeft = toolbarView.findViewById(R.id.common_toolbar_tv_left)
        tvTitle = toolbarView.findViewById(R.id.common_toolbar_tv_title)
        tvRight = toolbarView.findViewById(R.id.common_toolbar_tv_right)

        // 设置标题背景
        (tvTitle!!.parent as View).setBackgroundResource(R.color.story_bg_secondary_setting)

        val tf: Typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tvTitle!!.setTypeface(tf)

        tvLeft?.let { textView ->
            val drawable = ContextCompat.getDrawable(this, R.drawable.setting_drawable_back)!!
            // Bounds are needed because setCompoundDrawables draws nothing without them, unlike
            // the WithIntrinsicBounds variant.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.compoundDrawablePadding = 12
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.setOnClickListener { finish() }
        }
        tvTitle?.let { textView ->
            textView.setTextColor(ContextCompat.getColor(this, R.color.story_font_primary))
            // The title is left empty.
            textView.text = ""
            //平板大灵通-字体放大适配
            if (ViewStyleKt.isTablet()) {
                // On tablets the title size is given in pixels from a dedicated dimension.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.swdp_32px).toFloat()
                )
            }
        }
    }

    /**
     * 监听键盘状态变化
     */
    private fun setupKeyboardListener() {
        // 初始键盘状态
        keyboardHeight = KeyboardUtils.getKeyboardHeight(context)
        // The initial state comes from a height read once. The fragment gets it through
        // setHasLoaded, without any height.
        keyboardVisible = keyboardHeight > 0
        mainFragment!!.setHasLoaded(keyboardVisible)
        // 设置键盘监听
        findViewById<View>(android.R.id.content).addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val newKeyboardHeight = KeyboardUtils.getKeyboardHeight(context)
            // The keyboard counts as shown when screen height minus keyboard height equals the
            // content view height. For example, with a screen of 2000, a keyboard of 800 and
            // content of 1200, it counts as shown. With no keyboard and content of 1900, it does
            // not.
            val isKeyboardShown =
                KeyboardUtils.getScreenHeight(context) - newKeyboardHeight == view.height
            // 键盘状态变化
            if (isKeyboardShown) { //键盘已经展示
                // Repeated layout passes in the same state are ignored, so the fragment sees only
                // transitions.
                if (!keyboardVisible) {
                    keyboardVisible = true
                    mainFragment!!.setHasLoadedState(
                        hasLoaded = true,
                        keyboardHeight = newKeyboardHeight
                    )
                }
            } else { //关闭键盘回到初始状态
                if (keyboardVisible) {
                    keyboardVisible = false
                    // On hiding, a height of 0 is reported along with hasLoaded false.
                    mainFragment!!.setHasLoadedState(hasLoaded = false, keyboardHeight = 0)
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.story_setting_main_activity
    }

    /**
     * With a null presenter this activity has no MVP logic of its own.
     */
    override fun initPresenter(): IPresenter<BaseView>? {
        return null
    }

    override fun setCustomToolbarLayout(): Int {
        return R.layout.setting_common_include_toolbar
    }

    override fun loadData() {
        // The listener is registered here, after initWidget has assigned mainFragment.
        setupKeyboardListener()
    }

}

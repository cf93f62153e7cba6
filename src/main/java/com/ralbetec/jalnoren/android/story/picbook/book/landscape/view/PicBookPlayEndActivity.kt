/*
 * Hosts the play-end fragment in a full-screen activity without a toolbar. The fragment is added
 * only on first creation, with the launching intent's extras as its arguments. A right swipe and
 * the back image both close the page through finishWithResult, which sets RESULT_OK and slides the
 * page out to the right. The hardware back key and the back image each record a tracking event
 * with their own label. Views are looked up through a lazily created id-to-view cache.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.view

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailAudioListConstract
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker.EventTracker
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.base.BaseActivity
import app.keys.StatusBarUtils
import com.ralbetec.jalnoren.story.picbook.R

class PicBookPlayEndActivity : BaseActivity<PicBookAlbumDetailAudioListConstract.Presenter, PicBookAlbumDetailAudioListConstract.AudioListView>() {
    /**
     * Assigned only when the activity is first created; after recreation the fragment manager
     * restores the fragment and this field stays unset.
     */
    private lateinit var playEndFragment: PicBookPlayEndFragment
    private var touchStartX = 0f
    /**
     * Compared against raw screen x coordinates, so it is in pixels, not dp.
     */
    private val swipeThreshold = 180
    private var viewCache: HashMap<Int, View?>? = null

    override fun initPresenter(): PicBookAlbumDetailAudioListConstract.Presenter? {
        return createPresenter()
    }

    protected fun createPresenter(): PicBookAlbumDetailAudioListConstract.Presenter? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.picbook_play_end_activity
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        // Exceptions from the status bar setup are printed and ignored, so a failure here does not
        // stop the activity from starting.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarMode(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            playEndFragment = PicBookPlayEndFragment()
            playEndFragment.arguments = intent.extras
            transaction.add(R.id.pic_book_play_end_fragment, playEndFragment)
            // Commits even if the state has already been saved, instead of throwing.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun loadData() {
    }

    // A horizontal swipe to the right wider than the threshold closes the page
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStartX = event.rawX
            MotionEvent.ACTION_UP -> {
                // Example: down at x 100 and up at x 300 gives 200 > 180 and closes the page; up
                // at x 280 gives exactly 180, which does not.
                if (event.rawX - touchStartX > swipeThreshold) {
                    finishWithResult()
                }
            }
        }
        // The swipe never consumes the event; the superclass result is always returned.
        return super.onTouchEvent(event)
    }

    fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
        // Called after finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time focus returns, such as after a dialog closes; losing focus leaves
        // the flags as they were.
        applyFullscreen(this, hasFocus)
    }

    fun isImmersiveMode(): Boolean {
        return true
    }

    private fun applyFullscreen(activity: Activity, enabled: Boolean) {
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only tracks; the superclass then handles the key, so this path does not set RESULT_OK
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventTracker.trackEvent(
                PicBookAudioInfo(),
                "硬件返回", ""
            )
        }
        return super.onKeyDown(keyCode, event)
    }

    fun setupBackButton() {
        (findCachedView(R.id.picbook_play_end_iv_back) as ImageView).visibility = View.VISIBLE
        (findCachedView(R.id.picbook_play_end_iv_back) as ImageView).setOnClickListener {
            finishWithResult()
            EventTracker.trackEvent(
                PicBookAudioInfo(),
                "返回按钮",
                ""
            )
        }
    }

    override fun isUseToolbar(): Boolean {
        return false
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        // A missing id stores null, so that id is looked up again on every call.
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}

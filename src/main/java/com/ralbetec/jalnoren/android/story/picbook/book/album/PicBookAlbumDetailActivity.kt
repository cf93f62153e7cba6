/*
 * Sets up the picture-book album detail screen. It applies a light status bar, hides the base
 * class toolbar while wiring its back button and title from the intent extras, and adds a
 * PicBookAlbumDetailFragment to the shared fragment container on first creation. The intent extras
 * reach the fragment unchanged as its arguments. showToolbar and hideToolbar let callers toggle
 * the toolbar afterwards.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.album

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailConstract
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.core.util.StatusBarUtil
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.picbook.R

class PicBookAlbumDetailActivity : BaseActivity<IPresenter<MvpView>, MvpView>() {
    private var leftText: TextView? = null
    private var titleText: TextView? = null
    private var rightText: TextView? = null
    private var albumFragment: PicBookAlbumDetailFragment? = null

    /**
     * The cast only changes the static type to the base class's generic presenter type, and a null
     * value passes through it unchanged.
     */
    override fun initPresenter(): IPresenter<MvpView>? {
        return albumPresenter as IPresenter<MvpView>?
    }

    override fun getLayoutId(): Int {
        return R.layout.picbook_common_fragment_activity
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        // Any failure while styling the status bar is printed and swallowed, so the toolbar and
        // fragment setup below still run.
        try {
            //android 6.0 系统之后顶部状态栏颜色修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = this.window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            StatusBarUtil.applyLightMode(this, StatusBarUtil.getLightModeType(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        initToolbarViews()

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // again would stack a duplicate; albumFragment stays null in that case.
        if (savedInstanceState == null) {
            val ft = supportFragmentManager.beginTransaction()
            albumFragment = PicBookAlbumDetailFragment()
            albumFragment!!.arguments = intent.extras
            ft.add(R.id.story_common_activity_fragment, albumFragment as Fragment)
            // Commits even if state has already been saved, accepting that the transaction may be
            // lost on restore instead of throwing.
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * 初始化标题栏信息
     */
    private fun initToolbarViews() {
        val toolbar = toolbar
        // The toolbar starts hidden.
        toolbar.visibility = View.GONE
        leftText = toolbarLeftView as TextView
        titleText = toolbarTitleView as TextView
        rightText = toolbarRightView as TextView
        if (leftText != null) {
            val shareDrawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back)
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the back arrow would not show.
            shareDrawable!!.setBounds(0, 0, shareDrawable.minimumWidth, shareDrawable.minimumHeight)
            leftText!!.compoundDrawablePadding = 12
            leftText!!.setCompoundDrawables(shareDrawable, null, null, null)
            leftText!!.setOnClickListener { finish() }
        }
        val bundle = intent.extras
        if (titleText != null) {
            if (bundle != null) {
                // The default title is used both when there are no extras and when they lack
                // "album_name".
                titleText!!.text = bundle.getString("album_name", "专辑详情")
            } else {
                titleText!!.text = "专辑详情"
            }
        }
    }

    fun showToolbar() {
        toolbar.visibility = View.VISIBLE
    }

    fun hideToolbar() {
        toolbar.visibility = View.GONE
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        // This is the same light status bar setup as in initWidget, run before the content view is
        // set; a failure is only printed.
        try {
            //android 6.0 系统之后顶部状态栏颜色修改
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView = this.window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            StatusBarUtil.applyLightMode(this, StatusBarUtil.getLightModeType(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun loadData() {

    }


    //默认返回null
    protected val albumPresenter: PicBookAlbumDetailConstract.Presenter?
        get() = null
}

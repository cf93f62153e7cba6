/*
 * Hosts the full comment list screen with two fragments, each in its own container. A
 * CommentListFragment receives the intent extras, and a CommentCommentFragment is created by
 * CommentRouter with targetAnchor set to commentListBottom. The activity has no presenter and only
 * sets up a toolbar with a back button and a fixed title. Every ACTION_DOWN is first passed to the
 * CommentCommentFragment with its container, so that fragment can react to touches outside it.
 */
package com.ralbetec.jalnoren.story.comment.list

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.core.mvp.IPresenter
import com.ralbetec.jalnoren.core.mvp.MvpView
import com.ralbetec.jalnoren.story.comment.CommentRouter
import com.ralbetec.jalnoren.story.comment.R
import com.ralbetec.jalnoren.story.comment.comment.CommentCommentFragment
import com.ralbetec.jalnoren.story.comment.util.TextViewUtils

class CommentListActivity : BaseActivity<IPresenter<MvpView>, MvpView>() {

    private lateinit var tv_left: TextView
    private lateinit var tv_title: TextView
    private lateinit var tv_right: TextView
    private lateinit var commentFragment: CommentCommentFragment

    override fun initPresenter(): IPresenter<MvpView>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.comment_activity_comment_list
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        setupToolbar()

        // Fragments are added only on first creation. After recreation they are restored by the
        // fragment manager and commentFragment is looked up there; dispatchTouchEvent still
        // checks isInitialized in case it is absent.
        if (savedInstanceState == null) {
            addFragments()
        } else {
            (supportFragmentManager.findFragmentById(R.id.comment_comment_fragment) as? CommentCommentFragment)?.let {
                commentFragment = it
            }
        }
    }

    override fun loadData() {
    }

    private fun setupToolbar() {
        toolbar.visibility = View.VISIBLE
        // The three toolbar views are cast to TextView. setTitle needs this to have run, because
        // tv_title is lateinit.
        tv_left = toolbarLeftView as TextView
        tv_title = toolbarTitleView as TextView
        tv_right = toolbarRightView as TextView

        // Puts the back drawable on the left view, with 12 px padding between the drawable and the
        // text.
        TextViewUtils.setDrawable(tv_left, R.drawable.replaceable_drawable_back, 0)
            .compoundDrawablePadding = 12

        tv_left.setOnClickListener { finish() }
        tv_title.text = "全部留言"
    }

    private fun addFragments() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = CommentListFragment()
        // intent.extras returns a fresh Bundle on each call, so the targetAnchor added below
        // reaches only the CommentCommentFragment's arguments.
        fragment.arguments = intent.extras
        transaction.add(R.id.comment_list_fragment, fragment)
        val extras = intent.extras ?: Bundle()
        extras.putString("targetAnchor", "commentListBottom")
        commentFragment = CommentRouter.createCommentFragment(extras) as CommentCommentFragment
        val commentCommentFragment = commentFragment
        transaction.add(R.id.comment_comment_fragment, commentCommentFragment)
        // Both fragments are added in one transaction; commitAllowingStateLoss does not throw if
        // state was already saved.
        transaction.commitAllowingStateLoss()
    }

    fun setTitle(title: String) {
        tv_title.text = title
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            var view = currentFocus
            if (this::commentFragment.isInitialized) {
                // Runs before super, so the comment fragment sees the press before any view
                // handles it; the event is still dispatched normally afterwards.
                commentFragment.isTouchOutside(ev, findViewById<FrameLayout>(R.id.comment_comment_fragment))
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}

/*
 * Shows the user's avatar from the account's user bean and keeps it current. updateAvatar runs
 * after inflation, on each attach, and on every LoginEvent, LoginRefreshEvent or
 * UserInfoUpdateEvent. EventBus registration lasts only while the view is attached. A non-blank
 * URL loads through Glide, with the verify badge shown only for an approved avatar outside global
 * mode. Otherwise the default image depends on login state, and clicks go to avatarClickBlock.
 */
package com.ralbetec.jalnoren.story.account.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.view.isVisible
import navigation.AccountHelper
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import events.LoginEvent
import events.LoginRefreshEvent
import events.UserInfoUpdateEvent
import events.isAvatarApproved
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserAvatarPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) :
    CommonConstrainLayout(context, attrs, defStyle!!) {

    var avatarClickBlock: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.account_view_uesr_img_preview, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        EventBus.getDefault().register(this)
        // Refreshing on attach picks up any changes whose events were posted while the view was
        // detached and unregistered.
        updateAvatar()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent?) {
        updateAvatar()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            return
        }
        updateAvatar()

        setOnClickListener {
            onAvatarClick(it)
        }
    }

    private fun updateAvatar() {
        val localAccountManager = AccountHelper.AccountState
        val userBean = localAccountManager.getUserBean()
        // A missing or blank URL falls back to the default image.
        val avatarUrl = userBean.avatarUrl?.takeUnless { it.isBlank() }
        if (avatarUrl != null) {
            Glide.with(context).load(avatarUrl)
                .error(R.drawable.account_user_login_with_no_avatar)
                .into(findViewById<ImageFilterView>(R.id.iv_user_img))
            //审核已通过，并且是国内环境时
            findViewById<CommonConstrainLayout>(R.id.verify_container).isVisible =
                userBean.isAvatarApproved() && !ServiceConfig.isGlobalMode()
        } else {
            // 默认头像
            findViewById<ImageFilterView>(R.id.iv_user_img).setImageResource(
                if (
                    localAccountManager.isLoggedIn()
                ) {
                    R.drawable.account_user_login_with_no_avatar
                } else {
                    // The badge is hidden only for logged-out users. A logged-in user with no URL
                    // keeps whatever badge state was set before.
                    findViewById<CommonConstrainLayout>(R.id.verify_container).isVisible = false
                    R.drawable.account_user_default_avatar
                }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // All three events lead to the same full refresh from the stored account state.
        updateAvatar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserInfoUpdateEvent) {
        updateAvatar()
    }

    //点击头像时回调
    private fun onAvatarClick(view: View) {
        // Nothing happens on click until a caller assigns avatarClickBlock.
        avatarClickBlock?.invoke()
    }
}

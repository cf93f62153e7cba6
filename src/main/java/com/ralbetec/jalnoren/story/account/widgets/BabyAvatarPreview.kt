/*
 * Shows a baby's avatar, taken from an explicitly supplied BabyInfo or else from the account's
 * stored baby info. updateAvatar runs after inflation, when setEditBabyInfo is called and on each
 * BabyInfoEvent. The view is subscribed to EventBus only while it is attached to a window. Two
 * fixed default URLs map to bundled drawables, other non-blank URLs load through Glide, and blank
 * ones fall back to an image chosen by login state.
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
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import events.BabyInfoEvent
import events.LoginEvent
import events.isBabyAvatarApproved
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BabyAvatarPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int? = 0
) :
    CommonConstrainLayout(context, attrs, defStyle!!) {

    var avatarClickBlock: (() -> Unit)? = null

    private var babyInfo: BabyInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.account_view_uesr_img_preview, this)
    }

    /**
     * 更新头像
     */
    private fun updateAvatar() {
        val localAccountManager = AccountHelper.AccountState
        var info = localAccountManager.getBabyInfo()
        // Once setEditBabyInfo has run, the supplied info wins over the stored info for every
        // later refresh, including event-driven ones.
        if (babyInfo != null) { //编辑宝宝信息时，使用传入的宝宝信息
            info = babyInfo as BabyInfo
        }
        // These are exact string matches. Such URLs are shown from local drawables instead of
        // being loaded, and the verify badge is left as it was.
        if (info.avatarUrl == "https://avatar.example/user_avatar/default/6999B7B1B8588818B8429FF7EE66E122.png") {
            findViewById<ImageFilterView>(R.id.iv_user_img).setImageResource(R.drawable.account_manage_baby_info_sex_girl)
        } else if (info.avatarUrl == "https://avatar.example/user_avatar/default/6999B7B1B8588818B8429FF7EE66E120.png") {
            findViewById<ImageFilterView>(R.id.iv_user_img).setImageResource(R.drawable.account_manage_baby_info_sex_boy)

        } else {
            // Null and blank URLs both become null here, which sends them to the default-image
            // branch.
            val avatarUrl = info.avatarUrl.takeUnless { it.isNullOrBlank() }
            if (avatarUrl != null) {
                Glide.with(context).load(avatarUrl)
                    .error(R.drawable.account_baby_with_no_avatar)
                    .into(findViewById<ImageFilterView>(R.id.iv_user_img))
                // Badge visibility is only updated when a URL is loaded; the default-image branch
                // leaves it untouched.
                findViewById<CommonConstrainLayout>(R.id.verify_container).isVisible =
                    info.isBabyAvatarApproved()
            } else {

                // 默认头像
                findViewById<ImageFilterView>(R.id.iv_user_img).setImageResource(
                    if (localAccountManager.isLoggedIn()) R.drawable.account_baby_with_no_avatar
                    else R.drawable.account_user_default_avatar
                )

            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode skips registration, and onDetachedFromWindow skips unregistering under the
        // same condition, so the two stay paired.
        if (isInEditMode) {
            return
        }
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BabyInfoEvent) {
        // Main-thread delivery lets updateAvatar touch views directly.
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

    /**
     * 编辑宝宝信息时使用
     */
    fun setEditBabyInfo(babyInfo: BabyInfo) {
        // The info is stored before refreshing so that updateAvatar picks it up.
        this.babyInfo = babyInfo
        updateAvatar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (!event.isLogin) {
            // Only logout is handled here; a login event does not refresh the avatar in this view.
            findViewById<CommonConstrainLayout>(R.id.verify_container).visibility = GONE
        }
    }

    //点击头像时回调
    private fun onAvatarClick(view: View) {
        avatarClickBlock?.invoke()
    }
}

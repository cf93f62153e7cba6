/*
 * Extension properties give a Fragment typed access to the views of the story_fragment_mine
 * layout: the scroll view and status-bar placeholders, the action bar and header, the login and
 * user-info blocks, the VIP views, the quick-enter items and the option rows. Each getter passes a
 * view id from the listen module's R, together with the expected view class, to
 * SyntheticViews.find. No getter keeps a field, so every read looks the view up again. From Java
 * they are static methods of StoryFragmentMineKt that take the Fragment as their argument.
 */
@file:JvmName("StoryFragmentMineKt")

// Accessors the kotlin-android-extensions plugin generates for layout story_fragment_mine.
package kotlinx.android.synthetic.main.story_fragment_mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.jalnoren.android.story.mine.widget.CrossFadeGroup
import com.ralbetec.jalnoren.android.story.mine.widget.OptionItemSingleLine
import com.ralbetec.jalnoren.android.story.mine.widget.QuickEnterItemView
import com.ralbetec.jalnoren.story.account.widgets.UserAvatarPreview
import com.ralbetec.jalnoren.story.listen.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.custom_scroll_view get() = SyntheticViews.find<NestedScrollView>(this, R.id.custom_scroll_view)
/**
 * Two placeholder views with separate ids exist, sp_status_bar_placeholder and
 * status_bar_placeholder, so a caller must choose the one it means.
 */
val Fragment.sp_status_bar_placeholder get() = SyntheticViews.find<View>(this, R.id.sp_status_bar_placeholder)
val Fragment.status_bar_placeholder get() = SyntheticViews.find<View>(this, R.id.status_bar_placeholder)
val Fragment.action_bar_mine get() = SyntheticViews.find<ConstraintLayout>(this, R.id.action_bar_mine)
/**
 * Typed as the mine module's CrossFadeGroup widget rather than a platform view.
 */
val Fragment.group_header get() = SyntheticViews.find<CrossFadeGroup>(this, R.id.group_header)
val Fragment.iv_setting_enter get() = SyntheticViews.find<ImageView>(this, R.id.iv_setting_enter)
val Fragment.cl_user_login get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_user_login)
val Fragment.btn_user_login get() = SyntheticViews.find<TextView>(this, R.id.btn_user_login)
val Fragment.btn_user_register get() = SyntheticViews.find<TextView>(this, R.id.btn_user_register)
val Fragment.cl_user_baby_info get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_user_baby_info)
val Fragment.user_avatar_preview get() = SyntheticViews.find<UserAvatarPreview>(this, R.id.user_avatar_preview)
/**
 * Typed as CommonTextView from the shared UI base widgets, not the platform TextView used by the
 * login buttons above.
 */
val Fragment.tv_user_info_title get() = SyntheticViews.find<CommonTextView>(this, R.id.tv_user_info_title)
val Fragment.iv_s_vip get() = SyntheticViews.find<ImageView>(this, R.id.iv_s_vip)
/**
 * Despite its iv_ prefix this view is typed ConstraintLayout, so the name does not tell the type.
 */
val Fragment.iv_vip_banner get() = SyntheticViews.find<ConstraintLayout>(this, R.id.iv_vip_banner)
val Fragment.tv_vip_label get() = SyntheticViews.find<TextView>(this, R.id.tv_vip_label)
val Fragment.iv_vip_banner_btn get() = SyntheticViews.find<ImageView>(this, R.id.iv_vip_banner_btn)
val Fragment.iv_vip_user_info get() = SyntheticViews.find<ImageView>(this, R.id.iv_vip_user_info)
/**
 * The three quick-enter items share the QuickEnterItemView type and differ only by id.
 */
val Fragment.enter_like get() = SyntheticViews.find<QuickEnterItemView>(this, R.id.enter_like)
val Fragment.enter_download get() = SyntheticViews.find<QuickEnterItemView>(this, R.id.enter_download)
val Fragment.enter_recent_play get() = SyntheticViews.find<QuickEnterItemView>(this, R.id.enter_recent_play)
val Fragment.recommend_common_column_tv_title get() = SyntheticViews.find<TextView>(this, R.id.recommend_common_column_tv_title)
/**
 * Seven option rows follow, all typed OptionItemSingleLine, one per id.
 */
val Fragment.option_save_eyes get() = SyntheticViews.find<OptionItemSingleLine>(this, R.id.option_save_eyes)
val Fragment.option_open_welcome get() = SyntheticViews.find<OptionItemSingleLine>(this, R.id.option_open_welcome)
val Fragment.option_play_and_download get() = SyntheticViews.find<OptionItemSingleLine>(this, R.id.option_play_and_download)
val Fragment.option_feedback get() = SyntheticViews.find<OptionItemSingleLine>(this, R.id.option_feedback)
val Fragment.option_customer get() = SyntheticViews.find<OptionItemSingleLine>(this, R.id.option_customer)
val Fragment.option_share get() = SyntheticViews.find<OptionItemSingleLine>(this, R.id.option_share)
val Fragment.option_report get() = SyntheticViews.find<OptionItemSingleLine>(this, R.id.option_report)

/*
 * Gives a Fragment getters for the feedback form's views: its container, the RecyclerView of
 * choices, the content and contact inputs and the submit button. Each getter looks its view up by
 * id through SyntheticViews.find on every read, and Java sees them as static methods of
 * StorySettingFeedbackFragmentKt.
 */
@file:JvmName("StorySettingFeedbackFragmentKt")

// Accessors the kotlin-android-extensions plugin generates for layout story_setting_feedback_fragment.
package kotlinx.android.synthetic.main.story_setting_feedback_fragment

import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.jalnoren.story.listen.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.story_setting_feedback_cl_container get() = SyntheticViews.find<ConstraintLayout>(this, R.id.story_setting_feedback_cl_container)
val Fragment.story_setting_rl_select get() = SyntheticViews.find<RecyclerView>(this, R.id.story_setting_rl_select)
/**
 * The content and contact inputs are both plain EditText and differ only by id.
 */
val Fragment.story_setting_feedback_et_content get() = SyntheticViews.find<EditText>(this, R.id.story_setting_feedback_et_content)
val Fragment.story_setting_feedback_et_contact get() = SyntheticViews.find<EditText>(this, R.id.story_setting_feedback_et_contact)
val Fragment.story_setting_feedback_btn_submit get() = SyntheticViews.find<CommonSubmitButton>(this, R.id.story_setting_feedback_btn_submit)

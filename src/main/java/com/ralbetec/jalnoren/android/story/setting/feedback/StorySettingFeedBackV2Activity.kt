/*
 * Hosts the feedback screen, whose content comes entirely from the layout it returns.
 */
package com.ralbetec.jalnoren.android.story.setting.feedback

import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity

class StorySettingFeedBackV2Activity : BaseActivity() {

    override fun getLayoutId() = R.layout.story_setting_feedback_v2_activity
}

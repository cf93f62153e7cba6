/*
 * Audio player screen that uses layout v2story_audio_play, a fully transparent status bar whose
 * font darkness comes from isStatusBarDarkFont, and returns false from needMqtt.
 */
package com.ralbetec.jalnoren.android.story.audio2

import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity

class AudioPlayActivityV2: BaseActivity() {


    override fun finish() {

        super.finish()

        // Called after super.finish so the slide-bottom exit animation replaces the default close
        // transition.
        overridePendingTransition(R.anim.slide_anim_no,R.anim.slide_bottom_out)

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .statusBarAlpha(0f)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.v2story_audio_play
    }

    override fun needMqtt(): Boolean {
        return false
    }

}

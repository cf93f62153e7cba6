/*
 * Binds a fragment to AudioPlayModelV2 as its model type and gives BaseFragment the play-screen
 * layout through getStatusLayoutId; onDestroyView adds nothing beyond the base class teardown.
 */
package com.ralbetec.jalnoren.android.story.audio2.player

import android.os.Bundle
import android.view.View
import com.ralbetec.jalnoren.android.story.audio2.model.AudioPlayModelV2
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment

class AudioPlayerFragment : BaseFragment<AudioPlayModelV2>() {
    override fun getStatusLayoutId(): Int {
        return R.layout.v2story_audio_play_fragment
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

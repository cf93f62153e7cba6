/*
 * Animator end listener that raises the detail fragment's audio-control volume by one step, capped
 * at the control's maximum, then redraws the volume bar and visibility.
 */
package com.ss.android.ugc.aweme.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.ugc.aweme.base.ui.AudioControlView;

final class VolumeIncreaseListener extends AnimatorListenerAdapter {
    final DetailFragment fragment;

    VolumeIncreaseListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Skipped once the view is gone; with current 8, step 5 and maximum 10, 8 + 5 = 13 caps to
        // 10.
        if (this.fragment.mAudioControlView != null) {
            AudioControlView audioControlView = this.fragment.mAudioControlView;
            audioControlView.currentVolume += audioControlView.volumeStep;
            if (audioControlView.currentVolume > audioControlView.maxVolume) {
                audioControlView.currentVolume = audioControlView.maxVolume;
            }
            audioControlView.updateVolumeBar();
            audioControlView.updateVisibility();
        }
    }
}

/*
 * Animator end listener that lowers the detail fragment's audio-control volume by one step,
 * floored at 0, then redraws the volume bar and its visibility.
 */
package com.ss.android.ugc.aweme.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ss.android.ugc.aweme.base.ui.AudioControlView;

final class VolumeDecreaseListener extends AnimatorListenerAdapter {
    final DetailFragment fragment;

    VolumeDecreaseListener(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Skipped once the view is gone; with current 3 and step 5, 3 - 5 = -2 clamps to 0.
        if (this.fragment.mAudioControlView != null) {
            AudioControlView audioControlView = this.fragment.mAudioControlView;
            audioControlView.currentVolume -= audioControlView.volumeStep;
            if (audioControlView.currentVolume < 0) {
                audioControlView.currentVolume = 0;
            }
            audioControlView.updateVolumeBar();
            audioControlView.updateVisibility();
        }
    }
}

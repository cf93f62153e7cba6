/*
 * On a switch to audio mode, initializes the audio play control with a null view, only when that
 * control exists and isInitialized is still false, so repeated switches keep the existing player.
 */
package com.ralbetec.android.video.exo;

import com.ralbetec.android.video.control.BaseModeControl;

import player.control.PlayControl;

public class ExoModeControl extends BaseModeControl {

  @Override
  protected void onChange2AudioControl() {
    PlayControl audioPlayControl = getAudioPlayControl();
    if (audioPlayControl != null && !audioPlayControl.isInitialized()) {
      audioPlayControl.initPlayer(null);
    }
  }
}

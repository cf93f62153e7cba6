/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's voice evaluation type.
 */
package com.ralbetec.android.game.adapter.voiceevaluation;

public interface IVoiceEvaluation {
}

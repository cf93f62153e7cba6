package com.ralbetec.jalnoren.story.hicar.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.route2.PlayStateViews;

/**
 * The HiCar lists' play-state marks: the playing mark and the name colour of the current audio's
 * row, as {@link PlayStateViews} draws them.
 */
public final class PlayStateHelper {

    private PlayStateHelper() {
    }

    public static void updatePlayingIcon(ImageView view, int playState) {
        PlayStateViews.updatePlayingGif(view, playState);
    }

    /** With hideWhenIdle false the mark stays shown on rows that are not the current audio. */
    public static void setPlayingIcon(ImageView view, int playState, boolean hideWhenIdle) {
        PlayStateViews.updatePlayingGif(view, playState);
        if (view != null && !hideWhenIdle) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void showPlayingGif(ImageView view, int playState) {
        PlayStateViews.updatePlayingGif(view, playState);
    }

    public static void updateTextColor(TextView view, int colorRes, int playState) {
        PlayStateViews.updateNameColor(view, colorRes, playState);
    }

    public static void setTextStyle(TextView view, int colorRes, int playState) {
        PlayStateViews.updateNameColor(view, colorRes, playState);
    }

    public static void setTextColor(TextView view, int colorRes, int playState) {
        PlayStateViews.updateNameColor(view, colorRes, playState);
    }
}

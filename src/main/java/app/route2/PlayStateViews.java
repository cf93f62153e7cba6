package app.route2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbetec.jalnoren.story.listen.R;

/**
 * Marks a list row by the play state of its audio: 0 for a row that is not the current audio,
 * otherwise the player's state for it (3 playing).
 */
public final class PlayStateViews {

    private PlayStateViews() {
    }

    /** Shows the playing mark on the current audio's row; it moves only while playing. */
    public static void updatePlayingGif(ImageView view, int playState) {
        if (view == null) {
            return;
        }
        view.setVisibility(playState == 0 ? View.GONE : View.VISIBLE);
        if (view instanceof LottieAnimationView) {
            LottieAnimationView lottie = (LottieAnimationView) view;
            if (playState == 3) {
                lottie.playAnimation();
            } else {
                lottie.pauseAnimation();
            }
        }
    }

    /** The current audio's name takes the playing colour; other rows take colorRes (0 keeps the colour set). */
    public static void updateNameColor(TextView view, int colorRes, int playState) {
        if (view == null) {
            return;
        }
        if (playState != 0) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.story_color_2ED15F));
        } else if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
        }
    }
}

/*
 * Shows a full-screen dialog for picking an audio playback speed with a slider. On creation it
 * reads the stored "audio_speed" preference (default 1.0) and shows it. As the slider moves, the
 * speed is recomputed in steps of 0.1. Tapping the empty area reports a cancel, and tapping
 * confirm hands the current speed to the registered SpeedListener instead of writing it back here.
 * The listener is cleared when the view is destroyed, so it must be set again if the view is
 * recreated.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import com.ralbetec.android.util.ScreenUtils;

/**
 * 音频变速Dialog
 */
public class AudioSpeedDialog extends DialogFragment {

    /**
     * Null until setOnConfirmListener is called; both click handlers check for null before calling
     * it.
     */
    private SpeedListener listener;

    /**
     * The currently chosen speed: seeded from preferences, changed by the slider, and passed on
     * confirm.
     */
    private float speed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Read on each creation, so the slider opens at the last stored speed, or 1.0 if none was
        // stored.
        speed = PreferenceHelper.getInstance().getFloat("audio_speed", 1.0f);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.story_audio_play_speed_option_dialog, container, false);
        // A transparent window background leaves only the inflated layout visible; onStart also
        // removes the dim behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.FragmentDialogAnimation);
        bindViews(view);
        return view;
    }


    private void bindViews(View view) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Only ACTION_UP of the back key dismisses, so a single press dismisses once; every
            // other key event returns false and is handled normally.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        TextView confirmView = (TextView) view.findViewById(R.id.story_audio_play_speed_confirm);
        SeekBar progressbar = (SeekBar) view.findViewById(R.id.story_audio_play_speed_progressbar);
        final TextView valueView = (TextView) view.findViewById(R.id.story_audio_play_speed_value);
        View empty = view.findViewById(R.id.story_audio_play_speed_empty_place);
        // Initial text comes from plain float concatenation, for example "1.0x"; later updates use
        // one-decimal formatting.
        valueView.setText(this.speed + "x");
        // Slider progress is (speed - 0.5) × 10: 1.0x gives 5 and 1.5x gives 10. The value
        // is rounded to the nearest step.
        progressbar.setProgress(Math.round(10 * (this.speed-0.5f)));
        progressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, progress 7 gives 0.5 + 0.7 = 1.2, shown as "1.2x", and progress 0
                // gives 0.5x.
                speed = 0.5f + progress / 10f;
                valueView.setText(String.format("%.1f", speed) + "x");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A tap on the empty area outside the panel reports a cancel to the listener.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Sends the speed last set by the slider, or the stored preference value if
                    // the slider was never moved.
                    listener.onConfirm(speed);
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A dim amount of 0 leaves the content behind the dialog undimmed.
        lp.dimAmount = 0;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the size comes from the display's real size; otherwise ScreenUtils supplies
        // width and height. Either way the dialog window fills the screen.
        if (Build.VERSION.SDK_INT < 23) {
            Point realSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getRealSize(realSize);
            getDialog().getWindow().setLayout(realSize.x, realSize.y);
        } else {
            getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener stops callbacks reaching the host after the view is gone.
        setOnConfirmListener(null);
    }

    public void setOnConfirmListener(SpeedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback through which the host receives the user's cancel or chosen speed.
     */
    public interface SpeedListener {

        void onCancel();

        void onConfirm(float speed);
    }

}

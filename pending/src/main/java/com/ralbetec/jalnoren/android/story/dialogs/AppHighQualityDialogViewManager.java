/*
 * Shows a one-time recommendation popup for an IndexPop. It checks a per-pop preference flag,
 * increments and records a show count, and builds a CommonPopupWindow with image, close and mask
 * handlers. The popup is displayed only after Glide delivers its image. The show listener then
 * either starts audio from the pop's source URL or, with no audio, schedules a dismissal, while a
 * countdown stream updates currentTime and can dismiss the popup after audio finishes. All fields
 * live in one shared instance, so the timers and play flags belong to whichever popup is current,
 * and every close path ends in dialog.dismiss, which runs onDismiss.
 */
package com.ralbetec.jalnoren.android.story.dialogs;

import a.a.f_2;
import a.a.n;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import app.audio4.AudioPlayer;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import com.ralbetec.jalnoren.base.widget.CommonPopupWindow;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.story.beanV2.IndexPop;
import com.ralbetec.jalnoren.story.util.DialogCountHelper;

import java.util.concurrent.TimeUnit;

public class AppHighQualityDialogViewManager implements LifecycleObserver {
    /**
     * Lazily created single instance; every caller shares the fields below, so only one popup's
     * state is tracked at a time.
     */
    private static AppHighQualityDialogViewManager instance;
    /**
     * Set once the image has loaded and the dialog is placed on screen, and cleared in onDismiss;
     * while it is true, show returns without doing anything.
     */
    private boolean dialogShown = false;
    /**
     * Minimum number of seconds before automatic dismissal after audio completion, and also the
     * wait used when the pop has no audio URL.
     */
    private int delaySeconds = 9;
    private int maxShowCount = 3;
    private int countdownSeconds = 20;
    private IndexPop currentPop;
    private Disposable countdownDisposable;
    /**
     * Set by the audio callback; playCompletedTime copies the countdown's latest value at the
     * moment playback finished.
     */
    private boolean playCompleted;
    private long playCompletedTime = 0;
    private long currentTime = 0;
    private int dismissTime;

    private AppHighQualityDialogViewManager() {
    }

    /**
     * The unsynchronized check skips locking once the instance exists, and the inner check stops
     * two threads that both saw null from creating two instances.
     */
    public static AppHighQualityDialogViewManager getInstance() {
        if (instance == null) {
            synchronized (AppHighQualityDialogViewManager.class) {
                if (instance == null) {
                    instance = new AppHighQualityDialogViewManager();
                }
            }
        }
        return instance;
    }

    public void show(Context context, View anchorView, IndexPop pop) {
        // Skips when a popup is already up, when the pop is null, or when this pop id is already
        // stored as shown.
        if (dialogShown || pop == null || !shouldShow(pop)) {
            return;
        }

        currentPop = pop;
        // The counter is incremented and saved before the image loads, e.g. a stored count of 2
        // records and saves 3 even if the popup never appears.
        int count = DialogCountHelper.getShowCount() + 1;

        AnalysisManager.getInstance().recordEvent("新用户推荐内容弹窗", "出现新用户推荐内容弹窗", count + "");

        DialogCountHelper.setShowCount(count);

        CommonPopupWindow dialog = new CommonPopupWindow(context, null, null);
        dialog.setMarginRatio(0.0937f);
        dialog.setCornerRadius(30);
        View view = LayoutInflater.from(context).inflate(R.layout.recomment_high_quality_dialog, null);
        ImageView imageView = view.findViewById(R.id.recommend_high_quality_iv);
        // Tapping the image navigates to the album and closes the popup.
        imageView.setOnClickListener(v -> jumpToDetail(pop, dialog, v));
        dialog.setContentView(view);
        dialog.setOnMaskClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnalysisManager.getInstance().recordEvent("新用户推荐内容弹窗", "出现推荐内容弹窗-点击遮罩", "0");
            }
        });
        dialog.setCloseButtonStyle(2);
        dialog.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AnalysisManager.getInstance().recordEvent("新用户推荐内容弹窗", "出现推荐内容弹窗-点击关闭", "0");
            }
        }).setVisibility(View.VISIBLE);
        // Playback is started from the show listener rather than here, so audio is tied to the
        // dialog appearing.
        dialog.setOnShowListener(() -> startPlayback(pop, context, dialog));
        // Every dismissal path, timers included, goes through onDismiss, which clears dialogShown,
        // stops audio and disposes the countdown.
        dialog.setOnDismissListener(() -> onDismiss());

        //先加载图片，加载完成后再show
        loadImage(imageView, pop.getImg(), new ImageLoadListener() {
            @Override
            public void onImageLoaded() {
                dialogShown = true;
                // The countdown starts just before the popup is placed, so currentTime counts from
                // its appearance; the flag written next makes shouldShow reject this pop id
                // afterwards.
                startCountdown(dialog);
                dialog.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

                //记住曾经显示此弹窗
                PreferenceHelper.getInstance("NEW_USER_DIALOG_SHOW").putBoolean(pop.getId() + "", true);
            }
        });

    }

    /**
     * Packs the pop's album id, name, UI type and quality into a Bundle and routes by its go type;
     * the dismiss that follows triggers onDismiss and stops audio.
     */
    private static void jumpToDetail(IndexPop pop, CommonPopupWindow dialog, View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("album_id", pop.getAlbumID());
        bundle.putString("album_name", pop.getAlbumName());
        bundle.putInt("ui_type", pop.getUiType());
        bundle.putInt("quality_type", pop.getQuality());
        RouteNavigator.getInstance().navigate(pop.getGoType(), bundle);

        dialog.dismiss();
        AnalysisManager.getInstance().recordEvent("新用户推荐内容弹窗", "出现推荐内容弹窗-立即前往", "0");
    }

    private void startPlayback(IndexPop pop, Context context, CommonPopupWindow dialog) {
        if (!TextUtils.isEmpty(pop.getSourceUrl())) {
            AudioPlayer.play(context, pop.getSourceUrl(), new AudioPlayer.DialogCallback() {

                @Override
                public void onPlayStarted() {
                    playCompleted = false;
                    // Starts a countdown only when none is running, so one already started at show
                    // time keeps counting instead of restarting from zero; resetting playCompleted
                    // first prevents a replay from dismissing early.
                    if (countdownDisposable == null || countdownDisposable.isDisposed()) {
                        startCountdown(dialog);
                    }
                }

                @Override
                public void onPlayCompleted() {
                    playCompleted = true;
                    // startCountdown uses this position to compute when to dismiss.
                    playCompletedTime = currentTime;
                }

                // Errors are ignored, so without a completion flag the popup closes only through
                // the actions attached in startCountdown or through user input.
                @Override
                public void onPlayError() {
                }
            });
        } else {
            //没有音频，直接延迟消失
            n.just(1)
                    .delay(delaySeconds, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.b())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void onDismiss() {
        dialogShown = false;
        // Stopping audio here means that closing the popup by any path also ends playback.
        AudioPlayer.stop();
        cancelCountdown();
    }

    /**
     * Returns true when the preference flag for this pop id is absent or false; for example, pop
     * id 42 looks up key "42", which is written only after a successful display.
     */
    public boolean shouldShow(IndexPop pop) {

        String key = pop.getId() + "";
        boolean b = PreferenceHelper.getInstance("NEW_USER_DIALOG_SHOW").getBoolean(key, false);
        return !b;
    }

    /**
     * Each value received by the consumer becomes currentTime, and both Action callbacks dismiss
     * the dialog, so either way the chain ends, the popup closes; the result is kept in
     * countdownDisposable for cancelCountdown.
     */
    private void startCountdown(PopupWindow dialog) {
        countdownDisposable = f_2.a(0L, countdownSeconds, 0, 1, TimeUnit.SECONDS)
                .a(AndroidSchedulers.mainThread())

                .a(new Consumer<Long>() {
                    @Override
                    public void accept(Long it) throws Exception {
                        LogUtils.debug("AppHighQualityDialogViewManager->accept>>>it : " + it + " ,playCompletedTime: " + playCompletedTime);
                        currentTime = it;
                        //音频播放完成后延迟消失，最早在delaySeconds秒时消失
                        if (playCompleted) {
                            // If completion happened at 5, dismissTime is 9; if at 12, it is 21
                            // (12 + 9). Because this runs on every value, dismissal happens at the
                            // first value reaching dismissTime.
                            if (playCompletedTime < delaySeconds) {
                                dismissTime = delaySeconds;
                            } else {
                                dismissTime = (int) playCompletedTime + delaySeconds;
                            }
                            if (currentTime >= dismissTime) {
                                dialog.dismiss();
                            }
                        }
                    }
                })

                .b(new Action() {
                    @Override
                    public void run() throws Exception {
                        dialog.dismiss();
                    }
                })

                .a(new Action() {
                    @Override
                    public void run() throws Exception {
                        dialog.dismiss();
                    }
                })

                .f();
    }

    /**
     * Disposing stops further consumer calls, and the null and isDisposed checks make repeated
     * calls from onDismiss harmless.
     */
    private void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Uses GIF decoding when the URL ends with .gif, ignoring case, and a plain drawable
     * otherwise; preload has no view target, so each listener sets the drawable itself. On
     * failure, or with a null view or URL, onImageLoaded never runs and the popup stays hidden.
     */
    private void loadImage(ImageView imageView, String url, ImageLoadListener listener) {
        try {

            if (imageView != null && url != null) {
                LogUtils.debug("AppHighQualityDialogViewManager->loadImage>>>load gif: ");
                if (url.toLowerCase().endsWith(".gif")) {

                    Glide.with(imageView.getContext())
                            .asGif()
                            .load(url)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    imageView.setImageDrawable(resource);
                                    // A GifDrawable set by hand must be started explicitly to
                                    // animate.
                                    resource.start();
                                    if (listener != null) {
                                        listener.onImageLoaded();
                                    }
                                    // Returning false lets Glide continue its normal handling
                                    // after this listener.
                                    return false;
                                }
                            })
                            .preload();

                } else {
                    Glide.with(imageView.getContext())
                            .load(url)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    imageView.setImageDrawable(resource);
                                    if (listener != null) {
                                        listener.onImageLoaded();
                                    }
                                    return false;
                                }
                            })
                            .preload();

                }
            }

        } catch (Exception e) {
            // Exceptions thrown while building the request are printed and swallowed, which leaves
            // the popup hidden.
            e.printStackTrace();
        }
    }

    /**
     * Stops audio when the observed lifecycle pauses, but the popup itself stays open.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        AudioPlayer.stop();
    }

    /**
     * Callback from loadImage back to show, invoked only after the drawable has been set on the
     * image view.
     */
    private interface ImageLoadListener {
        void onImageLoaded();
    }
}

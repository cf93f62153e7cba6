/*
 * Shows a GIF once in an ImageView through Glide and shows it again periodically, hiding the view
 * between plays. When the GIF is ready, loadGif reads the frame delays reflectively from Glide's
 * decoder and sums them into durationMs. It then starts a CountDownTimer that hides the view at
 * the end, marks the player ready and schedules the next loadGif on AnimHandler. pausePlay cancels
 * the timer and the pending reload; resumePlay restarts the timer from remainingTime and schedules
 * a reload again. resumePlay does nothing until a GIF has loaded once.
 */
package com.ralbetec.jalnoren.android.main.anim;

import androidx.lifecycle.LifecycleObserver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.lang.reflect.Field;

/**
 * Gif播放实现类
 */
public class GifBabyStudyAnimImpl implements LifecycleObserver, StudyAnimPlayer {

    // 播放控制计时器
    private CountDownTimer countDownTimer;

    // 暂停时剩余播放时间
    private long remainingTime;
    // gif播放时间
    private int durationMs;
    // 资源路径
    private String url;
    // 加载gif的view
    private ImageView imageView;
    // 上下文变量
    private Context context;
    // 为 false 时 resumePlay 不恢复播放
    private boolean ready;

    public GifBabyStudyAnimImpl(Context context, ImageView imageView, String url) {
        this.context = context;
        this.imageView = imageView;
        this.url = url;
    }

    /**
     * Looks up a field by name on the runtime class, then on each superclass up to but not
     * including Object, and returns the first match's value; lookup and access exceptions are
     * swallowed. A null object, an empty name, a missing field and a field holding null all return
     * null, so callers cannot tell these cases apart.
     */
    public static Object getPrivateField(Object obj, String str) throws Exception {
        if(obj == null){
            return null;
        }

        if(TextUtils.isEmpty(str)){
            return null;
        }

        Class clazz = obj.getClass();
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(str);
                field.setAccessible(true);
                return field.get(obj);
            } catch (Exception e) {
            }

            clazz = clazz.getSuperclass();

        }
        return null;
    }

    /**
     * 显示Gif
     */
    public void loadGif() {
        // With no URL or no view, nothing is loaded and the view's visibility is left as it is.
        if (url == null
                || url.equals("")
                || imageView == null) {
            return;
        }

        // The view is shown before loading; the listener hides it again on failure or when the
        // result is not a GIF.
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(url)

                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageView.setVisibility(View.GONE);
                        // Returning false lets Glide continue its normal handling of the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            try {
                                // 获取Glide中 gif的时长
                                GifDrawable gifDrawable = ((GifDrawable) resource);
                                // The GIF plays a single pass, so the timer below matches one run
                                // through.
                                gifDrawable.setLoopCount(1);
                                Drawable.ConstantState gifState = gifDrawable.getConstantState();
                                if (gifState != null) {
                                    // The duration stays 0 if either private field is missing, and
                                    // the timer then finishes at once and hides the view. Example:
                                    // frame delays of 100, 100 and 200 ms give 400.
                                    int duration = 0;
                                    Object frameLoader = getPrivateField(gifState, "frameLoader");
                                    if (frameLoader != null) {
                                        Object gifDecoder = getPrivateField(frameLoader, "gifDecoder");
                                        if (gifDecoder != null && gifDecoder instanceof GifDecoder) {
                                            for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                                duration += ((GifDecoder) gifDecoder).getDelay(i);
                                            }
                                        }
                                    }
                                    durationMs = duration;

                                    // The 1 ms tick keeps remainingTime close to the real time
                                    // left, which pausePlay and resumePlay rely on.
                                    countDownTimer = new CountDownTimer(durationMs, 1) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            remainingTime = millisUntilFinished;
                                        }

                                        @Override
                                        public void onFinish() {
                                            imageView.setVisibility(View.GONE);
                                            remainingTime = 0;
                                        }
                                    }.start();
                                    ready = true;

                                    // Example: a 7000 ms GIF is reloaded 10000 ms later, while a
                                    // 4000 ms GIF is passed to AnimHandler.schedule with no
                                    // explicit delay.
                                    if (durationMs >= 6000) {
                                        AnimHandler.scheduleDelayed(new AnimHandler.Callback() {
                                            @Override
                                            public void run() {
                                                loadGif();
                                            }
                                        }, durationMs + 3000);
                                    } else {
                                        AnimHandler.schedule(new AnimHandler.Callback() {
                                            @Override
                                            public void run() {
                                                loadGif();
                                            }
                                        });
                                    }


                                }
                            } catch (Throwable e) {
                                // Throwable also catches reflection and decoder errors, and any of
                                // them hides the view.
                                e.printStackTrace();
                                imageView.setVisibility(View.GONE);
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                        // Returning false lets Glide put the drawable into the ImageView.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void resumePlay() {
        if (!ready) {
            return;
        }

        // The timer restarts from the time left at pause, but the reload below is still timed from
        // the full durationMs, not from remainingTime.
        countDownTimer = new CountDownTimer(remainingTime, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                imageView.setVisibility(View.GONE);
            }
        }.start();

        if (durationMs >= 6000) {
            AnimHandler.scheduleDelayed(new AnimHandler.Callback() {
                @Override
                public void run() {
                    loadGif();
                }
            }, durationMs + 3000);
        } else {
            AnimHandler.schedule(new AnimHandler.Callback() {
                @Override
                public void run() {
                    loadGif();
                }
            });
        }
    }

    @Override
    public void destoryPlay() {
        AnimHandler.release();
    }

    @Override
    public void pausePlay() {
        if (countDownTimer != null) {
            // Cancelling keeps remainingTime at its last tick value, which resumePlay continues
            // from; AnimHandler.cancel drops the pending reload.
            countDownTimer.cancel();
        }
        AnimHandler.cancel();
    }
}

/*
 * Plays a frame animation on an ImageView by decoding each frame resource from a typed array into
 * one reused bitmap, ticking on a Handler. A single shared manager holds the array resource id and
 * the fps. getInstance overwrites both on every call, and createAnimation builds a FrameAnimation
 * from whichever config was set last. start posts a runnable that reposts itself and advances the
 * frame index on each tick; stop only clears a flag, and the loop ends and notifies the stop
 * listener on its next tick.
 */
package com.ralbetec.jalnoren.base;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.BaseApplication;

import java.lang.ref.SoftReference;

/**
 * 功能描述：帧动画管理，复用同一块位图内存逐帧解码显示
 */

public class FrameAnimationManager {
    /**
     * Used as frames per second; the interval is 1000 / fps in whole milliseconds, so 58 gives 17
     * ms, and fps must not be zero.
     */
    public int fps = 58;// 帧播放的快慢
    private static FrameAnimationManager instance;
    private int arrayResId = 0;

    /**
     * 获取帧动画ID数组
     */
    private int[] loadFrameIds(int id) {
        // The resource must be a typed array of drawable ids; an entry that isn't a resource id
        // reads as 0.
        TypedArray ta = BaseApplication.getContext().getResources().obtainTypedArray(id);
        int frames = ta.length();
        int[] anim = new int[ta.length()];
        for (int i = 0; i < frames; i++) {
            anim[i] = ta.getResourceId(i, 0);
        }
        // Recycled only after the ids are copied, because a TypedArray must not be read after
        // recycling.
        ta.recycle();
        return anim;
    }

    /**
     * 获得实例
     */
    public static FrameAnimationManager getInstance(int fId, int i) {
        // Not synchronized; the instance is created lazily on the first call.
        if (instance == null) {
            instance = new FrameAnimationManager();
        }
        instance.setConfig(fId, i);
        return instance;
    }

    public void setConfig(int fId, int i) {
        arrayResId = fId;
        fps = i;
    }

    public FrameAnimation createAnimation(ImageView view) {
        return new FrameAnimation(view, loadFrameIds(arrayResId), fps);
    }


    public class FrameAnimation {
        private SoftReference<ImageView> imageRef;//使用软引用
        private int[] frameIds;// 帧资源
        private int currentIndex;// 当前帧
        private boolean playing;
        private int intervalMs;
        private Handler handler = new Handler();
        private BitmapFactory.Options decodeOptions;
        private Bitmap frameBitmap = null;

        private OnAnimStopListener stopListener;

        private boolean tickRunning;

        /**
         * The view is held by a soft reference so the animation does not keep it alive; once the
         * reference is cleared, the loop stops.
         */
        public FrameAnimation(ImageView imageView, int[] res, int fps) {
            frameIds = res;
            // Starts at -1 so the first tick shows index 0.
            currentIndex = -1;
            imageRef = new SoftReference<ImageView>(imageView);
            playing = false;
            tickRunning = false;
            intervalMs = 1000 / fps;
            // Needs at least one frame, and the first frame must give a BitmapDrawable, since its
            // bitmap sizes the reuse buffer.
            imageView.setImageResource(frameIds[0]);
            Bitmap firstBmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // An empty bitmap with the first frame's width, height and config, used as the decode
            // target for every later frame.
            frameBitmap = Bitmap.createBitmap(firstBmp.getWidth(), firstBmp.getHeight(), firstBmp.getConfig());
            // 设置Options属性
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inBitmap = frameBitmap;// 设置解码位图，减少内存分配
            decodeOptions.inMutable = true;// 设置位图可更改，重复使用
            decodeOptions.inSampleSize = 1;// 缩放比例
        }


        private int nextFrameId() {
            currentIndex++;
            // Wraps around; with 3 frames the sequence is 0, 1, 2, 0, 1, and so on.
            if (currentIndex >= frameIds.length) {
                currentIndex = 0;
            }
            return frameIds[currentIndex];
        }


        public synchronized void start() {
            playing = true;
            // If the loop is already ticking, setting playing is enough to keep it going.
            if (tickRunning) {
                return;
            }
            final Runnable r = new Runnable() {

                @Override
                public void run() {
                    // 动画是否进行播放
                    ImageView imageView = imageRef.get();
                    if (playing && imageView != null) {
                        tickRunning = true;
                        // Reposts before drawing, so the next tick is scheduled even when this
                        // frame is skipped.
                        handler.postDelayed(this, intervalMs);
                        if (!imageView.isShown()) {
                            // A hidden view skips drawing and leaves the index unchanged, so
                            // playback resumes from the same frame.
                            return;
                        }
                        int reId = nextFrameId();
                        if (null != frameBitmap) {
                            Bitmap bmp = null;
                            try {
                                bmp = BitmapFactory.decodeResource(imageView.getResources(), reId, decodeOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 复用内存块，不改位图大小
                            if (null != bmp) {
                                imageView.setImageBitmap(bmp);
                            } else {
                                // When decoding into the buffer throws or returns null, this frame
                                // is set directly and the buffer is dropped, so every later tick
                                // takes the plain setImageResource branch.
                                imageView.setImageResource(reId);
                                frameBitmap.recycle();
                                frameBitmap = null;
                            }

                        } else {
                            imageView.setImageResource(reId);
                        }


                    } else {
                        // Reached when playback is stopped or the view was collected; the loop
                        // ends here, and a later start posts a new runnable.
                        tickRunning = false;
                        if (stopListener != null) {
                            stopListener.onAnimStop();
                        }
                    }
                }
            };
            handler.post(r);
        }

        public synchronized void stop() {
            playing = false;
        }

        /**
         * 设置动画停止监听
         */
        public void setOnAnimStopListener(OnAnimStopListener listener) {
            stopListener = listener;
        }
    }

    public interface OnAnimStopListener {
        void onAnimStop();
    }
}

/*
 * Shows SVGA animations, loaded from an http(s) URL or an assets path, in an SVGAImageView with
 * optional placeholder and error images taken from XML attributes or setters. A load shows the
 * placeholder, tags the view with the requested URL and hands parsing to the shared SVGAParser. A
 * static callback that holds the view weakly later plays the result or shows the error image, but
 * only while the view's tag still matches, so a newer request beats a stale one. For web URLs a
 * size=WxH query parameter resizes the view after layout, and the original layout size is saved in
 * view tags so a failed load can restore it.
 */
package com.ralbetec.android.bs2.uiwidgets.magiciv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralbetec.android.uiwidgets.magicimgview.R;

import callback.ImageLoadFailListener;
import activityutil.ActivityHelper;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class MagicImageView extends SVGAImageView {
    private static final String TAG = MagicImageView.class.getSimpleName();

    /**
     * 是否在RecyclerView中使用 默认false - 不在RecyclerView中使用
     */
    private boolean usedInRecyclerView = false;

    /**
     * 占位图
     */
    private int placeholder = 0;

    /**
     * 错误占位图
     */
    private int errorPlaceholder = 0;

    /**
     * 是否使用选中效果
     */
    private boolean useSelectableEffect = false;

    private boolean autoPlay = true;

    /**
     * 构造器
     *
     * @param context 上下文
     */
    public MagicImageView(@NonNull Context context)
    {
        super(context);
        initAttributes(null);
    }

    /**
     * 构造器
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public MagicImageView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * 构造器
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 风格
     */
    public MagicImageView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * 初始化属性
     *
     * @param attrs 属性
     */
    private void initAttributes(@Nullable AttributeSet attrs)
    {
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MagicImageView);
        // SVGAImageView normally clears its drawable after the animation stops or the view
        // detaches; inside a RecyclerView both are turned off, so a recycled row keeps its content
        // and onAttachedToWindow can restart it.
        if (ta.hasValue(R.styleable.MagicImageView_inRecyclerView)) {
            usedInRecyclerView = ta.getBoolean(R.styleable.MagicImageView_inRecyclerView, false);
            setClearsAfterStop(!usedInRecyclerView);
            setClearsAfterDetached(!usedInRecyclerView);
        }
        if (ta.hasValue(R.styleable.MagicImageView_placeholder)) {
            placeholder = ta.getResourceId(R.styleable.MagicImageView_placeholder, 0);
        }
        if (ta.hasValue(R.styleable.MagicImageView_errorPlaceholder)) {
            errorPlaceholder = ta.getResourceId(R.styleable.MagicImageView_errorPlaceholder, 0);
        }
        if (ta.hasValue(R.styleable.MagicImageView_useSelectableEffect)) {
            useSelectableEffect = ta
                    .getBoolean(R.styleable.MagicImageView_useSelectableEffect, false);
            // The theme's selectableItemBackground is resolved to a resource id and read back as a
            // Drawable, then set as the foreground, so the press feedback draws over the animation
            // instead of being hidden behind it.
            if (useSelectableEffect) {
                final TypedValue outValue = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                        outValue,
                        true
                );
                final int[] attrs2 = { android.R.attr.selectableItemBackground, };
                final TypedArray ta2 = getContext().getTheme()
                        .obtainStyledAttributes(outValue.resourceId, attrs2);
                final Drawable background = ta2.getDrawable(0);
                ta2.recycle();
                setForeground(background);
            }
        }
        ta.recycle();
    }

    /**
     * 设置图片
     *
     * @param url      要加载的图片地址
     * @param callback 图片加载的回调函数
     */
    public void loadImageWithCallback(String url, ImageLoadFailListener callback) {
        // The placeholder goes in before loading starts; when the load succeeds, the callback
        // replaces it with the SVGA drawable.
        if (placeholder != 0) {
            setImageResource(placeholder);
        }
        // A true result only means parsing has started, and success or failure arrives later
        // through SvgaCallback; false covers an empty URL, a URL without ".svga" and a malformed
        // web URL, which are all handled here at once.
        if (!loadSvga(url, callback)) {
            restoreLayoutSize();
            if (errorPlaceholder != 0) {
                setImageResource(errorPlaceholder);
            }
            notifyFail(callback, url);
        }
    }

    //--------------------------------------------------回调函数--------------------------------------------------

    private static class SvgaCallback implements SVGAParser.ParseCompletion {

        /**
         * The weak reference lets a view that is already gone be collected while the shared parser
         * still holds this callback; each handler checks the referent for null first.
         */
        private WeakReference<MagicImageView> viewRef;
        private String url;
        private ImageLoadFailListener callback;

        SvgaCallback(MagicImageView view, final String url, ImageLoadFailListener callback) {
            this.viewRef = new WeakReference<>(view);
            this.url = url;
            this.callback = callback;
        }

        /**
         * Both getters return the same referent, once as this class so private fields such as
         * errorPlaceholder can be read, once as the SVGA base type.
         */
        private MagicImageView getView() {

            return viewRef == null ? null : viewRef.get();
        }

        private SVGAImageView getImageView() {
            return viewRef == null ? null : viewRef.get();
        }

        @Override
        public void onComplete(@NonNull SVGAVideoEntity videoItem) {
            if (getImageView() != null) {

                // 再次判断是否仍然是要请求图片的URL
                final String oldUrl = (String)getImageView().getTag(-671018015);
                // The tag is rewritten on every loadSvga call, even for an empty URL, so any later
                // request makes this result stale and it is dropped without touching the view.
                if (!url.equals(oldUrl)) {
                    return;
                }

                // Any exception while building or starting the drawable is swallowed, which leaves
                // the placeholder showing and fires no failure callback.
                try {
                    final SVGADrawable drawable = new SVGADrawable(videoItem);
                    // The overridden setImageDrawable stops and clears the previous animation
                    // first, so startAnimation must come after it or it would be stopped at once.
                    getImageView().setImageDrawable(drawable);
                    getImageView().startAnimation();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onError() {
            if (getImageView() != null) {

                // 再次判断是否仍然是要请求图片的URL
                final String oldUrl = (String)getImageView().getTag(-671018015);
                if (!url.equals(oldUrl)) {
                    return;
                }

                // Unlike the synchronous failure path in loadImageWithCallback, this branch does
                // not restore a layout size changed by applySizeFromUrl.
                if (getView() != null) {
                    if (getView().errorPlaceholder != 0) {
                        getView().setImageResource(getView().errorPlaceholder);
                    }
                    getView().notifyFail(callback, url);
                }
            }
        }
    }

    private void notifyFail(ImageLoadFailListener callback, String url) {

        // The callback is skipped only when the context resolves to an Activity that is no longer
        // alive; a context with no Activity behind it still gets the callback, and a null callback
        // is ignored.
        if (ActivityHelper.getActivity(getContext()) != null && !ActivityHelper.isActivityAlive(getContext())) {
            Log.e(TAG, "Activity is not alive, so direct return " + "and do not execute callback.onFail.");
            return;
        }

        if (callback != null) {
            callback.onFail(url);
        }
    }

    //--------------------------------------------------svga图片--------------------------------------------------

    /**
     * 加载svga图片
     * 支持http://、https://，其他地址从assets中加载
     *
     * @param url      要加载的图片地址
     * @param callback 图片加载的回调函数
     */
    private boolean loadSvga(String url, ImageLoadFailListener callback) {

        // 记录当前请求的URL，回调时用于判断是否已被新的请求替换
        this.setTag(-671018015, url);

        // The URL tag is set before these checks so that even a rejected request makes any pending
        // callback for an older URL stale.
        if (TextUtils.isEmpty(url))
            return false;

        // The check is a case-insensitive substring test, so "a.SVGA?x=1" passes while a URL
        // without that suffix anywhere fails at once.
        if (!url.toLowerCase().contains(".svga"))
            return false;

        // The parser is one shared instance, re-initialised with this view's context on every
        // load.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(getContext());

        if (url.startsWith("http://") || url.startsWith("https://")) {

            // 根据URL中的size参数调整View大小，请求时去掉该参数
            try {
                // Resizing is posted so that it runs after the current layout pass, when
                // getMeasuredWidth and getMeasuredHeight in applySizeParam hold real values.
                post(() -> applySizeFromUrl(url));
                // Only a leading "?size=WxH" is stripped, e.g. "a.svga?size=300x200" is fetched as
                // "a.svga" and "a.svga?size=300x200&v=2" as "a.svga?v=2".
                URL u = new URL(url.replaceAll("\\?size=\\d+x\\d+$", "")
                        .replaceAll("\\?size=\\d+x\\d+&", "?"));
                // The callback gets the original URL, size parameter included, because that is the
                // string stored in the view tag it is compared with.
                parser.decodeFromURL(u, new SvgaCallback(this, url, callback), null);
            } catch (MalformedURLException e) {
                // A malformed web URL fails synchronously, so the caller applies the error
                // placeholder and failure callback right away.
                e.printStackTrace();
                return false;
            }

        } else {
            // 非网络地址从assets中解析
            parser.decodeFromAssets(url, new SvgaCallback(this, url, callback), null);
        }
        return true;
    }

    /**
     * 恢复原来在xml里面设置的控件大小
     */
    private void restoreLayoutSize() {
        // The saved-size tags exist only after applySizeParam has resized the view once; without
        // them there is nothing to restore.
        if (getTag(R.id.tag_miv_layout_w) != null) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = (int)getTag(R.id.tag_miv_layout_w);
            lp.height = (int)getTag(R.id.tag_miv_layout_h);
            // Assigning fields on the existing LayoutParams does not request a layout by itself;
            // switching to GONE and back forces one, so the new size takes effect.
            setVisibility(GONE);
            setVisibility(VISIBLE);
        }
    }

    /**
     * 根据加载svga图片的URL中参数动态调整图片大小
     *
     * @param url 要加载的图片地址
     */
    private void applySizeFromUrl(String url) {
        applySizeParam(url);
    }

    /**
     * 根据加载svga图片的URL中参数设置图片大小
     *
     * @param url 要加载的图片地址
     */
    private void applySizeParam(String url) {
        Uri uri = Uri.parse(url);
        // Only the "size" query value is read, for example "300x200" from "a.svga?size=300X200"
        // after lower-casing; anything that does not split into exactly two integers leaves both
        // at 0 and nothing changes.
        String sizeStr = uri.getQueryParameter("size");
        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(sizeStr)) {
            String[] split = sizeStr.toLowerCase().split("x");
            if (split.length == 2) {
                try {
                    width = Integer.parseInt(split[0]);
                    height = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            int viewWidth, viewHeight;
            viewWidth = lp.width;
            viewHeight = lp.height;
            // The first resize stores the XML layout size in tags, and later loads read those
            // saved values, so each size is worked out from the original layout and not from the
            // previous resize.
            if (getTag(R.id.tag_miv_layout_w) != null) {
                viewWidth = (int)getTag(R.id.tag_miv_layout_w);
                viewHeight = (int)getTag(R.id.tag_miv_layout_h);
            } else {
                setTag(R.id.tag_miv_layout_w, viewWidth);
                setTag(R.id.tag_miv_layout_h, viewHeight);
            }
            // With both dimensions wrap_content the requested size is used, but shrunk to fit the
            // window: 2000x1000 on a 1080x1920 screen becomes 1080x540 by scaling to window width,
            // and only if that height still exceeds the window is it scaled to window height.
            if (ViewGroup.LayoutParams.WRAP_CONTENT == viewWidth
                    && ViewGroup.LayoutParams.WRAP_CONTENT == viewHeight) {
                // 如果是wrap_contents,则固定大小显示
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                        .getMetrics(dm);
                int winWidth = dm.widthPixels;
                int winHeight = dm.heightPixels;
                if (width > winWidth || height > winHeight) {
                    int w = width * winWidth / width;
                    int h = winWidth * height / width;
                    if (h > winHeight) {
                        w = width * winHeight / height;
                        h = winHeight * height / height;
                    }
                    width = w;
                    height = h;
                }
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == viewWidth) {
                // Only width is wrap_content, so the measured height is kept and width follows the
                // requested aspect ratio: size 300x200 with measured height 100 gives 150x100.
                viewHeight = getMeasuredHeight();
                viewWidth = width * viewHeight / height;
                height = viewHeight * height / height;
                width = viewWidth;
            } else if (ViewGroup.LayoutParams.WRAP_CONTENT == viewHeight) {
                // Only height is wrap_content, so the measured width is kept and height follows
                // the ratio: size 300x200 with measured width 600 gives 600x400; height is
                // computed first because width is overwritten afterwards.
                viewWidth = getMeasuredWidth();
                viewHeight = viewWidth * height / width;
                height = viewHeight;
                width = width * viewWidth / width;
            } else {
                // 如果用户手动设置了固定大小,按设定大小显示
                viewWidth = getMeasuredWidth();
                // With fixed dimensions the measured size wins when both are positive; otherwise
                // the missing side is derived from the present one and the requested ratio.
                viewHeight = getMeasuredHeight();
                if (viewWidth > 0 && viewHeight > 0) {
                    width = viewWidth;
                    height = viewHeight;
                } else if (viewWidth <= 0) {
                    width = width * viewHeight / height;
                    height = viewHeight * height / height;
                } else {
                    height = viewWidth * height / width;
                    width = width * viewWidth / width;
                }
            }
            // These values are absolute pixel sizes written into the existing LayoutParams,
            // replacing wrap_content or fixed values until restoreLayoutSize puts the saved ones
            // back.
            lp.width = width;
            lp.height = height;
            setVisibility(GONE);
            setVisibility(VISIBLE);
        }
    }

    //--------------------------------------------------生命周期方法--------------------------------------------------

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Restarting on attach matters in a RecyclerView, where the drawable is kept across detach
        // and would otherwise stay still after the row is shown again.
        startAnimation();
    }

    //--------------------------------------------------远程图片--------------------------------------------------

    public void loadImage(String url)
    {
        // Passing a null callback means failures only show the error placeholder.
        loadImageWithCallback(url, null);
    }

    //--------------------------------------------------占位图--------------------------------------------------
    @Override
    public void setImageBitmap(Bitmap bm)
    {
        // Each image setter stops the running animation with clearing before it replaces the
        // content, so an SVGA frame never keeps drawing over a placeholder or a plain bitmap.
        this.stopAnimation(true);
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        this.stopAnimation(true);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId)
    {
        this.stopAnimation(true);
        super.setImageResource(resId);
    }

    /**
     * 设置占位图
     *
     * @param placeholder 占位图
     */
    public void setPlaceholder(@DrawableRes int placeholder)
    {
        // The new value is read only by the next load; an image already showing is left as it is.
        this.placeholder = placeholder;
    }

    /**
     * 设置错误占位图
     *
     * @param errorPlaceholder 错误占位图
     */
    public void setErrorPlaceholder(@DrawableRes int errorPlaceholder)
    {
        this.errorPlaceholder = errorPlaceholder;
    }

    /**
     * 设置是否在RecyclerView中使用
     *
     * @param usedInRecyclerView 是否在RecyclerView中使用
     */
    public void setUsedInRecyclerView(boolean usedInRecyclerView) {
        // Unlike the XML attribute, this setter can also switch clearing back on, because it
        // always writes both flags from the new value.
        this.usedInRecyclerView = usedInRecyclerView;
        setClearsAfterStop(!this.usedInRecyclerView);
        setClearsAfterDetached(!this.usedInRecyclerView);
    }
}

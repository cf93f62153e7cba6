/*
 * Shows a URL either as a PAG animation or as a static image loaded by Glide, choosing by the .pag
 * suffix. setUrl records the URL, applies an aspect ratio from an optional size=WxH query
 * parameter, then calls one of two loaders. Each loader switches visibility among three inflated
 * child views. The PAG loader shows the placeholder on a background view until its asynchronous
 * result arrives. It drops that result if the view was detached or if setUrl was called with
 * another URL. Once bindLifecycle registers it, lifecycle events pause and resume the animation
 * only while it is visible.
 */
package com.ralbetec.ccc.ui.base.widget.anim

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.ccc.ui.base.R
import logging.Logger2
import org.libpag.PAGFile

@SuppressLint("CheckResult")
class FlexImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleEventObserver {

    private val staticView: ImageFilterView
    private val animView: PagViewImpl
    private val animBackgroundView: ImageFilterView
    private val requestOptions: RequestOptions
    /**
     * Both resource ids are 0 when the attribute is absent, which means no placeholder or error
     * image.
     */
    private val errorResId: Int
    private val placeholderResId: Int
    /**
     * Holds the latest URL passed to setUrl; the PAG callback compares against it to discard stale
     * loads.
     */
    var url: String = ""
        private set

    init {
        View.inflate(context, R.layout.ui_3c_flex_image_view, this)
        staticView = findViewById(R.id.flex_image_view_static_view)
        animView = findViewById(R.id.flex_image_view_anim_view)
        animBackgroundView = findViewById(R.id.flex_image_view_anim_background_view)
        context.obtainStyledAttributes(attrs, R.styleable.FlexImageView).run {
            errorResId = getResourceId(R.styleable.FlexImageView_fiv_error, 0)
            placeholderResId = getResourceId(R.styleable.FlexImageView_fiv_placeholder, 0)
            // Read as an ImageView.ScaleType ordinal; the default -1, or any value outside
            // MATRIX..CENTER_INSIDE, keeps the layout's scale type.
            val scaleTypeFlag = getInt(R.styleable.FlexImageView_fiv_scale_type, -1)
            requestOptions = RequestOptions().apply {
                if (placeholderResId != 0) {
                    placeholder(placeholderResId)
                }
                if (errorResId != 0) {
                    error(errorResId)
                }
            }
            if (scaleTypeFlag in ImageView.ScaleType.MATRIX.ordinal..ImageView.ScaleType.CENTER_INSIDE.ordinal) {
                staticView.scaleType = when (scaleTypeFlag) {
                    ImageView.ScaleType.MATRIX.ordinal -> ImageView.ScaleType.MATRIX
                    ImageView.ScaleType.FIT_XY.ordinal -> ImageView.ScaleType.FIT_XY
                    ImageView.ScaleType.FIT_START.ordinal -> ImageView.ScaleType.FIT_START
                    ImageView.ScaleType.FIT_CENTER.ordinal -> ImageView.ScaleType.FIT_CENTER
                    ImageView.ScaleType.FIT_END.ordinal -> ImageView.ScaleType.FIT_END
                    ImageView.ScaleType.CENTER.ordinal -> ImageView.ScaleType.CENTER
                    ImageView.ScaleType.CENTER_CROP.ordinal -> ImageView.ScaleType.CENTER_CROP
                    ImageView.ScaleType.CENTER_INSIDE.ordinal -> ImageView.ScaleType.CENTER_INSIDE
                    else -> ImageView.ScaleType.CENTER_CROP
                }
            }
            recycle()
        }
    }

    private fun loadPagFile(url: String) {
        staticView.apply {
            setImageResource(0)
            visibility = GONE
        }
        animView.visibility = VISIBLE
        animBackgroundView.apply {
            visibility = VISIBLE
            if (placeholderResId != 0) {
                setImageResource(placeholderResId)
            }
        }
        val owner = this@FlexImageView
        animView.setPathAsync(url) { pag: PAGFile? ->
            if (!owner.isAttachedToWindow) {
                return@setPathAsync
            }
            owner.post {
                // A later setUrl replaced this file, so its late result must not touch the views.
                if (!owner.isAttachedToWindow || owner.url != url) {
                    return@post
                }
                Logger2.d("load pag file: ${pag != null}")
                if (pag != null) {
                    animBackgroundView.visibility = GONE
                    animView.play()
                } else if (owner.errorResId != 0) {
                    animBackgroundView.setImageResource(owner.errorResId)
                }
            }
        }
    }

    private fun loadImage(url: String) {
        animView.apply {
            // Pausing stops an animation from a previous .pag URL while the static image is shown.
            pause()
            visibility = GONE
        }
        animBackgroundView.apply {
            visibility = GONE
        }
        staticView.visibility = VISIBLE
        Glide.with(context).load(url).apply(requestOptions).into(staticView)
    }

    fun setUrl(url: String) {
        this.url = url
        // For example, ?size=300x200 sets dimensionRatio 300:200 with a height of 0, so the height
        // follows the width. A missing, malformed or zero size leaves the current constraints as
        // they are.
        val sizeDes = Uri.parse(url).getQueryParameter("size")
        Logger2.d("url size:$sizeDes")
        var width = 0
        var height = 0
        sizeDes?.split("x")?.apply {
            if (size == 2 && TextUtils.isDigitsOnly(this[0]) && TextUtils.isDigitsOnly(this[1])) {
                // toIntOrNull turns a digit string too large for Int into 0.
                width = this[0].toIntOrNull() ?: 0;
                height = this[1].toIntOrNull() ?: 0
            }
        }
        if (width * height > 0) {
            ConstraintProperties(this).apply {
                dimensionRatio("$width:$height")
                constrainHeight(0)
            }.apply()
        }
        // The suffix test is case-insensitive and runs on the whole URL string.
        if (url.endsWith(".pag", ignoreCase = true)) {
            loadPagFile(url)
        } else {
            loadImage(url)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events are ignored while the static image is showing.
        if (animView.visibility != VISIBLE) {
            return
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            animView.pause()
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // Avoids restarting an animation that is already playing.
            if (!animView.isPlaying) {
                animView.play()
            }
        }
    }

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun setRepeatCount(repeatCount: Int){
        animView.setRepeatCount(repeatCount)
    }

}

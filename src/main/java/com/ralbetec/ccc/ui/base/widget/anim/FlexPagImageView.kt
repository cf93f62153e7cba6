/*
 * Shows either a PAG animation or a static image in one constrained layout, picked by whether the
 * path ends in .pag. setPath sends .pag files to loadPagFile, which loads them asynchronously into
 * animView with animBackgroundView showing placeholder or error art. Every other path goes to
 * loadImage, which hands the model to Glide for staticView. requestedModel holds the latest
 * request so that late PAG callbacks for an older path are dropped, and the ui_base_flex_pag_uri
 * tag records what was shown. After bindLifecycle, lifecycle events pause or resume the animation.
 */
package com.ralbetec.ccc.ui.base.widget.anim

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView.ScaleType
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
import app.view.isHttpUrl

@SuppressLint("CheckResult")
class FlexPagImageView : ConstraintLayout, LifecycleEventObserver {

    private val staticView: ImageFilterView
    private val animView: PagImageViewImpl
    private val animBackgroundView: ImageFilterView
    private val errorResId: Int
    private val placeholderResId: Int
    private val requestOptions: RequestOptions
    /**
     * Read only on ON_RESUME, where true restarts an animation that is visible but not playing.
     */
    private var autoResume: Boolean = false
    /**
     * Set by ON_DESTROY and cleared by ON_RESUME while the animation layer is visible; while true,
     * a finished PAG load records its tag but does not change the views or start playback.
     */
    private var destroyed: Boolean = false
    /**
     * Latest model passed to loadPagFile or loadImage; the PAG load callback compares against it
     * so only the most recent request updates the views.
     */
    private var requestedModel: Any? = null

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attributeSet,
        defStyle
    ) {
        // The three child views come from this layout, so its ids must match the findViewById
        // calls below.
        inflate(context, R.layout.ui_3c_flex_pag_image_view, this)
        staticView = findViewById(R.id.flex_image_view_static_view)
        animView = findViewById(R.id.flex_image_view_anim_view)
        animBackgroundView = findViewById(R.id.flex_image_view_anim_background_view)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FlexImageView)
        errorResId = typedArray.getResourceId(R.styleable.FlexImageView_fiv_error, 0)
        placeholderResId = typedArray.getResourceId(R.styleable.FlexImageView_fiv_placeholder, 0)
        val scaleType = typedArray.getInt(R.styleable.FlexImageView_fiv_scale_type, -1)
        // Built once and reused for every Glide load, so the placeholder and error set below apply
        // to all static images.
        requestOptions = RequestOptions()

        if (placeholderResId != 0) {
            requestOptions.placeholder(placeholderResId)
        }
        if (errorResId != 0) {
            requestOptions.error(errorResId)
        }

        // The attribute is matched against ScaleType ordinals, e.g. 6 gives CENTER_CROP; the
        // default -1 or any value outside MATRIX through CENTER_INSIDE leaves staticView's own
        // scale type unchanged.
        if (scaleType >= ScaleType.MATRIX.ordinal && scaleType <= ScaleType.CENTER_INSIDE.ordinal) {
            staticView.scaleType =
                if (scaleType == ScaleType.MATRIX.ordinal) ScaleType.MATRIX
                else if (scaleType == ScaleType.FIT_XY.ordinal) ScaleType.FIT_XY
                else if (scaleType == ScaleType.FIT_START.ordinal) ScaleType.FIT_START
                else if (scaleType == ScaleType.FIT_CENTER.ordinal) ScaleType.FIT_CENTER
                else if (scaleType == ScaleType.FIT_END.ordinal) ScaleType.FIT_END
                else if (scaleType == ScaleType.CENTER.ordinal) ScaleType.CENTER
                else if (scaleType == ScaleType.CENTER_CROP.ordinal) ScaleType.CENTER_CROP
                else if (scaleType == ScaleType.CENTER_INSIDE.ordinal) ScaleType.CENTER_INSIDE
                else ScaleType.CENTER_CROP

        }
        typedArray.recycle()
    }

    @Suppress("UNUSED")
    fun setAutoResumeEnable(enable: Boolean) {
        autoResume = enable
    }

    /**
     * Shows the animation layer with the placeholder behind it, then loads the file
     * asynchronously; a non-null result hides the background and either calls onReady or starts
     * repeated playback, while a null result puts the error drawable, if set, in the background.
     */
    private fun loadPagFile(filePath: String, onReady: (() -> Unit)?) {
        staticView.setImageResource(0)
        staticView.visibility = View.GONE
        animView.visibility = View.VISIBLE
        animBackgroundView.visibility = View.VISIBLE

        if (placeholderResId != 0) {
            animBackgroundView.setImageResource(placeholderResId)
        }

        val source = if (filePath.isHttpUrl()) filePath else "assets://$filePath"
        requestedModel = filePath
        animView.setPathAsync(source) {
            // The result is applied through the view's message queue rather than directly inside
            // the loader callback.
            post {
                // A later setPath or loadImage call has changed requestedModel, so this result is
                // stale and is dropped.
                if (requestedModel != filePath) {
                    return@post
                }
                // The tag is set even when destroyed is true or the load failed, so getLoadModel
                // reports this path once loading ends.
                this.setTag(R.id.ui_base_flex_pag_uri, filePath)
                if (destroyed) {
                    return@post
                }
                Logger2.d("load pag file[$filePath]: ${it != null}")
                if (it != null) {
                    animBackgroundView.visibility = View.GONE
                    // onReady returns Unit, so the elvis branch runs only when no callback was
                    // passed.
                    onReady?.invoke() ?: animView.playRepeated()
                } else {
                    if (errorResId != 0) {
                        animBackgroundView.setImageResource(errorResId)
                    }
                }
            }
        }
    }

    /**
     * Switches to the static layer and pauses any animation; updating requestedModel makes a
     * pending PAG load drop its result.
     */
    private fun loadImage(model: Any?) {
        requestedModel = model
        animView.pause()
        animView.visibility = View.GONE
        animBackgroundView.visibility = View.GONE
        staticView.visibility = View.VISIBLE

        Glide.with(context).load(model).apply(requestOptions).into(staticView)
        // Unlike the PAG path, the tag is set as soon as the request is issued, not when Glide
        // finishes.
        this.setTag(R.id.ui_base_flex_pag_uri, model)
    }

    /**
     * Returns the model last recorded under ui_base_flex_pag_uri, which lags behind setPath while
     * a PAG file is still loading and is null before any load.
     */
    fun getLoadModel(): Any? {
        return this.getTag(R.id.ui_base_flex_pag_uri)
    }

    /**
     * Files ending in .pag, in any letter case, go to the animation layer and everything else goes
     * to Glide; only http URLs are checked for a size hint first.
     */
    fun setPath(path: String, onReady: (() -> Unit)? = null) {
        if (path.isHttpUrl()) {
            // A "size" query parameter in the form WIDTHxHEIGHT sets the view's aspect ratio
            val sizeText = Uri.parse(path).getQueryParameter("size")
            Logger2.d("url size:$sizeText")
            var width = 0
            var height = 0
            // E.g. size=750x300 gives width 750 and height 300; a missing parameter, a part count
            // other than two, or non-digit parts leave both at 0, and numbers too long for Int
            // become 0 through toIntOrNull.
            sizeText?.split("x")?.let {
                if (it.size == 2 && TextUtils.isDigitsOnly(it[0]) && TextUtils.isDigitsOnly(it[1])) {
                    width = it[0].toIntOrNull() ?: 0
                    height = it[1].toIntOrNull() ?: 0
                }
            }
            // A zero on either side means there is no hint, so the current layout is kept.
            val flexible = width * height > 0
            if(flexible) {
                // Height 0 means match-constraint, so the height follows the width through the
                // ratio, e.g. a width of 375 with 750:300 gives 150.
                ConstraintProperties(this)
                    .dimensionRatio("$width:$height")
                    .constrainHeight(0)
                    .apply()
            }
        }
        if (path.endsWith(".pag", true)) {
            loadPagFile(path, onReady)
        } else {
            loadImage(path)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events are ignored while a static image is shown, so pause, destroyed and resume
        // handling only track the animation layer.
        if (animView.visibility != View.VISIBLE) {
            return
        }
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                animView.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                destroyed = true
            }

            Lifecycle.Event.ON_RESUME -> {
                // Restarts only when enabled and not already playing, so a running animation is
                // not restarted.
                if (autoResume && !animView.isPlaying) {
                    animView.repeatPlay()
                }
                destroyed = false
            }

            else -> {}
        }
    }

    fun loadImageResource(resId: Int) {
        loadImage(resId)
    }

    /**
     * Pause and resume handling only happen after this call, since nothing else in the class
     * registers the observer.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun pause() {
        animView.pause()
    }

    /**
     * Forwards the count to playRepeated, which sets it on the animation view and then plays.
     */
    fun play(repeatCount: Int = -1) {
        animView.playRepeated(repeatCount)
    }

    fun setCacheAllFramesInMemory(enable: Boolean) {
        animView.setCacheAllFramesInMemory(enable)
    }

    fun setCurrentFrame(frame: Int) {
        // Failures while seeking are ignored
        try {
            animView.setCurrentFrame(frame)
        } catch (e: Exception) {
        }
    }

    fun setRepeatCount(repeatCount: Int) {
        animView.setRepeatCount(repeatCount)
    }

}

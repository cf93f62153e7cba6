/*
 * Shows one answer choice as a card with text, a background and a result icon, and switches it
 * among normal, correct and error looks. setCurFieldsByState stores the colour, background and
 * icon ids for a state in fields, and setState then applies them; the animated path reads those
 * fields inside animateTextChange instead. Callers bind an option with bindAnswerOption, call
 * showAnswerResult to reveal whether it was right, and call resetToNormal or clear to reuse or
 * blank the card.
 */
package com.ralbetec.jalnoren.story.answer.widgets

import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.abs

import com.ralbetec.jalnoren.story.answer.R
import com.ralbetec.jalnoren.story.answer.questions.AnswerOptionBean

class QuestionOptionView : FrameLayout {
    companion object {
        private const val STATE_NORMAL = 0
        private var STATE_CORRECT = 1
        private var STATE_ERROR = 2
        /**
         * This is the initial value of currentState. It stays -1 when the view is built without
         * XML attributes, because no state is applied in that case.
         */
        private var defaultState = -1
    }
    private lateinit var parentView: View
    private lateinit var answerTextView: TextView
    private lateinit var answerImageView: ImageView
    private var currentState = defaultState
    private val defaultWidth = 800
    private val defaultHeight = 800
    private var backgroundColorHex: String = ""//当前背景的颜色
    private val normalColorHex: String = "#FFFDF8"//答案选项的默认背景颜色
    private var backgroundResId: Int = 0
    private var iconResId: Int = 0
    private var backgroundDrawable: GradientDrawable? = null
    private var currentColor: Int = 0
    private var animationStep: Int = 0
    private var textAlpha: Int = 0
    private var answerOption = AnswerOptionBean()
    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        // When a root is passed, the layout is attached to this view and the root itself is
        // returned, so parentView is this FrameLayout.
        parentView = View.inflate(context, R.layout.answer_question_option_view, this)
        answerTextView = parentView.findViewById(R.id.answer_option_info)
        answerImageView = parentView.findViewById(R.id.answer_option_iv)
        applyStyleAttributes(attrs)
        applyPressAnimator()

    }

    private fun applyStyleAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.QuestionOptionView)
        // Reads the state from the aov_status XML attribute and defaults to normal. Only the int
        // is needed, so the array is recycled before setState runs.
        val state = typedArray.getInt(R.styleable.QuestionOptionView_aov_status, STATE_NORMAL)
        typedArray.recycle()
        setState(state)

    }

    /**
     * Android 5.0 after can custom click animator
     * Android 5.0之后可以自定义点击效果
     */
    private fun applyPressAnimator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val sla = AnimatorInflater.loadStateListAnimator(context, R.animator.answer_animator_option_press)
            parentView.isClickable = true
            parentView.stateListAnimator = sla
        }
    }

    /**
     * Only updates fields; callers must apply the background and icon themselves. Clicking is
     * allowed only in the normal state. An unknown state keeps the previous colour and ids but
     * still disables clicks.
     */
    private fun setCurFieldsByState(state: Int) {
        currentState = state
        isClickable = false
        when (currentState) {
            STATE_NORMAL -> {
                backgroundColorHex = "#FFFDF8"
                backgroundResId = R.drawable.answer_bg_option_normal
                iconResId = 0
                isClickable = true
            }
            STATE_CORRECT -> {
                backgroundColorHex = "#FDC480"
                backgroundResId = R.drawable.answer_bg_option_correct
                iconResId = R.drawable.answer_question_icon_correct
            }
            STATE_ERROR -> {
                backgroundColorHex = "#ECC89D"
                backgroundResId = R.drawable.answer_bg_option_error
                iconResId = R.drawable.answer_question_icon_error
            }
        }
    }


    /**
     *
     * @param text tetx that will be set on text view after change color
     */
    fun animateTextChange(text: String) {
        backgroundDrawable = ContextCompat.getDrawable(context, backgroundResId) as GradientDrawable?
        val startColor = Color.parseColor(backgroundColorHex)
        // Runs from 0 to 20 linearly over one second. Steps 0 to 10 blend the background from
        // backgroundColorHex to the normal colour while the text fades out. Steps above 10 show
        // the new text while it fades back in. Alpha is 255·|step−10|/10, for example 255 at step
        // 0, 127 at step 5, 0 at step 10 and 255 at step 20.
        val valueAnimator = ValueAnimator.ofInt(0, 20)
        valueAnimator.duration = 1000
        valueAnimator.addUpdateListener { animation ->
            animationStep = animation.animatedValue as Int
            if (animationStep > 10) {
                answerTextView.text=text
            } else {
                currentColor = ColorUtils.blendARGB(startColor, Color.parseColor(normalColorHex), animationStep / 10.0f)
                backgroundDrawable!!.setColor(currentColor)
                parentView.background = backgroundDrawable
            }
            textAlpha = (255 * abs(((animationStep - 10) / 10.0f))).toInt()
            setTextAlpha(textAlpha)
        }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.start()
    }
    fun setAnswerOptionBean(answerOptionBean: AnswerOptionBean){
        bindAnswerOption(answerOptionBean,false)
    }
    fun bindAnswerOption(answerOptionBean: AnswerOptionBean,isAnimated:Boolean) {
        answerOption=answerOptionBean
        // Captured before the reset below overwrites backgroundColorHex, so the animation starts
        // from the colour the card showed last. If no state was ever applied, it falls back to the
        // normal colour.
        val previousColorHex = backgroundColorHex.ifEmpty { normalColorHex }
        setCurFieldsByState(STATE_NORMAL)
        if (isAnimated){
            answerImageView.setImageResource(iconResId)
            // animateTextChange parses the start colour immediately, so the field can be set back
            // to the normal colour right after the call.
            backgroundColorHex = previousColorHex
            animateTextChange(answerOptionBean.answerInfo)
            backgroundColorHex = normalColorHex
        }else{
            // Applies the normal background and icon at once, because setCurFieldsByState by
            // itself only changed the fields.
            resetToNormal()
            answerTextView.text=answerOptionBean.answerInfo
        }
    }
    fun showAnswerResult(){
        // Uses whichever option was bound last. Before any binding, it uses a default
        // AnswerOptionBean.
        setState(if(answerOption.isCorrectAnswer) STATE_CORRECT else STATE_ERROR)

    }
    fun resetToNormal(){
        setState(STATE_NORMAL)
    }
    private fun setState(state:Int){
        setCurFieldsByState(state)
        parentView.setBackgroundResource(backgroundResId)
        answerImageView.setImageResource(iconResId)
    }
    fun clear(){
        resetToNormal()
        answerTextView.setText("")
        // Set after resetToNormal, because that call made the view clickable again.
        isClickable=false
    }
    private fun setTextAlpha(alpha:Int){
        val textView = answerTextView
        // Keeps the current RGB values and replaces only the alpha, so repeated calls during the
        // animation leave the hue unchanged.
        val curTextColor = textView.paint!!.color
        val r = Color.red(curTextColor)
        val g = Color.green(curTextColor)
        val b = Color.blue(curTextColor)
        textView.setTextColor(Color.argb(alpha, r, g, b))
    }
}

/*
 * Extension helpers that apply color strings to view backgrounds, text and image tints, or parse
 * them into color ints, with Color.parseColor doing all parsing. Null or blank input counts as
 * absent: the nullable setters then leave the view untouched, while the OrRes and OrDefault
 * variants apply their fallback resource or default string instead. Parse failures are caught and
 * logged or printed rather than thrown, so an unparseable color string leaves the view as it was.
 */
package theme

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import app.toast.ResourceUtils
import logging.Logger2

/**
 * The Int call inside resolves to View's own setBackgroundColor member rather than back to this
 * String? extension, so there is no recursion.
 */
fun View.setBackgroundColor(tagColor: String?) {
    val color = if( tagColor.isNullOrBlank() ) { null } else { tagColor }
    color?.let {
        var backgroundColor: Int? = null
        try {
            // 尝试解析颜色字符串
            backgroundColor = Color.parseColor(it)
        } catch (e: Exception) {
            Logger2.d("")
        }
        // 只有在成功解析颜色时才设置背景颜色
        backgroundColor?.let { bgColor ->
            setBackgroundColor(bgColor)
        }
    }
}
fun View.setBackgroundColorOrRes(tagColor: String, @ColorRes colorRes: Int) {
    try{
        // apply returns its non-null receiver, so the elvis branch runs only for a blank tagColor;
        // an unparseable tagColor throws inside apply and lands in the catch, so the fallback
        // resource is not used in that case.
        tagColor.takeIf { it.isNotBlank() }?.apply {
            setBackgroundColor(Color.parseColor(this))
        }?:setBackgroundResource(colorRes)
    }catch (e:Exception){
       Logger2.d("")
    }
}

fun View.setBackgroundColorOrDefault( tagColor: String, defaultColor: String) {
    try{
        tagColor.takeIf { it.isNotBlank() }?.apply {
            setBackgroundColor(Color.parseColor(this))
        }?:setBackgroundColor(Color.parseColor(defaultColor))
    }catch (e:Exception){
        Logger2.d("")
    }
}
fun ImageView.setImageTintOrRes(tagColor: String,@ColorRes colorRes: Int) {
    try {
        tagColor.takeIf { it.isNotBlank() }?.apply {
            setColorFilter(Color.parseColor(this))
        } ?: setColorFilter(ResourceUtils.getColorCompat(colorRes))
    }catch (e:Exception){
        Logger2.d("")
    }
}

fun ImageView.setImageTintOrDefault(tagColor: String, defaultColor: String) {
    try{
        tagColor.takeIf { it.isNotBlank() }?.apply {
            setColorFilter(Color.parseColor(this))
        } ?: setColorFilter(Color.parseColor(defaultColor))
    }catch (e:Exception){
        Logger2.d("")
    }

}
// 扩展函数来设置 TextView 的颜色
fun TextView.setTextColor(tagColor: String?) {
    val color = if( tagColor.isNullOrBlank() ) { null } else { tagColor }
    color?.let {
        var textColor: Int? = null
        try {
            // 尝试解析颜色字符串
            textColor = Color.parseColor(it)
        } catch (e: Exception) {
            Logger2.d("")

        }
        // 只有在成功解析颜色时才设置 TextView 的颜色
        textColor?.let { color ->
            setTextColor(color)
        }
    }
}
fun TextView.setTextColorOrRes(tagColor: String, @ColorRes colorRes: Int) {
    try{
        tagColor.takeIf { it.isNotBlank() }?.apply {
            setTextColor(Color.parseColor(this))
        }?:setTextColor(ResourceUtils.getColorCompat(colorRes))
    }catch (e:Exception){
        Logger2.d("")
    }

}
fun String.parseColorOrDefault(defaultColorInt: Int): Int{
    return try {
        // 尝试解析颜色字符串
        Color.parseColor(this)
    } catch (e: Exception) {
        e.printStackTrace()
        defaultColorInt
    }

}
/**
 * The try also wraps successBlock, so an exception thrown by the block itself is caught and
 * printed just like a parse failure.
 */
fun String.parseColorThen(successBlock: (Int) -> Unit) {
    try {
        // 尝试解析颜色字符串

        successBlock(Color.parseColor(this))

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/*
 * Shows or hides recommendation item views according to a comma-separated list of template field
 * names. Each bind helper asks isFieldShown whether its field is listed. If it is, the content
 * action runs first and the view becomes visible; if not, the view is hidden and its content is
 * left unchanged. bindGravity works separately, mapping a numeric alignment code onto text views.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * 按模版配置的字段列表控制用户数区域显隐
 */
fun bindAudioCountVisibility(
	showFields: String,
	tagViewContainer: View,
	audioCountBlock: (() -> Unit)?,
) {
	// Visibility follows the "audioCount" entry, and the optional block runs only when that entry
	// is present.
	tagViewContainer.isVisible = isFieldShown(showFields, SHOW_FIELD_AUDIO_COUNT) {
		audioCountBlock?.invoke()
	}
}

/**
 * 按模版配置的字段列表控制音频数区域显隐
 */
fun bindUserCountVisibility(
	showFields: String,
	audioCountContainer: View,
	audioCountBlock: (() -> Unit)?,
) {
	// Visibility follows the "userCount" entry.
	audioCountContainer.isVisible = isFieldShown(showFields, SHOW_FIELD_USER_COUNT) {
		audioCountBlock?.invoke()
	}
}

/**
 * Code 1 centres, code 2 aligns to the end with vertical centring, and any other value, including
 * 0, aligns to the start.
 */
fun bindGravity(gravity: Int, vararg tvs: TextView) {
	for (tv in tvs) {
		tv.gravity = when (gravity) {
			1 -> {
				//居中对齐
				Gravity.CENTER
			}

			2 -> {
				//靠右对齐
				Gravity.END or Gravity.CENTER_VERTICAL
			}

			else -> {
				//靠左对齐
				Gravity.START or Gravity.CENTER_VERTICAL
			}
		}
	}
}

fun bindTitle(fieldsConfig: String, titleView: TextView, title: String) {
	titleView.isVisible = isFieldShown(fieldsConfig, SHOW_FIELD_TITLE) {
		titleView.text = title
	}
}

fun bindSubtitle(fieldsConfig: String, subtitleView: TextView, subtitle: String) {
	subtitleView.isVisible = isFieldShown(fieldsConfig, SHOW_FIELD_SUBTITLE) {
		subtitleView.text = subtitle
	}
}

fun bindMarkTag(fieldsConfig: String, imageView: ImageView, tag: Int) {
	imageView.isVisible = isFieldShown(fieldsConfig, SHOW_FIELD_MARK_TAG) {
		imageView.setImageResource(tag)
	}
}

private const val SHOW_FIELD_USER_COUNT = "userCount"

private const val SHOW_FIELD_AUDIO_COUNT = "audioCount"

private const val SHOW_FIELD_TITLE = "title"

private const val SHOW_FIELD_SUBTITLE = "subtitle"

private const val SHOW_FIELD_MARK_TAG = "markTag"


/**
 * showFields 为逗号分隔的字段名，包含 fieldName 时执行 action 并返回 true
 */
private fun isFieldShown(
	showFields: String,
	fieldName: String,
	action: (String) -> Unit,
): Boolean {
	// Entries are matched exactly and case-sensitively with no trimming, so "title, subtitle" does
	// not match "subtitle", while "title,markTag" shows only the title and the mark tag.
	val show: String? = showFields.split(",").ifEmpty { null }?.firstOrNull { it == fieldName }
	if (show != null) {
		action(show)
		return true
	} else {
		return false
	}
}

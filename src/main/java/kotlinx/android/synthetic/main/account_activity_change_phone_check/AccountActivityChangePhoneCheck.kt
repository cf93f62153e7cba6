/*
 * Extension properties that look up this layout's views on an activity by id through
 * SyntheticViews.find. Nothing is cached: each read searches the window's view tree again and
 * gives null before setContentView or when the id is absent. The result is a platform type, so
 * Kotlin forces no null check, and a view of another class fails the cast when the property is
 * read.
 */
@file:JvmName("AccountActivityChangePhoneCheckKt")

// Accessors the kotlin-android-extensions plugin generates for layout account_activity_change_phone_check.
package kotlinx.android.synthetic.main.account_activity_change_phone_check

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.jalnoren.story.account.R
import kotlinx.android.synthetic.SyntheticViews

val Activity.account_main_toolbar_tv_left get() = SyntheticViews.find<TextView>(this, R.id.account_main_toolbar_tv_left)
val Activity.account_main_toolbar_tv_title get() = SyntheticViews.find<CommonTextView>(this, R.id.account_main_toolbar_tv_title)
val Activity.tv_guideTips get() = SyntheticViews.find<TextView>(this, R.id.tv_guideTips)
val Activity.et_phoneNum get() = SyntheticViews.find<EditText>(this, R.id.et_phoneNum)
val Activity.iv_clear get() = SyntheticViews.find<ImageView>(this, R.id.iv_clear)
val Activity.et_smsCode get() = SyntheticViews.find<EditText>(this, R.id.et_smsCode)
/**
 * Typed Button here, while the register-email fragment's accessor of this name is a TextView; the
 * receiver type picks between them.
 */
val Activity.btn_getSmsCode get() = SyntheticViews.find<Button>(this, R.id.btn_getSmsCode)
val Activity.tv_loginByPhoneTips get() = SyntheticViews.find<TextView>(this, R.id.tv_loginByPhoneTips)
val Activity.change_phone_btn_loginSubmit get() = SyntheticViews.find<CommonConstrainLayout>(this, R.id.change_phone_btn_loginSubmit)
val Activity.btn_loginSubmit get() = SyntheticViews.find<TextView>(this, R.id.btn_loginSubmit)

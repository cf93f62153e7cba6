/*
 * Fragment accessors for the register-email layout's views, resolved through SyntheticViews.find
 * on each read. They read the fragment's current view, so they give null before onCreateView
 * returns and after onDestroyView, and a view kept in a field outlives neither. The result is a
 * platform type, so the compiler forces no null check and a null read throws only when
 * dereferenced.
 */
@file:JvmName("AccountFragmentRegisterEmailKt")

// Accessors the kotlin-android-extensions plugin generates for layout account_fragment_register_email.
package kotlinx.android.synthetic.main.account_fragment_register_email

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.story.account.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.sp_status_bar_placeholder get() = SyntheticViews.find<View>(this, R.id.sp_status_bar_placeholder)
/**
 * A TextView here, while the change-phone activity's accessor of the same name is a Button; the
 * receiver type picks between them.
 */
val Fragment.btn_getSmsCode get() = SyntheticViews.find<TextView>(this, R.id.btn_getSmsCode)
val Fragment.et_email_num get() = SyntheticViews.find<EditText>(this, R.id.et_email_num)
val Fragment.et_password get() = SyntheticViews.find<EditText>(this, R.id.et_password)
val Fragment.et_password_again get() = SyntheticViews.find<EditText>(this, R.id.et_password_again)
val Fragment.et_smsCode get() = SyntheticViews.find<EditText>(this, R.id.et_smsCode)
val Fragment.iv_clear_email get() = SyntheticViews.find<ImageView>(this, R.id.iv_clear_email)
val Fragment.iv_clear_password get() = SyntheticViews.find<ImageView>(this, R.id.iv_clear_password)
val Fragment.iv_clear_password_again get() = SyntheticViews.find<ImageView>(this, R.id.iv_clear_password_again)
val Fragment.pb_send_loading get() = SyntheticViews.find<ProgressBar>(this, R.id.pb_send_loading)
val Fragment.login_tv_protocol get() = SyntheticViews.find<TextView>(this, R.id.login_tv_protocol)
val Fragment.v_close get() = SyntheticViews.find<View>(this, R.id.v_close)
val Fragment.v_help get() = SyntheticViews.find<View>(this, R.id.v_help)
val Fragment.v_submit_login get() = SyntheticViews.find<TextView>(this, R.id.v_submit_login)

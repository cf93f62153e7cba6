/*
 * Fragment accessors for this player layout's views, each searching the fragment's current view
 * tree by id on every read. They return null before onCreateView and after onDestroyView. The
 * result is a platform type, so a null only shows as an exception where it is dereferenced. A view
 * of a class other than the declared one fails its cast when the property is read.
 */
@file:JvmName("MallFragmentPlayerDeviceV3Kt")

// Accessors the kotlin-android-extensions plugin generates for layout mall_fragment_player_device_v3.
package kotlinx.android.synthetic.main.mall_fragment_player_device_v3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.widget.PlayCDView
import com.ralbetec.ccc.mall.player.widget.PlayHeaderView
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import kotlinx.android.synthetic.SyntheticViews

/**
 * The custom PlayHeaderView here and PlayCDView below are cast on read, so the layout must hold
 * those classes under these ids.
 */
val Fragment.play_header_view get() = SyntheticViews.find<PlayHeaderView>(this, R.id.play_header_view)
val Fragment.svga_player_bg get() = SyntheticViews.find<SVGAView>(this, R.id.svga_player_bg)
val Fragment.device_player_tip_view get() = SyntheticViews.find<CommonTextView>(this, R.id.device_player_tip_view)
val Fragment.cl_cd_info get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_cd_info)
val Fragment.cd_info get() = SyntheticViews.find<PlayCDView>(this, R.id.cd_info)
val Fragment.sp_info get() = SyntheticViews.find<View>(this, R.id.sp_info)
val Fragment.tv_song_label get() = SyntheticViews.find<TextView>(this, R.id.tv_song_label)
val Fragment.tv_song_message get() = SyntheticViews.find<TextView>(this, R.id.tv_song_message)
val Fragment.cl_control get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_control)
/**
 * The control buttons are typed View, so only View methods such as click listeners apply without a
 * cast.
 */
val Fragment.btn_previous get() = SyntheticViews.find<View>(this, R.id.btn_previous)
val Fragment.btn_play get() = SyntheticViews.find<View>(this, R.id.btn_play)
val Fragment.btn_next get() = SyntheticViews.find<View>(this, R.id.btn_next)
val Fragment.cl_mode get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_mode)
val Fragment.btn_play_mode get() = SyntheticViews.find<View>(this, R.id.btn_play_mode)
val Fragment.iv_play_mode get() = SyntheticViews.find<ImageView>(this, R.id.iv_play_mode)
val Fragment.btn_play_list get() = SyntheticViews.find<View>(this, R.id.btn_play_list)
val Fragment.iv_play_list get() = SyntheticViews.find<ImageView>(this, R.id.iv_play_list)
val Fragment.btn_play_countdown get() = SyntheticViews.find<View>(this, R.id.btn_play_countdown)
val Fragment.iv_play_countdown get() = SyntheticViews.find<ImageView>(this, R.id.iv_play_countdown)
/**
 * Each of these reads walks the tree anew, so code that touches several views repeatedly can keep
 * them in locals.
 */
val Fragment.tv_count_down get() = SyntheticViews.find<TextView>(this, R.id.tv_count_down)
val Fragment.cl_player get() = SyntheticViews.find<ConstraintLayout>(this, R.id.cl_player)

/*
 * Shows a page's dialogue lines, one per pager item, and keeps the pager on the line being read
 * now. Binding installs the adapter and starts a main-thread loop. The loop polls the audio
 * position every 200 ms and moves the pager when lineForTime gives another index. unregister stops
 * the loop.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ralbetec.jalnoren.android.story.picbook.audio.media.AudioMediaManager
import com.ralbetec.jalnoren.android.story.picbook.book.beans.LrcPageBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicPlayContentBean
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder
import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolder
import com.ralbetec.jalnoren.story.picbook.R

/**
 * 字幕页（角色对白）：页上的字幕一句一屏，跟着正文音频的位置显示正在读的那一句（开始时间不晚于当前位置的最后一句）
 */
class LrcPageViewHolder(itemView: View) : UpdateListeningHolder {

    private val pager: ViewPager = itemView.findViewById(R.id.pic_book_lrc_vp_subtitles)
    private val handler = Handler(Looper.getMainLooper())
    private var lines: List<LrcPageBean> = emptyList()
    /**
     * Reposts itself with no end, so only unregister or a new bind stops a loop. startTime is
     * compared directly with the position in milliseconds.
     */
    private val follow = object : Runnable {
        override fun run() {
            val index = lineForTime(AudioMediaManager.getInstance().getCurrentPositionMs(), lines)
            // Setting only when the index differs avoids re-setting the same item every 200 ms;
            // the -1 from an empty list changes nothing.
            if (index >= 0 && index != pager.currentItem) {
                pager.currentItem = index
            }
            handler.postDelayed(this, FOLLOW_MS)
        }
    }

    fun bind(bean: PicPlayContentBean) {
        lines = bean.lrcPageList
        pager.adapter = SubTitlesAdapter(lines)
        // Removes any running loop first, so rebinding does not leave two loops polling.
        handler.removeCallbacks(follow)
        handler.post(follow)
    }

    override fun unregister() {
        handler.removeCallbacks(follow)
    }

    /** 一句字幕：角色头像、角色名与这句话 */
    class ItemHolder : ViewPagerHolder<LrcPageBean> {
        private lateinit var head: ImageView
        private lateinit var name: TextView
        private lateinit var words: TextView

        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(R.layout.picbook_item_lrc_subtitle, null)
            head = view.findViewById(R.id.pic_book_lrc_iv_role)
            name = view.findViewById(R.id.pic_book_lrc_tv_role)
            words = view.findViewById(R.id.pic_book_lrc_tv_words)
            return view
        }

        override fun bind(context: Context, position: Int, item: LrcPageBean) {
            name.text = item.roleName.orEmpty()
            words.text = item.lrcStr
            // With no role image URL, the view keeps whatever image it already shows.
            if (!item.roleImageUrl.isNullOrEmpty()) {
                Glide.with(context).load(item.roleImageUrl).into(head)
            }
        }
    }

    companion object {
        private const val FOLLOW_MS = 200L

        /** 位置 positionMs 时正在读的那一句：开始时间不晚于它的最后一句，还没到第一句时为第一句；没有字幕时为 -1 */
        @JvmStatic
        fun lineForTime(positionMs: Long, lines: List<LrcPageBean>): Int {
            // Scans every line without stopping. Lines starting at 0, 1500 and 4000 with
            // positionMs 2000 give 1; a position before the first start keeps the initial 0.
            if (lines.isEmpty()) return -1
            var index = 0
            for (i in lines.indices) {
                if (lines[i].startTime <= positionMs) {
                    index = i
                }
            }
            return index
        }
    }
}

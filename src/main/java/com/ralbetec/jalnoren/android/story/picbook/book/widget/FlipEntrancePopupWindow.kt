/*
 * Shows a full-screen, focusable popup at the bottom, holding a horizontal strip of page
 * thumbnails. The adapter shares the items list, so setData refills it in place and notifies. Taps
 * and horizontal scrolls go to the callback, and a tap on the mask dismisses the popup.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.widget

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicItem
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter.PicFlipFastEntranceAdapter
import com.ralbetec.jalnoren.story.picbook.R

/**
 * 快速翻页弹窗：一排绘本页（不含封面）的小图，当前页突出；点一页跳过去，左右滑动时告知
 */
class FlipEntrancePopupWindow(activity: Activity, private val callback: PopupCallback) :
    PopupWindow(LayoutInflater.from(activity).inflate(R.layout.picbook_popup_flip_entrance, null),
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {

    interface PopupCallback {
        fun onSwipe(isRight: Boolean)

        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    /**
     * The adapter holds this same list, so setData changes it in place.
     */
    private val items = ArrayList<PicItem>()
    private val adapter = PicFlipFastEntranceAdapter(R.layout.picbook_item_flip_entrance, items)
    private val list: RecyclerView = contentView.findViewById(R.id.pic_book_flip_entrance_rv)

    init {
        isOutsideTouchable = true
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        adapter.setOnItemClickListener { quickAdapter, view, position -> callback.onItemClick(quickAdapter, view, position) }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Called for each scroll step, so one swipe reports many times; calls with no
                // horizontal movement are dropped. dx < 0 means the list moved back toward its
                // start.
                if (dx != 0) {
                    callback.onSwipe(dx < 0)
                }
            }
        })
        contentView.findViewById<View>(R.id.pic_book_flip_entrance_mask).setOnClickListener { dismiss() }
    }

    fun setData(items: List<PicItem>) {
        this.items.clear()
        this.items.addAll(items)
        adapter.notifyDataSetChanged()
    }

    /** 当前页：从第一页 0 起（封面为 -1） */
    fun setCurrentPage(page: Int) {
        adapter.setCurrentPosition(page)
        adapter.notifyDataSetChanged()
        // -1 for the cover, or any index outside the list, only updates the highlight and does not
        // scroll.
        if (page >= 0 && page < items.size) {
            list.scrollToPosition(page)
        }
    }

    fun show(anchor: View) {
        // The anchor supplies only the window token; the gravity places the popup at the bottom.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }
}

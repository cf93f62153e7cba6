/*
 * Binds one row of the course detail audio list. Each row layout holds five alternative sections,
 * and item.type chooses which one is visible. Types 1 and 2 show only the audio name, each in its
 * own text section. Types 3 and 4 show a full entry with cover, name, play count and a tag. Type 5
 * shows only a separator.
 */
package com.ralbetec.ccc.ui.jalrivel.adapter

import android.widget.ImageView
import image.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.jalrivel.model.ExtendJalrivelAudioBean

/**
 * Summary：课程详细列表的音频适配器
 */
class JalrivelDetailsAudioAdapter : BaseQuickAdapter<ExtendJalrivelAudioBean, BaseViewHolder>(R.layout.selsaria_item_jalrivel_detail_audio) {
    override fun convert(helper: BaseViewHolder, item: ExtendJalrivelAudioBean) {
        // Hides all five sections first because view holders are recycled; without this, a reused
        // row could keep a section from its earlier item. A type outside 1 to 5 leaves the row
        // empty.
        helper.run {
            setGone(R.id.normai_item,false)
            setGone(R.id.bottom_radius_item,false)
            setGone(R.id.day_off_item,false)
            setGone(R.id.normal_day_item,false)
            setGone(R.id.separator_item,false)
        }
            when(item.type){
                1 -> {
                    helper.run {
                    setGone(R.id.normal_day_item,true)
                    setText(R.id.normal_day,item.audioName)
                }
                }
                2 -> {
                    helper.run {
                        setGone(R.id.day_off_item,true)
                        setText(R.id.day_off, item.audioName)
                    }
                }
                3 -> {
                    helper.run {
                        setGone(R.id.normai_item,true)
                        setText(R.id.item_title, item.audioName)
                        // The placeholder drawable is passed twice, once for loading and once for
                        // failure.
                        ImageLoader.load(getView<ImageView>(R.id.iv_icon), item.coverUrl,R.drawable.ccc_ui_ic_placeholder, R.drawable.ccc_ui_ic_placeholder)
                        // The tag is hidden when dayAudioType is 1 and shown for any other value.
                        if(item.dayAudioType == 1) helper.setGone(R.id.item_type,false) else helper.setGone(R.id.item_type,true)
                        setText(R.id.item_play_times_text, "${item.playTimes}遍")
                    }
                }
                4 -> {
                    helper.run {
                        // Same content as type 3, but in the section with a rounded bottom and its
                        // own view IDs.
                        setGone(R.id.bottom_radius_item,true)
                        setText(R.id.bottom_radius_item_title, item.audioName)
                        ImageLoader.load(getView<ImageView>(R.id.bottom_radius_iv_icon),item.coverUrl,R.drawable.ccc_ui_ic_placeholder, R.drawable.ccc_ui_ic_placeholder)
                        if(item.dayAudioType == 1)helper.setGone(R.id.bottom_radius_item_type,false) else helper.setGone(R.id.bottom_radius_item_type,true)
                        setText(R.id.bottom_radius_item_play_times_text, "${item.playTimes}遍")
                    }
                }
                5 -> {
                    helper.run {
                        setGone(R.id.separator_item,true)
                    }

                }
            }
    }
}

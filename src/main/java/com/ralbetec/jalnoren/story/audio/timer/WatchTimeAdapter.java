/*
 * Lists the sleep-timer choices as text rows and marks one row with a check icon and the selected
 * state on its label. convert compares each row's adapter position with selectedPosition, and
 * setSelectedPosition redraws every row so the mark moves in one step.
 */
package com.ralbetec.jalnoren.story.audio.timer;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.story.R;

import java.util.List;

/**
 *  描            述：定时关闭适配器
 */
public class WatchTimeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first row shows as selected until another position is set.
     */
    private int selectedPosition;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.story_audio_play_timer_tv_name, item);
        if (selectedPosition == baseViewHolder.getAdapterPosition()) {
            // 选中
            baseViewHolder.setVisible(R.id.story_audio_play_timer_iv_check,true);
            baseViewHolder.getView(R.id.story_audio_play_timer_tv_name).setSelected(true);
        } else {
            baseViewHolder.setVisible(R.id.story_audio_play_timer_iv_check,false);
            baseViewHolder.getView(R.id.story_audio_play_timer_tv_name).setSelected(false);
        }
    }

    public WatchTimeAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * 设置选择的位置
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}

/*
 * Backs a list of timer choices, highlighting the row at selectedPosition and showing a
 * remaining-time text on it that timer events keep up to date. Each row view gets one
 * WatchTimeItemView, kept as the view's tag and also collected in items. The constructor registers
 * the adapter with EventBus, and release() must be called to unregister it and every collected
 * item view. A new remainText is shown only when rows are next bound, for example after
 * setSelectedPosition.
 */
package com.ralbetec.jalnoren.android.story.audio.timer;

import android.support.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.audio.event.TimerEvent;
import com.ralbetec.jalnoren.android.audio.util.TimeUtils;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.base.util.MarqueeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchTimeAdapter extends BaseQuickAdapter {
    private List<WatchTimeItemView> items = new ArrayList<>();
    private WatchTimeItemView currentItem;
    private int selectedPosition;
    private boolean needCustomize = false;
    private String remainText;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // The data list must hold Strings, because each item is cast here before binding.
        bindItem(baseViewHolder, (String) item);
    }


    public WatchTimeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        // This registration stays in place until release() is called.
        EventBus.getDefault().register(this);

    }

    protected void bindItem(BaseViewHolder helper, String item) {

        // A null tag marks a row view that has not been set up yet, so a wrapper is made once per
        // row view and reused when a recycled view is bound to another position.
        if (helper.itemView.getTag() == null) {
            currentItem = new WatchTimeItemView(mContext, helper.itemView, item, needCustomize);
            helper.itemView.setTag(currentItem);
            // Every wrapper is collected here so release() can unregister all of them.
            items.add(currentItem);
        } else {
            currentItem = (WatchTimeItemView) helper.itemView.getTag();
        }
        // Reused wrappers are rebound to the new item text.
        currentItem.bind(item);
        helper.a(R.id.story_audio_play_timer_tv_name, item);
        // selectedPosition starts at 0, so the first row shows as selected until
        // setSelectedPosition is called.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.a(R.id.story_audio_play_timer_iv_check, true);
            TextView tv_name= (TextView) helper.c(R.id.story_audio_play_timer_tv_name);

            tv_name.setSelected(true);
            MarqueeUtils.startMarquee(tv_name);
            helper.a(R.id.story_audio_play_timer_tv_remain, remainText);
            helper.b(R.id.story_audio_play_timer_tv_name, ContextCompat.getColor(mContext,R.color.story_font_primary_positive));
        } else {
            helper.a(R.id.story_audio_play_timer_iv_check, false);

            helper.c(R.id.story_audio_play_timer_tv_name).setSelected(false);
            helper.a(R.id.story_audio_play_timer_tv_remain, "");
            helper.b(R.id.story_audio_play_timer_tv_name, ContextCompat.getColor(mContext,R.color.story_font_secondary));
        }
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is needed so that the old selected row is drawn unchecked and the new one
        // checked.
        notifyDataSetChanged();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerEvent event) {
        // Positions 0 and 1, or a remaining value of 0, clear the text. For example,
        // selectedPosition 1 always gives an empty remain label.
        if (selectedPosition<=1||event.remaining==0){
            remainText="";
            return;
        }
        if (event.type==1){
            // For type 1 the value is divided by 1000 before formatting, so 90000 becomes 90.
            remainText="倒计时 "+ TimeUtils.formatTime(event.remaining/1000);
        }else if (event.type==2){
            // For type 2 the value is shown unchanged as a count, and any other type leaves the
            // previous text in place.
            remainText="还剩"+event.remaining+"集";
        }


    }

    public void setNeedCustomize(boolean needCustomize) {
        // This only affects wrappers created later, because existing row views keep the value they
        // were built with.
        this.needCustomize = needCustomize;
    }


    public void release() {
        EventBus.getDefault().unregister(this);
        // After this call the adapter must not bind rows again, since binding reads colors through
        // mContext.
        mContext = null;
        for (WatchTimeItemView item : items) {
            item.unregister();
        }
    }

}

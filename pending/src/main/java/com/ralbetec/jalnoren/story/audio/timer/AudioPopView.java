/*
 * Shows the timer options as a vertical RecyclerView inside a LinearLayout. setItems has to run
 * first, because it creates the adapter and the divider. Until then, setCurrentPosition and
 * scrollToPosition return without effect. A tap stores the position, highlights it through the
 * adapter and passes it to the registered listener.
 */
package com.ralbetec.jalnoren.story.audio.timer;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.android.listen.audio.view.MultiItemDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.story.R;

import java.util.List;

/**
 * @desc Timer...
 */
public class AudioPopView extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;
    private WatchTimeAdapter adapter;
    private List<String> items;
    private OnItemChangedListener onItemChangedListener;
    /**
     * Index of the highlighted option; it starts at 0 and is never checked against the list size.
     */
    private int selectedPosition;

    public interface OnItemChangedListener {
        /**
         * 当条目改变时
         */
        void onItemChanged(int position);
    }

    public AudioPopView(Context context) {
        super(context);
        init(context);

    }

    public AudioPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public AudioPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this. The inflated layout must contain the list id, or recyclerView
     * is null and setLayoutManager fails.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.story_audio_play_timer_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.story_audio_play_timer_rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Each call creates a new adapter that replaces the one before.
        adapter = new WatchTimeAdapter(R.layout.story_audio_play_timer_adapter, items);
        recyclerView.setAdapter(adapter);
        // The divider count comes from items.size() at this moment, and a divider is also drawn
        // after the last row. Each call adds another decoration, so earlier ones stay attached.
        MultiItemDivider itemDecoration = new MultiItemDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.common_rv_divider);
        itemDecoration.setItemCount(items.size());
        itemDecoration.setStartPosition(0);
        itemDecoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(itemDecoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is called without a null check, so setOnItemChangedListener must be
                // called before the list can be tapped.
                selectedPosition = position;
                // 刷新当前状态
                setCurrentPosition(selectedPosition);
                // 设置新的定时时长
                onItemChangedListener.onItemChanged(selectedPosition);
            }
        });
    }

    /**
     * 设置定时时长
     */
    public void setCurrentPosition(int position) {
        // Ignored until setItems has supplied a non-empty list; the index itself is passed to the
        // adapter as given.
        if (items == null || items.size() == 0 || adapter == null) {
            Log.i("AudioPopView", "setCurrentPosition  return");
            return;
        }
        selectedPosition = position;
        adapter.setSelectedPosition(position);
    }

    /**
     * 获取当前定时时长索引
     */
    public int getSelectedItem() {
        return selectedPosition;
    }

    public void scrollToPosition(int selectedItem) {
        // -1 is treated as no selection and causes no scroll.
        if (adapter == null || selectedItem == -1) {
            return;
        }
        recyclerView.scrollToPosition(selectedItem);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // An offset of 0 puts the chosen row at the top edge, which plain scrollToPosition does
        // not do for rows already partly visible.
        mLayoutManager.scrollToPositionWithOffset(selectedItem, 0);
    }

    /**
     * 设置定时时间改变时的监听器
     */
    public void setOnItemChangedListener(OnItemChangedListener changedListener) {
        this.onItemChangedListener = changedListener;
    }


}

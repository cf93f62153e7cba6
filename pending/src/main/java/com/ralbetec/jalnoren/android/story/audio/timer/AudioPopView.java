/*
 * A vertical list that shows strings through a WatchTimeAdapter and tracks which row is selected.
 * setItems must come first: it builds the adapter and divider and wires taps, and until then
 * setCurrentPosition and scrollToItem do nothing. A tap stores the position, passes it to the
 * adapter and reports it to the ItemChangedListener.
 */
package com.ralbetec.jalnoren.android.story.audio.timer;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.android.audio.listen.audio.view.MultiItemDivider;
import com.ralbetec.jalnoren.android.listen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class AudioPopView extends LinearLayout {

    private Context context;
    private RecyclerView recyclerView;
    private WatchTimeAdapter adapter;
    private List<String> items;
    /**
     * Row index of the current choice; it stays 0 until a tap or setCurrentPosition changes it.
     */
    private int selectedItem;
    /**
     * Read only inside setItems, so a change affects the next adapter that is built, not the one
     * already shown.
     */
    private boolean needCustomize = false;
    private ItemChangedListener itemChangedListener;
    public AudioPopView(Context context) {
        super(context);
        initView(context);
    }


    public AudioPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflating with the third argument true makes this LinearLayout the parent of the layout,
        // which is why findViewById finds the list right after.
        LayoutInflater.from(context).inflate(R.layout.story_audio_play_timer_layout, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.story_audio_play_timer_rv_list);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        recyclerView.setLayoutManager(manager);


    }






    public void setItems(List<String> items) {
        this.items = items;
        // Releases the adapter from the previous call before it is replaced; on the first call
        // adapter is null and nothing happens.
        release();
        adapter = new WatchTimeAdapter(R.layout.story_audio_play_timer_adapter, items);
        adapter.setNeedCustomize(needCustomize);
        recyclerView.setAdapter(adapter);
        MultiItemDivider divider = new MultiItemDivider(getContext(), 1,
                R.drawable.common_rv_divider);
        // items must not be null here, since its size sets how many rows the divider covers.
        divider.setItemCount(items.size());
        divider.setStartPosition(0);
        divider.setDrawLast(true);
        recyclerView.addItemDecoration(divider);
        adapter.setOnItemClickListener(new BaseQuickAdapter.c_2() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedItem = position;
                setCurrentPosition(selectedItem);
                // The listener is called without a null check, so setOnItemChangedListener must
                // run before the first tap.
                itemChangedListener.onItemChanged(selectedItem);
            }
        });
    }

    public void setCurrentPosition(int index) {
        // Until setItems has run with a non-empty list, this returns early and selectedItem keeps
        // its old value. index is not range-checked.
        if (items == null || items.size() == 0 || adapter == null) {
            Log.i("AudioPopView", "setCurrentPosition  return");
            return;
        }
        selectedItem = index;
        adapter.setSelectedPosition(index);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void scrollToItem(int index) {
        // An index of -1 means there is no row to show; a missing adapter also returns early.
        if (adapter == null || index == -1)
            return;
        recyclerView.scrollToPosition(index);
        LinearLayoutManager mLayoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        // scrollToPosition alone only brings the row into view. The offset call with 0 puts its
        // top edge at the top of the list, so row 5, for example, becomes the first visible row.
        mLayoutManager.scrollToPositionWithOffset(index, 0);
    }

    public void setNeedCustomize(boolean needCustomize) {
        this.needCustomize = needCustomize;
    }


    public void release() {
        if (adapter != null) adapter.release();
    }

    public void setOnItemChangedListener(ItemChangedListener listener) {
        this.itemChangedListener = listener;
    }

    public interface ItemChangedListener {
        void onItemChanged(int index);
    }

}

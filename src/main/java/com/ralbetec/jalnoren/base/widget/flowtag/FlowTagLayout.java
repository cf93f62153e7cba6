/*
 * Lays out views from a ListAdapter as tags that wrap left to right into rows, and tracks which
 * tags are selected under one of three check modes. setAdapter only clears the children and
 * registers an AdapterObserver. The tags are built by rebuildTags when the adapter next reports a
 * change; that rebuild reads the check mode to enable tags and to preselect the positions an
 * IndexFilter adapter marks selectable. onMeasure sums rows and sets GONE any child that would
 * start a row past rowCount, and onLayout places only children that are not GONE. checkedStates,
 * keyed by adapter position, is shared by the rebuild and the tap handlers, which report
 * selections to the listeners.
 */
package com.ralbetec.jalnoren.base.widget.flowtag;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.ralbetec.jalnoren.story.base.R;

import app.ui.flowtag.FlowTagItemListener;
import app.ui.flowtag.FlowTagSelectListener;
import app.ui.flowtag.IndexFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowTagLayout extends ViewGroup {

    private static final String TAG = FlowTagLayout.class.getSimpleName();


    /**
     * Represents the inability to select
     * any Tag.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;

    /**
     * Represents that only one tag can be
     * selected.
     */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;

    /**
     * Allows more than one tag to be selected.
     */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;
    /**
     * Read from the rowCount attribute with a default of 1. Once onMeasure has used this many
     * rows, later children that do not fit on the last row are hidden.
     */
    private int rowCount;//显示几行标签

    /**
     * Indicates the current selected option.
     * Could be one of {@link #FLOW_TAG_CHECKED_NONE},
     * {@link #FLOW_TAG_CHECKED_SINGLE}
     * or {@link #FLOW_TAG_CHECKED_MULTI}
     */
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * rebuildTags uses this without a null check. It runs only from an AdapterObserver, and one is
     * registered only on a non-null adapter.
     */
    ListAdapter adapter;

    /**
     * Kept so setAdapter can unregister it from the old adapter before switching.
     */
    AdapterObserver adapterObserver;

    public int getmTagCheckMode() {
        return tagCheckMode;
    }

    /**
     * Stores the state of the tag.
     * Will return {@code true} in the selected
     * position, {@code false} otherwise.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    /**
     * Called only when the mode is FLOW_TAG_CHECKED_NONE.
     */
    FlowTagItemListener onTagClickListener;//条目的监听
    /**
     * Receives the checked positions after each tap in single or multi mode. A single-mode tap on
     * the already selected tag reports an empty list.
     */
    FlowTagSelectListener onTagSelectListener;//条目点击选中的监听

    public void setOnTagClickListener(FlowTagItemListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(FlowTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public FlowTagLayout(Context context) {
        this(context, null);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle is passed as the default style attribute, and the TypedArray is recycled once
     * rowCount is read.
     */
    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowTagLayout, defStyle, 0);
        rowCount = a.getInt(R.styleable.FlowTagLayout_rowCount, 1);
        a.recycle();
    }

    /**
     * Children inflated from XML get MarginLayoutParams. onMeasure and onLayout cast every child's
     * params to MarginLayoutParams, so children added in code need them too, as rebuildTags does.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * Places children from the top-left corner, ignoring this view's padding, and steps right by
     * each child's width plus its left and right margins. Example: with width 300, tags 100 wide
     * with margins of 10 on each side take 120 each. The first is laid at left 10 and the second
     * at 130, and the third wraps because 240 + 120 > 300.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //宽度
        int width = getWidth();
        //摆放子控件
        // 1.子控件的数量   2.子控件如何摆放
        int childCount = getChildCount();
        //记录当前摆放的位置
        int curL = 0;//控件左边
        int curT = 0;//控件上边
        int rowH = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            //条目隐藏的 过滤掉
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            //宽和高
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();

            //左 上 右 下  用来摆放子控件的
            //此处是android.view.ViewGroup.MarginLayoutParams
            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            int childL, childT, childR, childB;
            // For the first child rowH is still 0, so a first child wider than the view stays on
            // the top row.
            if (curL + params.leftMargin + childW + params.rightMargin > width) {//换行
                // The row step uses the tallest tag of the finished row, margins included.
                curT += rowH;
                rowH = 0;
                curL = 0;
            }
            childL = curL + params.leftMargin;
            childT = curT + params.topMargin;
            childR = curL + params.leftMargin + childW;
            childB = curT + params.topMargin + childH;
            childView.layout(childL, childT, childR, childB);
            //指定下一个控件的左上
            curL += params.leftMargin + childW + params.rightMargin;
            rowH = Math.max(rowH, params.topMargin + childH + params.bottomMargin);
        }
    }

    /**
     * Each child is measured with this view's own specs, then added to the current line using its
     * margin-inclusive size. Example with rowCount 1 and width 300: children of real width 120
     * fill the line to 240, and the third would reach 360, so it is set GONE. A later child of 50
     * still fits, since 240 + 50 <= 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //用来记录摆放当前行使用的 宽和高
        int lineW = 0;
        int lineH = 0;

        //控件的整体的宽和高
        int parentW = 0;

        int parentH = 0;

        // Rows used so far, counting the one being filled.
        int currentrow = 1;

        //1. 度量子控件   记录子控件的宽和高
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);
            //度量每个子控件
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            //获取宽和高
            int childW = childView.getMeasuredWidth();
            int childH = childView.getMeasuredHeight();


            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();

            int childRealW = childW + params.leftMargin + params.rightMargin;
            int childRealH = childH + params.topMargin + params.bottomMargin;

            //判断是否到达  换行
            if (lineW + childRealW > widthSize) {//换行
                //超出限制的行数，隐藏该标签
                if (currentrow >= rowCount) {
                    childView.setVisibility(GONE);
                } else {
                    currentrow++;
                    // The finished line is closed before the current child starts the next one, so
                    // the child's size is not counted in the old line.
                    parentW = Math.max(lineW, parentW);
                    parentH += lineH;

                    //新的一行从当前子控件开始
                    lineW = childRealW;
                    lineH = childRealH;
                }
            } else {
                //对当前的子控件 进行记录
                // 来摆放当前行使用的view
                lineH = Math.max(lineH, childRealH);
                lineW += childRealW;
            }

            // The last child closes the final line; a child hidden above was never added to lineW
            // or lineH.
            if (i == childCount - 1) {//我们认为到达了最后一行了，
                parentW = Math.max(lineW, parentW);
                parentH += lineH;
            }

            // An EXACTLY spec keeps its size and other modes take the content size. With no
            // children the loop never runs, and the size stays what super.onMeasure set.
            setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : parentW,
                    heightMode == MeasureSpec.EXACTLY ? heightSize : parentH);
        }
    }

    /**
     * onChanged rebuilds every tag from the adapter; onInvalidated only calls super.
     */
    class AdapterObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            rebuildTags();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    /**
     * Passing null leaves the layout empty with no observer. checkedStates is not cleared here;
     * the next rebuild overwrites the entries for the new positions.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null && adapterObserver != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        removeAllViews(); //remove a view to reset it.
        this.adapter = adapter;
        if (this.adapter != null) {
            adapterObserver = new AdapterObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
        }

    }

    /**
     * Every tag view is requested with a null convertView, so each rebuild creates new views,
     * added with wrap-content size and zero margins. In single mode only the first position an
     * IndexFilter adapter marks selectable starts selected; in multi mode all such positions do.
     * With any other adapter nothing starts selected.
     */
    private void rebuildTags() {
        removeAllViews();
        //是否可以选中
        boolean isCheckable = tagCheckMode != FlowTagLayout.FLOW_TAG_CHECKED_NONE;
        //是否已经选中了标签
        boolean hasSelected = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            // When the new count is smaller, entries at or above it keep their old values, but
            // every reader only looks below adapter.getCount().
            checkedStates.put(i, false);
            final View tagView = adapter.getView(i, null, this);
            final int position = i;
            addView(tagView, new MarginLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));
            // isCheckable is true for any mode value other than FLOW_TAG_CHECKED_NONE.
            tagView.setEnabled(isCheckable);
            if (adapter instanceof IndexFilter) {
                boolean selectable = ((IndexFilter) adapter).isSelectable(position);
                if (tagCheckMode == FlowTagLayout.FLOW_TAG_CHECKED_SINGLE) {
                    if (selectable && !hasSelected) {//设置第一个
                        hasSelected = true;
                        checkedStates.put(i, true);
                        tagView.setSelected(true);
                    }
                } else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
                    if (selectable) {//多选的情况下全部可以选中
                        checkedStates.put(i, true);
                        tagView.setSelected(true);
                    }
                }
            }
            // The handler reads tagCheckMode at tap time. setTagCheckedMode therefore changes tap
            // behaviour at once, but changes the enabled state and preselection only on the next
            // rebuild.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagCheckMode == FLOW_TAG_CHECKED_NONE) { //不能选中
                        if (onTagClickListener != null) {
                            onTagClickListener.onItemClick(FlowTagLayout.this, tagView, position);
                        }
                    } else if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) { //只能选一个标签
                        if (checkedStates.get(position)) {//取消之前的点击
                            checkedStates.put(position, false);
                            tagView.setSelected(false);
                            if (onTagSelectListener != null) {
                                onTagSelectListener.onSelectionChanged(FlowTagLayout.this, new ArrayList<Integer>());
                            }
                            return;
                        }
                        // Child index i matches adapter position i because rebuildTags adds
                        // exactly one child per position, in order.
                        for (int i = 0; i < adapter.getCount(); i++) {//选中一个之后全部位置取消选中
                            checkedStates.put(i, false);
                            getChildAt(i).setSelected(false);
                        }

                        checkedStates.put(position, true);
                        tagView.setSelected(true);
                        if (onTagSelectListener != null) {
                            // Arrays.asList wraps the one position in a fixed-size list.
                            onTagSelectListener.onSelectionChanged(FlowTagLayout.this, Arrays.asList(position));
                        }
                    } else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {//标签可多选
                        if (checkedStates.get(position)) {
                            checkedStates.put(position, false);
                            tagView.setSelected(false);
                        } else {
                            checkedStates.put(position, true);
                            tagView.setSelected(true);
                        }
                        if (onTagSelectListener != null) {
                            // Positions are collected in ascending order; with 0 and 2 checked,
                            // tapping 1 reports [0, 1, 2].
                            List<Integer> chooseList = new ArrayList<>();
                            for (int i = 0; i < adapter.getCount(); i++) {//取出所有结果返回
                                if (checkedStates.get(i)) {
                                    chooseList.add(i);
                                }
                            }
                            onTagSelectListener.onSelectionChanged(FlowTagLayout.this, chooseList);
                        }
                    }
                }
            });
        }
    }

    /**
     * The value is stored without checking it against the three constants, and the tap handler
     * does nothing for any other value.
     */
    public void setTagCheckedMode(int mode) {
        this.tagCheckMode = mode;
    }

}

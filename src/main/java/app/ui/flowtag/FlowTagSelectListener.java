/*
 * Callback that reports a FlowTagLayout's current selection as a list of integer positions.
 */
package app.ui.flowtag;

import com.ralbetec.jalnoren.base.widget.flowtag.FlowTagLayout;

import java.util.List;

/** 流标签选择监听 */
public interface FlowTagSelectListener {
    void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList);
}

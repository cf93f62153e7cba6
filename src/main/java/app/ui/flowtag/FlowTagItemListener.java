/*
 * Callback for a tap on one FlowTagLayout item, giving the layout, the item view and its position.
 */
package app.ui.flowtag;

import android.view.View;

import com.ralbetec.jalnoren.base.widget.flowtag.FlowTagLayout;

/** 流标签项目点击监听 */
public interface FlowTagItemListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}

/*
 * Answers every createViewBinder request with a LevelNodeViewBinder built from the item view and
 * view type, whatever the type.
 */
package tree;

import android.view.View;

import app.tree.NodeViewBinderFactory;

import com.ralbetec.android.develop.widget.treeview.LevelNodeViewBinder;
import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewBinder;

public class LevelTreeNodeProvider extends NodeViewBinderFactory {

    @Override
    public BaseNodeViewBinder createViewBinder(View itemView, int viewType) {
        return new LevelNodeViewBinder(itemView, viewType);
    }
}

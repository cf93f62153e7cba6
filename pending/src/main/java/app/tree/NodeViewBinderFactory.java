/*
 * Abstract hook that builds a tree node's view binder from a view and its view type.
 */
package app.tree;

import android.view.View;

import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewBinder;

public abstract class NodeViewBinderFactory {
    public abstract BaseNodeViewBinder createViewBinder(View view, int viewType);
}

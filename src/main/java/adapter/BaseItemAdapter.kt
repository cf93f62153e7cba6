package adapter

import android.view.View
import android.view.ViewGroup
import app.ui.adapter.ItemDelegate

/**
 * A pager's page delegate of one view type whose subclasses inflate and bind their own page view.
 */
abstract class BaseItemAdapter : ItemDelegate<View> {

    abstract fun onCreateView(parent: ViewGroup, viewType: Int): View

    abstract fun onBindView(targetView: View, content: Any, position: Int)

    override fun createViewHolder(parent: ViewGroup, viewType: Int): View = onCreateView(parent, viewType)

    override fun bindViewHolder(targetView: View, content: Any, position: Int) = onBindView(targetView, content, position)

    override fun getItemViewType(position: Int): Int = 0
}

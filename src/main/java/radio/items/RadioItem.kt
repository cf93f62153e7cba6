/*
 * Base for radio list items: each carries its album ID and a mutable state code that subclasses
 * set in their init blocks, and each supplies its own click and bind behaviour.
 */
package radio.items

import android.content.Context
import android.os.Bundle
import app.recommend.area.RadioArea
import com.drake.brv.BindingAdapter.BindingViewHolder

abstract class RadioItem(val albumId: Long) {

    var state = 0

    abstract fun onClick(ctx: Context, extra: Bundle)
    abstract fun bindView(vh: BindingViewHolder, data: RadioArea)
}

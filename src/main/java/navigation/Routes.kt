package navigation

import android.os.Bundle
import com.ralbetec.jalnoren.base.AppRouter

/** Opens the page registered at the router path. */
fun openRoute(path: String, bundle: Bundle = Bundle()) {
    AppRouter.navigate(path, bundle)
}

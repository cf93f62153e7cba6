package themeobserver

import android.database.Observable

/**
 * The listeners of a theme manager; notifyChanged tells each of them, newest first.
 */
class ThemeChangeObservable : Observable<ThemeChangeListener>() {
    fun notifyChanged() {
        synchronized(mObservers) {
            for (i in mObservers.indices.reversed()) {
                mObservers[i].onChange()
            }
        }
    }
}

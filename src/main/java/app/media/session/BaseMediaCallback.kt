/*
 * Abstract MediaCallback base that adds an onPause hook, which does nothing unless a subclass
 * overrides it.
 */
package app.media.session

abstract class BaseMediaCallback : MediaCallback {

    open fun onPause() {
    }

}

/*
 * A single no-argument callback, onGranted, run once a grant is obtained.
 */
package callback;

public interface GrantedCallback {
    void onGranted();
}

package dialogs;

import android.view.View;

/**
 * Receives the inflated root of a dialog before its views are set up.
 */
public interface DialogCreatedCallback {
    void onDialogCreated(View rootView);
}

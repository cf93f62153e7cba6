/*
 * Callback contract a file chooser uses to report cancellation, chosen file URIs, or a result code
 * with URIs.
 */
package filechooser;

import android.net.Uri;

public interface FileChooserCallback {
    void onCancel();

    void onSelected(Uri[] selectedFiles);

    void onResult(int resultCode, Uri[] selectedFiles);
}

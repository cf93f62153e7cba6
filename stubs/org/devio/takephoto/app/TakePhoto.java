// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): takes a photo from the camera or
// the gallery, crops it, optionally compresses it, and reports the files to a TakeResultListener.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /** Camera photo, cropped into outPutUri (a file Uri). */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Gallery photo, cropped into outPutUri (a file Uri). */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** The host activity hands every activity result on. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Restores what onSaveInstanceState kept, from the host's onCreate state (may be null). */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

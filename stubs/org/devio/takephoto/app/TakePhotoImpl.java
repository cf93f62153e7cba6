// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): starts the platform camera
// (ACTION_IMAGE_CAPTURE, which hands back its picture in the result) or picker (ACTION_GET_CONTENT),
// then crops the picture in code with android.graphics (centred to the aspect ratio, scaled to the
// output size) into the output file, and compresses a copy (<name>_compress.jpg) within the
// LubanOptions limits. The compression is done at once, so no progress dialog is shown.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the output Uri and crop options from the pick call until the host's onActivityResult, so
 * the result is handled only by the instance that started the pick or one rebuilt through
 * onCreate; only outPutUri goes into the saved state.
 */
public class TakePhotoImpl implements TakePhoto {

    static final int REQUEST_CAPTURE = 1001;
    static final int REQUEST_GALLERY = 1002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE, outPutUri, options);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY, outPutUri, options);
    }

    private void start(Intent intent, int requestCode, Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(null, "no app to take the photo: " + e.getMessage());
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, whereas the library shows a progress dialog while it
        // compresses when this is true.
        this.compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        TImage image = new TImage(outPutUri.getPath());
        TResult result = new TResult(image);
        try {
            Bitmap picked = requestCode == REQUEST_CAPTURE ? captured(data) : picked(data);
            if (picked == null) {
                listener.takeFail(result, "no picture was returned");
                return;
            }
            File out = new File(outPutUri.getPath());
            write(crop(picked), out, 90);
            if (compressConfig != null) {
                File compressed = new File(out.getParentFile(), stem(out.getName()) + "_compress.jpg");
                compress(out, compressed, compressConfig.getLubanOptions());
                image.setCompressPath(compressed.getPath());
            }
            listener.takeSuccess(result);
        } catch (IOException | RuntimeException e) {
            listener.takeFail(result, String.valueOf(e));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) outPutUri = savedInstanceState.getParcelable("takePhotoOutPutUri");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outPutUri != null) outState.putParcelable("takePhotoOutPutUri", outPutUri);
    }

    /**
     * The capture intent carries no EXTRA_OUTPUT, so the camera hands back only its small
     * thumbnail bitmap in the "data" extra, and that thumbnail is what gets cropped; the library
     * has the camera write the full-size picture to a file instead.
     */
    private static Bitmap captured(Intent data) {
        Bundle extras = data == null ? null : data.getExtras();
        Object thumbnail = extras == null ? null : extras.get("data");
        return thumbnail instanceof Bitmap ? (Bitmap) thumbnail : null;
    }

    private Bitmap picked(Intent data) throws IOException {
        if (data == null || data.getData() == null) return null;
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The largest centred part with the aspect ratio, scaled to the output size. */
    private Bitmap crop(Bitmap source) {
        CropOptions o = cropOptions;
        if (o == null || o.getAspectX() <= 0 || o.getAspectY() <= 0) return source;
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = w * o.getAspectY() / o.getAspectX();
        if (ch > h) {
            ch = h;
            cw = h * o.getAspectX() / o.getAspectY();
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (o.getOutputX() > 0 && o.getOutputY() > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, o.getOutputX(), o.getOutputY(), true);
        }
        return cropped;
    }

    /** Scales within maxWidth x maxHeight, then lowers the JPEG quality until it fits maxSize bytes. */
    private static void compress(File source, File target, LubanOptions o) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) throw new IOException("unreadable picture " + source);
        float scale = 1f;
        if (o.getMaxWidth() > 0) scale = Math.min(scale, (float) o.getMaxWidth() / bitmap.getWidth());
        if (o.getMaxHeight() > 0) scale = Math.min(scale, (float) o.getMaxHeight() / bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (o.getMaxSize() > 0 && bytes.size() > o.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bytes.writeTo(out);
        }
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private static String stem(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}

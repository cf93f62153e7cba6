/*
 * Checks ProtocolHelper.saveFileToPictures by registering Gallery as the MediaStore content
 * provider, so every insert the helper makes into the media store is recorded instead of handled.
 * One temporary three-byte file is saved twice: once under a URL whose path ends in .jpg, and once
 * under a URL whose path has no extension. The test then reads the recorded ContentValues and
 * checks the extension of the display name, the folder of the DATA path and the size of each saved
 * copy. The extensionless URL is expected to produce a .png name.
 */
package com.ralbetec.jalnoren.base.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A saved image lands in the pictures folder, named with its URL's extension, and is handed to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolHelperTest {

    @Test
    public void imagesWithAndWithoutAnExtensionAreSavedInThePicturesFolder() throws Exception {
        // Registering under MediaStore.AUTHORITY sends content-resolver calls for media URIs to
        // this Gallery, so the inserts can be read back from gallery.inserted.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Robolectric.buildActivity(Activity.class).setup();
        File image = File.createTempFile("image", ".tmp");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writing exactly three bytes gives the size check below something to measure: each
            // saved copy must be 3 bytes long, so an empty or cut-short copy fails.
            out.write(new byte[]{1, 2, 3});
        }

        // The query string comes after the file name, so the extension has to be read from the
        // path without it. Here that gives .jpg. The next URL's path has none, and its copy is
        // expected to be named .png.
        ProtocolHelper.saveFileToPictures(image, "https://img.example.com/photos/cat.jpg?w=200");
        ProtocolHelper.saveFileToPictures(image, "https://img.example.com/photos/dog?w=200");

        // Both copies must sit directly in this folder, which is checked through the parent of
        // each DATA path.
        File pictures = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/", "pictures");
        assertEquals(2, gallery.inserted.size());
        assertTrue(gallery.inserted.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
        assertTrue(gallery.inserted.get(1).getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".png"));
        for (ContentValues values : gallery.inserted) {
            File saved = new File(values.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(pictures, saved.getParentFile());
            assertEquals(3, saved.length());
        }
    }

    /** The device's media store: keeps what is inserted. */
    public static class Gallery extends ContentProvider {
        /**
         * Holds the values of each insert in call order, so index 0 is the .jpg save and index 1
         * is the extensionless one.
         */
        final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The returned URI carries the running count of inserts as its id, for example 2 after
            // the second save, so each insert gets a distinct, non-null URI.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

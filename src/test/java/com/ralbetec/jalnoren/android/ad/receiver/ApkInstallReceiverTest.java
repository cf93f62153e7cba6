/*
 * startDownload hands a SystemDownloadBean to DownloadUtil, reads back the last row the ad
 * database recorded, and writes a file at that row's path. complete passes a download-complete
 * intent carrying an id straight to the receiver. Each test then checks the next activity started
 * on the application. The recorded id gives an install view intent with the package-archive type;
 * an id 100 higher gives none.
 */
package com.ralbetec.jalnoren.android.ad.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;

import com.ralbetec.jalnoren.android.ad.bean.AdAppDownloadBean;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.db.AdDatabase;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An app download handed to the system download manager is installed when its completion is broadcast,
 * and only when the completed download is one the app recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallReceiverTest {

    private long startDownload(Application app) throws Exception {
        SystemDownloadBean bean = new SystemDownloadBean();
        bean.setUrl("http://localhost/files/game.apk");
        bean.setName("game");
        bean.setDownloadConfirm(false);
        bean.setShowNotification(true);
        DownloadUtil.startDownload(app, bean, null, null, false);
        // A null selection returns every recorded download; moveToLast picks the one just added.
        try (Cursor cursor = AdDatabase.getInstance(app).query(AdAppDownloadBean.class, null, null)) {
            cursor.moveToLast();
            long id = cursor.getLong(cursor.getColumnIndex("downloadId"));
            File file = new File(cursor.getString(cursor.getColumnIndex("path")));
            // Creates the parent folders before writing, since nothing downloads the file here.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The three bytes are no real package. The tests check only the intent that is
                // started.
                out.write(new byte[]{1, 2, 3});
            }
            return id;
        }
    }

    private void complete(Application app, long downloadId) {
        // Delivered to the manifest's receiver directly: Robolectric's broadcast delivery needs Guava's
        // failureaccess, which the test class path lacks.
        new ApkInstallReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
    }

    @Test
    public void completedDownloadIsInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long id = startDownload(app);

        complete(app, id);

        // The first activity started after the broadcast must be the installer's view intent.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void unknownDownloadIsNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long id = startDownload(app);

        // id + 100 matches no recorded row, so no install may start.
        complete(app, id + 100);

        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

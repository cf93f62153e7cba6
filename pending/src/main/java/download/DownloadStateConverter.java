package download;

import android.database.Cursor;

import vr.e_2;
import wr.a_2;

/**
 * Stores DownloadState2 as an INTEGER column: b writes value(), and a reads it back through
 * valueOf.
 */
public class DownloadStateConverter implements e_2<DownloadState2> {
    @Override
    public DownloadState2 a(Cursor cursor, int index) {
        return DownloadState2.valueOf(cursor.getInt(index));
    }

    @Override
    public a_2 c() {
        return a_2.INTEGER;
    }

    @Override
    public Object b(DownloadState2 item) {
        return item.value();
    }
}

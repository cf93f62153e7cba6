package download;

import com.ralbetec.jalnoren.android.download.DownloadState;
import android.database.Cursor;

import vr.e_2;
import wr.a_2;

/**
 * Stores DownloadState as an INTEGER column: b writes value(), and a reads it back through
 * valueOf.
 */
public class DownloadStateConverter implements e_2<DownloadState> {
    @Override
    public DownloadState a(Cursor cursor, int index) {
        return DownloadState.valueOf(cursor.getInt(index));
    }

    @Override
    public a_2 c() {
        return a_2.INTEGER;
    }

    @Override
    public Object b(DownloadState item) {
        return item.value();
    }
}

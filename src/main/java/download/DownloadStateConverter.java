package download;

import com.ralbetec.jalnoren.android.download.DownloadState;
import android.database.Cursor;

import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.sqlite.ColumnDbType;

/**
 * Stores DownloadState as an INTEGER column: fieldValue2DbValue writes value(), and getFieldValue reads
 * it back through valueOf.
 */
public class DownloadStateConverter implements ColumnConverter<DownloadState> {
    @Override
    public DownloadState getFieldValue(Cursor cursor, int index) {
        return DownloadState.valueOf(cursor.getInt(index));
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }

    @Override
    public Object fieldValue2DbValue(DownloadState item) {
        return item.value();
    }
}

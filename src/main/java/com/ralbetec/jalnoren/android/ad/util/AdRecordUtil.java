package com.ralbetec.jalnoren.android.ad.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralbetec.jalnoren.android.ad.bean.AdRecordBean;
import com.ralbetec.jalnoren.android.ad.db.AdDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The shown and clicked ads of each company, kept in the ad library's store: a show and a click of the same
 * ad are kept apart, so a record says one of them.
 */
public final class AdRecordUtil {
    private AdRecordUtil() {
    }

    public static void insertAdRecordBean(Context context, AdRecordBean bean) {
        ContentValues values = new ContentValues();
        values.put(AdRecordBean.COLUMN_COMPANY, bean.getFillCompanyID());
        values.put(AdRecordBean.COLUMN_IMAGE, bean.getImageUrl());
        values.put(AdRecordBean.COLUMN_SHOW, bean.getIsShow());
        values.put(AdRecordBean.COLUMN_CLICK, bean.getIsClick());
        AdDatabase.getInstance(context).insert(AdRecordBean.class, values);
    }

    public static List<AdRecordBean> queryAdRecordBean(Context context, int fillCompanyId) {
        List<AdRecordBean> records = new ArrayList<>();
        try (Cursor cursor = AdDatabase.getInstance(context).query(AdRecordBean.class,
                AdRecordBean.COLUMN_COMPANY + " = ?", new String[]{String.valueOf(fillCompanyId)})) {
            while (cursor.moveToNext()) {
                records.add(new AdRecordBean(fillCompanyId,
                        cursor.getString(cursor.getColumnIndexOrThrow(AdRecordBean.COLUMN_IMAGE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(AdRecordBean.COLUMN_SHOW)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(AdRecordBean.COLUMN_CLICK))));
            }
        }
        return records;
    }
}

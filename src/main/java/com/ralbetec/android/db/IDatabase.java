package com.ralbetec.android.db;

import android.content.ContentValues;

/**
 * Bulk changes to one record class's table. conditions[0] is the where-clause with '?'
 * placeholders, the rest are its values.
 */
public interface IDatabase {
    int deleteAll(Class<?> modelClass, String... conditions);

    int updateAll(Class<?> modelClass, ContentValues values, String... conditions);
}

package com.ralbetec.android.db.crud;

import org.litepal.crud.DataSupport;

/** Base of the SDK's stored records: each subclass is a table of the app database. */
public class DBSupport extends DataSupport {
}

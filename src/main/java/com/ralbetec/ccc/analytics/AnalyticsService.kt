/*
 * Turns one submit call into a single analytics event: both codes and every inner-map entry go
 * onto one builder, which is sent once after all entries are added.
 */
package com.ralbetec.ccc.analytics

import android.content.Context
import android.util.SparseArray
import app.ixsavia.Analytics
import app.source.ResultSubmitter
import app.source.SourceType
import com.alibaba.android.arouter.facade.template.IProvider

class AnalyticsService : ResultSubmitter, IProvider {

    override fun init(context: Context?) {
    }

    override fun submit(sharjahCode: String, aiolosCode: String, data: SparseArray<HashMap<String, String>>) {

        val builder = Analytics.EventBuilder()
        builder.sharjahCode = sharjahCode ?: ""
        builder.aiolosCode = aiolosCode ?: ""

        for (index in 0 until data.size()) {
            val key = data.keyAt(index)
            val hash = data.valueAt(index)

            for (set in hash.entries) {
                // Each entry is tagged with the SourceType made from its outer SparseArray key, so
                // every pair stored under key 3 goes in with SourceType.fromType(3).
                builder.putParam(SourceType.fromType(key), set.key, set.value)
            }
        }

        builder.send()
    }


}

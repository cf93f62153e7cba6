/*
 * Collects event parameters per SourceType and sends them to up to two analysis channels.
 * EventBuilder stores key/value maps in a SparseArray keyed by SourceType.type. send() passes the
 * builder to the companion dispatcher. The dispatcher fires an Aiolos event if aiolosCode is
 * non-empty and a Sharjah event if sharjahCode is non-empty, then logs the builder in every case.
 */
package app.ixsavia

import android.text.TextUtils
import android.util.SparseArray
import app.device2.TimeUtils2
import app.protocol.BusinessProtocolProvider
import app.source.SourceType
import com.ralbetec.android.analysis.helper.AiolosAssistHelper
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode
import com.ralbetec.android.util.AppUtils
import logging.Logger2

class Analytics {

    class EventBuilder {
        var sharjahCode: String = ""
        var aiolosCode: String = ""
        /**
         * Maps SourceType.type to that source's parameters; each map is created on first putParam
         * and keeps insertion order.
         */
        val dataByType: SparseArray<MutableMap<String, String>> = SparseArray()

        /**
         * Adds or overwrites the key for this source; returns this so calls can be chained.
         */
        fun putParam(type: SourceType, key: String, value: String) : EventBuilder {
            var data = dataByType[type.type]
            if (data == null) {
                data = mutableMapOf()
                dataByType.put(type.type, data)
            }
            data[key] = value
            return this
        }

        fun describe() : String {
            return "sharjahCode=$sharjahCode;aiolosCode=$aiolosCode;data=$dataByType"
        }

        /**
         * Dispatch adds common SHARJAH parameters to this builder, so its data changes after
         * sending.
         */
        fun send() {
            dispatchEvent(this)
        }
    }

    companion object EventDispatcher {

        private fun dispatchEvent(builder: EventBuilder) {
            // Only the values of the AIOLOS map are forwarded, taken in insertion order; keys are
            // dropped.
            if (!TextUtils.isEmpty(builder.aiolosCode)) {
                val bundle = builder.dataByType[SourceType.AIOLOS.type]
                val module = AnalysisModuleTypeMode.distributeModule(
                    "analysis_aiolos"
                )
                // The overload is chosen by parameter count: none sends only the code, one sends
                // its value, and two or more send the first two values. For example, {a=1,b=2,c=3}
                // sends 1 and 2.
                if (bundle == null || bundle.isEmpty()) {

                    AiolosAssistHelper.eventPot(builder.aiolosCode, module)
                } else if (bundle.size == 1) {
                    AiolosAssistHelper.eventPot(
                        builder.aiolosCode,
                        bundle.values.elementAt(0),
                        module
                    )
                } else {
                    AiolosAssistHelper.eventPot(
                        builder.aiolosCode,
                        bundle.values.elementAt(0),
                        bundle.values.elementAt(1),
                        module
                    )
                }
            }
            // Version and ProductID are added first, so provider parameters with the same keys
            // overwrite them.
            if (!TextUtils.isEmpty(builder.sharjahCode)) {
                builder.putParam(SourceType.SHARJAH, "Version", AppUtils.getAppVersionName())
                builder.putParam(SourceType.SHARJAH, "ProductID", TimeUtils2.getProductId().toString())
                // A null provider result is treated as an empty map.
                val map: Map<String, String> = BusinessProtocolProvider.instance.getAnalyticsParams() ?: HashMap()
                for (key in map.keys) {
                    val value = map[key]
                    // Null or empty values are skipped, which guarantees the non-null assertion
                    // below holds.
                    if (!TextUtils.isEmpty(value)) {
                        builder.putParam(SourceType.SHARJAH, key, value!!)
                    }
                }
                SharjahAssistHelper.eventPot(
                    builder.sharjahCode,
                    builder.dataByType[SourceType.SHARJAH.type]
                )
            }
            // Logged whether or not any event was sent.
            Logger2.tag("analysis").log(builder.describe())
        }
    }
}

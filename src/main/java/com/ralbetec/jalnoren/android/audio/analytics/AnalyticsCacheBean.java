/*
 * Holds the play-queue key, page, source, collect id and algorithm flag cached for analytics.
 */
package com.ralbetec.jalnoren.android.audio.analytics;

import androidx.annotation.Keep;

@Keep
public class AnalyticsCacheBean {
    String audioBelongPlayQueueBeanString = "";
    String page = "";
    String source = "";
    String collectID = "";
    int isAlgorithm = -1;

}

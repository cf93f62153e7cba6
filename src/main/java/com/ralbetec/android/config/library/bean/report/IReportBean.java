package com.ralbetec.android.config.library.bean.report;

import java.util.Map;

/**
 * A countable report: reports with the same cache key are merged into one event whose
 * parameters count each added action.
 */
public interface IReportBean {
    String getEventName();

    /** The value that identifies what is reported (for example a config material id). */
    String getMainKeyValue();

    /** Parameters the event starts with. */
    Map<String, String> getInitEventMap();

    /** The parameter this report counts up. */
    String getAddedAction();

    String assembleCacheKey();
}

package com.ralbetec.android.config.library.bean.report;

import java.util.HashMap;
import java.util.Map;

/** A pending report event: its name and the parameters counted so far. */
public class ReportEventValue {
    private final String eventName;
    private final Map<String, String> eventParams;

    private ReportEventValue(String eventName, Map<String, String> eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    /** The parameters are copied, so counting never changes the caller's map. */
    public static ReportEventValue build(String eventName, Map<String, String> initParams) {
        return new ReportEventValue(eventName, new HashMap<>(initParams));
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, String> getEventParams() {
        return eventParams;
    }
}

/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's analytics that the SDK reports page events to.
 */
package com.ralbetec.android.game.adapter.analysis;

import java.util.List;
import java.util.Map;

public interface IAnalaysisService {

    void eventAnalyse(String analyType, String eventId, String flowAnaly, List<String> durEventIds, Map<String, Object> params);

    void pageChangeAnalyse(String analyType, String pageName);
}

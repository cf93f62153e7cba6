/*
 * Singleton facade that passes page, session and event tracking straight to static
 * UmengAssistHelper methods and keeps no state of its own. The instance is created lazily through
 * the holder idiom: the JVM initializes InstanceHolder on the first getInstance call, which makes
 * creation thread-safe without explicit locking.
 */
package app.analytics;

import android.content.Context;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

import java.util.Map;

public class Analytics {

    private Analytics() {
        
    }
    
    public static Analytics getInstance() {
        return Analytics.InstanceHolder.get();
    }
    
    private static class InstanceHolder {
        private static final Analytics INSTANCE = new Analytics();

        static Analytics get() {
            return Analytics.InstanceHolder.INSTANCE;
        }
    }
    
    public void endPage(String pageName) {
        UmengAssistHelper.onPageEnd(pageName);
    }

    public void startPage(String pageName) {
        UmengAssistHelper.onPageStart(pageName);
    }
    
    public void pauseSession(Context context) {
        UmengAssistHelper.onPause(context);
    }
    
    public void resumeSession(Context context) {
        UmengAssistHelper.onResume(context);
    }

    /**
     * The Context argument is accepted but not forwarded; only eventId and label reach the helper.
     * The same holds for the Context in the two overloads below.
     */
    public void trackEvent(Context context, String eventId, String label) {
        UmengAssistHelper.eventPot(eventId, label);
    }

    public void trackEventWithLabel(Context context, String eventId, String label, String value) {
        UmengAssistHelper.eventPot(eventId, label, value);
    }

    public void trackEventWithParams(Context context, String eventId, Map<String, String> params) {
        UmengAssistHelper.eventPot(eventId, params);
    }
}

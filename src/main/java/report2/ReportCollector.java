/*
 * Counts report events in memory and sends the totals in batches. reportSystem drops beans that
 * lack a main key, an initial event map or an added action. countEvent keys each remaining bean by
 * assembleCacheKey(), creates its entry on first sight and increments a string counter under the
 * added action. The constructor registers the collector for activity lifecycle callbacks, and
 * whenever any activity stops it sends every cached event through the analytics helper and empties
 * the cache. Counting and flushing both lock on the instance, so no count is added while a flush
 * is sending and clearing.
 */
package report2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.bean.report.ReportEventValue;
import com.ralbetec.android.config.library.bean.report.wrap.ConfigClickReport;
import com.ralbetec.android.config.library.bean.report.wrap.ConfigShowReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ralbetec.android.base.AppContextHolder;

/**
 * 上报
 */
public class ReportCollector implements ReportService, Application.ActivityLifecycleCallbacks {

    /**
     * Maps each cache key to one pending event whose parameter map also holds the counters.
     */
    private ConcurrentHashMap<String, ReportEventValue> eventCache;

    public ReportCollector() {
        // 声明周期
        eventCache = new ConcurrentHashMap<>();
        // Without an application the collector is never registered for lifecycle events, so
        // nothing is ever flushed.
        Application app = AppContextHolder.getApplication();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    private void countEvent(IReportBean reportBean) {
        synchronized (this) {
            // 拼装uniqueKey
            String uniqueKey = reportBean.assembleCacheKey();
            // The first report for a key seeds its params from getInitEventMap(); later reports
            // with the same key only bump the counter and ignore their own initial map.
            if (eventCache.get(uniqueKey) == null) {
                ReportEventValue bean = ReportEventValue.build(reportBean.getEventName(), reportBean.getInitEventMap());
                eventCache.put(uniqueKey, bean);
            }
            Map<String, String> eventParams = eventCache.get(uniqueKey).getEventParams();
            String sValue = eventParams.get(reportBean.getAddedAction());
            // A missing or empty value starts the counter at "1", and a stored "3" is parsed and
            // rewritten as "4"; a stored value that is not a number makes parseInt throw
            // NumberFormatException.
            if (TextUtils.isEmpty(sValue)) {
                eventParams.put(reportBean.getAddedAction(), "1");
            } else {
                int iValue = Integer.parseInt(sValue);
                iValue++;
                eventParams.put(reportBean.getAddedAction(), String.valueOf(iValue));
            }
        }
    }

    private void flushEvents() {
        synchronized (this) {
            if (eventCache.isEmpty()) {
                return;
            }
            for (Map.Entry<String, ReportEventValue> entry : eventCache.entrySet()) {
                if (entry == null) {
                    continue;
                }
                ReportEventValue reportEventValue = entry.getValue();
                if (reportEventValue == null) {
                    continue;
                }
                SharjahAssistHelper.eventPot(reportEventValue.getEventName(), reportEventValue.getEventParams());
            }
            // The cache is cleared inside the same lock after every entry has been sent, so
            // reports that arrive during a flush wait on the lock and land in the emptied cache.
            eventCache.clear();
        }
    }

    @Override
    public void reportSystem(IReportBean reportBean) {
        if (reportBean == null) {
            return;
        }
        if (TextUtils.isEmpty(reportBean.getMainKeyValue())) {
            return;
        }
        if (reportBean.getInitEventMap() == null) {
            return;
        }
        if (TextUtils.isEmpty(reportBean.getAddedAction())) {
            return;
        }
        countEvent(reportBean);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        /**
         * 页面停止时将缓存的数据进行一次整体的上报
         */
        flushEvents();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * 配置的点击事件上报
     */
    @Override
    public void reportSystemConfigByClick(String materialId) {
        // Wraps the material id in a ConfigClickReport and runs it through the same checks as any
        // other bean.
        reportSystem(new ConfigClickReport(materialId));
    }


    /**
     * 配置的显示事件上报
     */
    @Override
    public void reportSystemConfigByShow(String materialId) {
        reportSystem(new ConfigShowReport(materialId));
    }
}

/*
 * Counts app opens per calendar day in a map keyed by date, saves the whole map through
 * PreferenceStore after every record, and reports how many distinct days have been recorded.
 */
package app.stats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 应用打开天数统计
 */
public class AppOpenDayTracker {

  private HashMap<String, Integer> openDaysCount;

  private AppOpenDayTracker() {
    openDaysCount = (HashMap<String, Integer>) PreferenceStore.getInstance().getObject("app_open_days_count");
    // A missing or unreadable saved map comes back as null, so counting starts from an empty map.
    if (openDaysCount == null) {
      openDaysCount = new HashMap<>();
    }
  }

  public void recordOpenToday() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    // The key is the device-local date, so three opens on one day leave one entry with value 3.
    String today = sdf.format(new Date());
    if (openDaysCount.containsKey(today)) {
      openDaysCount.put(today, openDaysCount.get(today) + 1);
    } else {
      openDaysCount.put(today, 1);
    }

    PreferenceStore.getInstance().putObject("app_open_days_count", openDaysCount);
  }

  public int getOpenDayCount() {
    // Distinct days, not total opens.
    return openDaysCount.size();
  }

  private static AppOpenDayTracker instance = new AppOpenDayTracker();

  public static AppOpenDayTracker getInstance() {
    return instance;
  }
}

/*
 * Static reporting entry point that takes a listener, an event name and an untyped map of event
 * parameters.
 */
package report;

import com.ralbetec.android.game.interfaces.ICustomReportListener;

import java.util.Map;

public final class ReportHelper {

    public static void report(final ICustomReportListener listener, final String name,
                              final Map eventParams) {
    }

}

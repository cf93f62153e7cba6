/*
 * Maps the stored download quality strategy, and for strategy 0 the current network category, to a
 * rate type of 0 or 1, and turns that into a bitrate of 64 or 128; it also writes a rate value
 * string into a separate key-value store keyed by the rate.
 */
package app.download2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralbetec.android.util.NetworkUtils;
import common.KeyValueStore;

public class BitrateHelper {
    @SuppressLint("MissingPermission")
    private static int resolveRateType(Context context, int strategy) {
        int rateType = 0;
        // Strategy 1 and any unlisted strategy leave the rate type at 0; strategy 2 gives 1.
        switch (strategy) {
            case 0: {
                String category = NetworkUtils.getNetworkCategory(context);
                if ("2345".contains(category)) {
                    rateType = 0;
                    break;
                }
                if ("1".equals(category)) {
                    rateType = 1;
                    break;
                }
                break;
            }
            case 1: {
                rateType = 0;
                break;
            }
            case 2: {
                rateType = 1;
                break;
            }
        }
        return rateType;
    }

    public static int getRateType(Context context) {
        return resolveRateType(context, QualitySettings.getDownloadQualityStrategy());
    }

    public static int getBitrate(Context context) {
        int rateType = getRateType(context);
        // For example, strategy 2 gives rate type 1 and so 128; any other rate type gives 64.
        return rateType == 1 ? 128 : 64;
    }

    public static void saveRateValue(int rate, String value) {
        KeyValueStore.getInstance("SPNAME_AUDIO_RATEKEY").putString(rate + "", value);
    }
}

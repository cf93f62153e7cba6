/*
 * Offers getChannels, which returns null for any config without reading it.
 */
package pay.config2;

import com.ralbetec.android.pay.library.interfaces.IPayModuleConfig;

public final class PayConfigHelper {
    public static String[] getChannels(IPayModuleConfig config) {
        return null;
    }
}

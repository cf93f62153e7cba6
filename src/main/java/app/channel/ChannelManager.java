/*
 * Supplies a channel code from a lazily created singleton and caches it after the first non-empty
 * lookup. getChannel asks the provider if one is set; otherwise it reads CHANNEL_CODE from the
 * app's manifest meta-data and falls back to the default passed to init. init must run before the
 * manifest path is used.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class ChannelManager implements ChannelReader {
    /**
     * Volatile, so a value cached by one thread is seen by the others; concurrent first calls may
     * each compute it.
     */
    private volatile String channel = "";
    private Context context;
    private String defaultChannel = "";
    private ChannelProvider channelProvider;

    /**
     * The holder class defers creating the instance until getInstance first runs, relying on
     * thread-safe class initialization.
     */
    private static class SingletonHolder {
        private static ChannelManager instance = new ChannelManager();

        static ChannelManager get() {
            return instance;
        }
    }

    private ChannelManager() {
    }

    //从AndroidManifest.xml文件中读取运营代码
    private String readChannelFromManifest() {
        String metaValue = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    Bundle metaData = ai.metaData;
                    if (metaData != null) {
                        Object codeValue = metaData.get("CHANNEL_CODE");
                        // String.valueOf keeps non-string meta-data usable; for example, an
                        // integer 123 becomes "123".
                        metaValue = codeValue == null ? "" : String.valueOf(codeValue);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUtils.isEmpty(metaValue) ? defaultChannel : metaValue;
    }

    @Override
    public String getChannel() {
        // An empty result is not treated as cached, so each call repeats the lookup until it
        // yields text.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (null != channelProvider) {
            channel = channelProvider.getChannel();
        } else {
            channel = readChannelFromManifest();
        }
        return channel;
    }

    @Override
    public ChannelReader init(Context context, String defaultChannel) {
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        this.defaultChannel = defaultChannel;
        return this;
    }

    public static ChannelManager getInstance(){
        return SingletonHolder.get();
    }
}

package app.channel;

import android.content.Context;

/**
 * Gives the app's distribution channel code.
 */
public interface ChannelReader {
    String getChannel();

    ChannelReader init(Context context, String defaultChannel);
}

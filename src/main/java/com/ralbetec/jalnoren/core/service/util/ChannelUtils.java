package com.ralbetec.jalnoren.core.service.util;

import app.channel.ChannelManager;

/**
 * Static access to the app's distribution channel, as read by {@link ChannelManager}.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel() {
        return ChannelManager.getInstance().getChannel();
    }
}

package app.channel;

/**
 * A source of the channel code that ChannelManager asks before the manifest meta-data.
 */
public interface ChannelProvider {
    String getChannel();
}

package android.support.v4.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

/**
 * Carries an AudioDetailBean through the media session: the bean travels as JSON in the metadata
 * bundle and in the extras of the metadata's description (which queue items are built from), next
 * to the standard title, album, cover and duration keys.
 */
public final class AudioProviderUtil {

    static final String KEY_AUDIO_DETAIL = "bundle_key_audio_detail";
    private static final String KEY_AUDIO_BITRATE = "bundle_key_audio_bitrate";
    private static final Gson GSON = new Gson();

    private AudioProviderUtil() {
    }

    /**
     * The description's extras are never null (the download status key makes the description
     * carry them), so loaders can add their own keys, such as the queue type.
     */
    public static MediaMetadataCompat createMediaMetadataCompat(AudioDetailBean bean) {
        String json = GSON.toJson(bean);
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, bean.getAudioToken())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, bean.getAudioName())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, bean.getAudioName())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, bean.getAudioAlbumName())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, bean.getAudioAlbumName())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, bean.getAudioImage())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, bean.getAudioImage())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, bean.getAudioDuration())
                .putLong(MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS, bean.getNetUsage() == 3
                        ? MediaDescriptionCompat.STATUS_DOWNLOADED : MediaDescriptionCompat.STATUS_NOT_DOWNLOADED)
                .putString(KEY_AUDIO_DETAIL, json)
                .build();
        Bundle extras = metadata.getDescription().getExtras();
        extras.putString(KEY_AUDIO_DETAIL, json);
        if (bean.getCurrentAudioPlayPolicyBean() != null) {
            extras.putString(KEY_AUDIO_BITRATE, bean.getCurrentAudioPlayPolicyBean().getPlayRateKey());
        }
        return metadata;
    }

    /** From a metadata bundle; null when it carries no bean. */
    public static AudioDetailBean createAudioDetailBean(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String json = bundle.getString(KEY_AUDIO_DETAIL);
        return json == null ? null : GSON.fromJson(json, AudioDetailBean.class);
    }

    public static AudioDetailBean createAudioDetailBeanFromQueueItem(MediaSessionCompat.QueueItem item) {
        if (item == null || item.getDescription() == null) {
            return null;
        }
        return createAudioDetailBean(item.getDescription().getExtras());
    }

    /** Writes the bean back into the item, so later reads of the item see the change. */
    public static void updateQueueItemAudioDetailBean(MediaSessionCompat.QueueItem item, AudioDetailBean bean) {
        if (item == null || bean == null || item.getDescription() == null) {
            return;
        }
        Bundle extras = item.getDescription().getExtras();
        if (extras != null) {
            extras.putString(KEY_AUDIO_DETAIL, GSON.toJson(bean));
        }
    }

    public static AudioDetailBean getCurrentAudioDetailBean(MediaControllerCompat controller) {
        if (controller == null || controller.getMetadata() == null) {
            return null;
        }
        return createAudioDetailBean(controller.getMetadata().getBundle());
    }
}

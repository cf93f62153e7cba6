/*
 * Forwards queue and metadata changes to a MediaSessionCompat supplied through setMediaSession.
 * Until a session is set, every session update is skipped. A queue update sets the queue and
 * title, then sets the queue once more after 100 ms if the session's queue size differs. On API 33
 * and below, metadata is set at once. Above that, the cover at description.iconUri is loaded with
 * Glide first, and metadata carrying it as ART is set when it arrives. The original metadata is
 * set instead if the load fails or throws.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import logging.Logger2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.core.BaseApplication

class MediaSessionController : MediaSessionCallback {

    /**
     * override(450) asks Glide for a 450 by 450 bitmap.
     */
    private val requestOptions: RequestOptions = RequestOptions()
        .override(450)

    private var mediaSession: MediaSessionCompat? = null


    override fun onQueueUpdated(title: String?, newQueue: MutableList<MediaSessionCompat.QueueItem>) {
        mediaSession?.run {
            setQueue(newQueue)
            setQueueTitle(title)
            // Set the queue again if the session did not take all items.
            if ((controller.queue.size != newQueue.size)) {
                try {
                    // This sleep blocks the calling thread for 100 ms before the single retry. No
                    // further size check follows the retry.
                    Thread.sleep(100)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setQueue(newQueue)
            }

        }
    }

    override fun onRepeatModeChanged(mode: Int) {
        Logger2.tag("devxxx").log("MusicService onCurrentQueueIndexUpdated: queueIndex $mode")
    }


    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        if (metadata == null) return
        mediaSession?.let { session ->
            try {
                // On newer versions the session keeps its previous metadata until Glide calls
                // back.
                if (Build.VERSION.SDK_INT <= 33) {
                    session.setMetadata(metadata)
                } else {
                    /**
                     * 先根据 description.iconUri 加载封面图片，加载完成后带上封面重新设置 metadata
                     */
                    val iconUri: Uri? = metadata.description.iconUri
                    Glide.with(BaseApplication.getContext())
                        .asBitmap()
                        .apply(requestOptions)
                        .load(iconUri)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                applyArtwork(metadata, resource)
                            }

                            override fun onLoadFailed(drawable: Drawable?) {
                                super.onLoadFailed(drawable)
                                metadata?.let { session.setMetadata(it) }
                            }
                        })
                }
            } catch (e: Exception) {
                // If starting the load throws, the metadata is set without artwork.
                session.setMetadata(metadata)
            }
        }
    }

    /**
     * This runs when the bitmap is ready and reads the field at that moment. A session replaced in
     * the meantime receives the artwork, and a cleared one receives nothing. If building fails,
     * the plain metadata is set.
     */
    private fun applyArtwork(metadata: MediaMetadataCompat?, resource: Bitmap) {
        if (metadata == null) return
        mediaSession?.let { _ ->
            try {
                val mediaMetadata = MediaMetadataCompat.Builder(metadata).apply {
                    putBitmap(MediaMetadataCompat.METADATA_KEY_ART, resource)
                }.build()
                setSessionMetadata(mediaMetadata)
            } catch (e: Exception) {
                setSessionMetadata(metadata)
            }
        }
    }

    private fun setSessionMetadata(metadata: MediaMetadataCompat) {
        mediaSession?.setMetadata(metadata)
    }

    override fun onSessionDestroyed() {
        Logger2.tag("devxxx").log("MusicService onMetadataRetrieveError: ")
    }

    fun setMediaSession(session: MediaSessionCompat?) {
        mediaSession = session
    }
}

/*
 * Keeps a HiCar ongoing card in step with the app's audio player. The companion's start and stop
 * send a command extra to this service, and onStartCommand either subscribes to EventBus and
 * creates the card when audio is playing, or tears the card down and stops the service. The card
 * id arrives through the creation callback and is kept in remoteCardViewId, where 0 means no card;
 * every update path returns early on 0, and the removal, HiCar-stop and exit paths reset it.
 * Player events redraw the text, cover and play/pause button, and card button presses run after a
 * 500 ms delay that collapses rapid presses.
 */
package com.ralbetec.jalnoren.story.hicar.card

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.huawei.hicarsdk.a.ButtonBuilder
import com.huawei.hicarsdk.controller.AbstractCarOperationService
import app.model2.AudioChangedEvent
import app.model2.CodedName as PlayStateEvent
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.story.hicar.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnGoingCardOperateService : AbstractCarOperationService() {
    companion object {
        /**
         * Sends the start command to this service; any exception on the way, including one from
         * the lookup, is printed and swallowed, so callers never see a failure.
         */
        fun start(context: Context) {
            try {
                val intent = Intent()
                intent.setClassName(
                    context,
                    "com.ralbetec.jalnoren.story.hicar.card.OnGoingCardOperateService"
                )
                intent.putExtra(
                    KEY_SERVICE_CMD,
                    KEY_SERVICE_CMD_START
                )
                // The intent is copied with the explicit component found by resolveService, so the
                // service is started by package and class name together with the command extra.
                context.startService(
                    Intent(
                        resolveService(
                            context,
                            intent
                        )
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Stopping also goes through startService rather than stopService, because the exit
         * command must reach onStartCommand so the card call runs before the service stops itself.
         */
        fun stop(context: Context) {
            try {
                val intent = Intent()
                intent.setClassName(
                    context,
                    "com.ralbetec.jalnoren.story.hicar.card.OnGoingCardOperateService"
                )
                intent.putExtra(
                    KEY_SERVICE_CMD,
                    KEY_SERVICE_CMD_EXIT
                )
                context.startService(
                    Intent(
                        resolveService(
                            context,
                            intent
                        )
                    )
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Asks the package manager which services match the intent and succeeds only on exactly
         * one match; zero or several matches return null. The returned copy keeps the command
         * extra and adds the resolved component.
         */
        private fun resolveService(
            context: Context,
            intent: Intent
        ): Intent? {
            val services = context.packageManager.queryIntentServices(intent, 0)
            if (services != null && services.size == 1) {
                val info = services[0]
                val packageName = info.serviceInfo.packageName
                val className = info.serviceInfo.name
                val component = ComponentName(packageName, className)
                val myIntent = Intent(intent)
                myIntent.component = component
                return myIntent
            }
            return null
        }

        private const val TAG = "OnGoingCardOperateService"
        private const val KEY_SERVICE_CMD = "OnGoingCardOperateService_Key_Cmd"
        private const val KEY_SERVICE_CMD_START =
            "OnGoingCardOperateService_Key_Cmd_Start"
        private const val KEY_SERVICE_CMD_EXIT =
            "OnGoingCardOperateService_Key_Cmd_Exit"
    }

    private val appLogoResId by lazy {
        R.mipmap.ic_launcher
    }
    /**
     * Lazy because getString needs the service's Context, which a Service only has once it is
     * attached, not while its fields are initialised.
     */
    private val appName by lazy {
        getString(R.string.app_name)
    }

    /**
     * Each button bundle carries ActionPlayerControlKey with a value that c() matches after a
     * press; these three strings must stay identical to the ones in that when block.
     */
    private val prevBtnBundle by lazy {
        Bundle().apply {
            putString(
                "ActionPlayerControlKey",
                "com.ralbetec.jalnoren.story.hicar.prev"
            )
        }
    }

    private val controlBtnBundle by lazy {
        Bundle().apply {
            putString(
                "ActionPlayerControlKey",
                "com.ralbetec.jalnoren.story.hicar.control"
            )
        }
    }
    private val nextBtnBundle by lazy {
        Bundle().apply {
            putString(
                "ActionPlayerControlKey",
                "com.ralbetec.jalnoren.story.hicar.next"
            )
        }
    }

    /**
     * Caches the decoded resource on disk; the default notify drawable shows while loading and
     * when loading fails.
     */
    private val requestOptions: RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.replaceable_drawable_audio_lock_notify_default)
            .error(R.drawable.replaceable_drawable_audio_lock_notify_default)

    /**
     * 0 means no card is known. It is set from the creation callback and cleared when the card is
     * removed, when HiCar stops and on the exit command.
     */
    private var remoteCardViewId = 0
    private var cardRemoved = false

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Logged and reused by the exit branch, which only makes the card calls when this is true.
        val isHiCarServiceAlive = com.huawei.hicarsdk.i.a_2.a(this)
        LogUtils.log(
            TAG,
            "onStartCommand HiCar Remote Service Connected: $isHiCarServiceAlive"
        )
        intent?.let {
            val cmd = it.getStringExtra(KEY_SERVICE_CMD)
            LogUtils.log(TAG, "onStartCommand EXTRA_KEY_SERVICE_CMD: $cmd")
            when (cmd) {
                KEY_SERVICE_CMD_START -> {
                    try {
                        // Unregistering first lets repeated start commands pass, since EventBus
                        // throws when the same subscriber registers twice.
                        EventBus.getDefault().unregister(this)
                        EventBus.getDefault().register(this)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    // Creates the card only if audio is already playing; otherwise the next
                    // PlayStateEvent creates it.
                    createOnGoingCardAfterPlaying()
                }
                KEY_SERVICE_CMD_EXIT -> {
                    try {
                        if (isHiCarServiceAlive) {
                            LogUtils.log(TAG, "onStartCommand destroyCard")
                            com.huawei.hicarsdk.a.d_2.a(this, remoteCardViewId)
                            // Reset right after the call with the old id, so onDestroy's
                            // remoteCardViewId != 0 check skips a second call for the same card.
                            remoteCardViewId = 0
                            com.huawei.hicarsdk.a.d_2.a()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    EventBus.getDefault().unregister(this)
                    stopSelf()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Unregisters, disposes any pending delayed button action so it cannot reach the player after
     * the service is gone, and makes the card call only while an id is still held.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.log(TAG, "Service onDestroy")
        EventBus.getDefault().unregister(this)
        pendingDisposable?.dispose()
        try {
            if (remoteCardViewId != 0) {
                if (com.huawei.hicarsdk.i.a_2.a(this)) {
                    LogUtils.log(TAG, "onDestroy destoryCard")
                    com.huawei.hicarsdk.a.d_2.a(this, remoteCardViewId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On a playback state change with no card yet, this is where the card appears once playback
     * starts; with a card, only the play/pause button is rebuilt from the current isPlaying state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PlayStateEvent) {
        LogUtils.log(TAG, "PlaybackStateChangedEvent")
        if (com.huawei.hicarsdk.i.a_2.a(this)) {
            LogUtils.log(TAG, "remoteCardViewId: $remoteCardViewId")
            if (remoteCardViewId == 0) {
                createOnGoingCardAfterPlaying()
            } else {
                updateControlButton()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioChangedEvent) {
        // A track change refreshes the title, album line and cover; updateCardInfo itself returns
        // early when no card id is held.
        if (com.huawei.hicarsdk.i.a_2.a(this)) {
            updateCardInfo()
        }
    }

    // A card was removed on the HiCar side
    override fun a(cardId: Int) {
        LogUtils.log(TAG, "removeCard: remoteCardViewId: $remoteCardViewId, cardId: $cardId")
        // Only the id of this service's own card counts; removal callbacks for any other id are
        // ignored.
        if (remoteCardViewId == cardId) {
            cardRemoved = true
            remoteCardViewId = 0
        }
    }

    // HiCar started
    override fun a(bundle: Bundle?) {
        LogUtils.log(TAG, "hiCarStarted")
        createOnGoingCardAfterPlaying()
    }

    // HiCar stopped
    override fun b(bundle: Bundle?) {
        LogUtils.log(TAG, "hiCarStopped: remoteCardViewId: $remoteCardViewId")
        // The player is paused only if a card existed when HiCar stopped; with id 0 nothing
        // changes.
        if (remoteCardViewId == 0) {
            return
        }
        remoteCardViewId = 0
        MediaManager.getInstance().pause()
    }

    private var pendingDisposable: Disposable? = null

    // Button press on the card; handled after a short delay, replacing any pending one
    override fun c(bundle: Bundle?) {
        LogUtils.log(TAG, "callBackApp bundle：${bundle?.get("ActionPlayerControlKey")}")
        // Disposing the earlier action makes presses closer than 500 ms collapse into the last
        // one: two taps on next 200 ms apart give a single skipToNext.
        if (pendingDisposable != null && !pendingDisposable!!.isDisposed) {
            pendingDisposable!!.dispose()
        }
        pendingDisposable = Observable.just(1)
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .subscribe {
                // The key is read only when the delay ends; values other than the three button
                // strings do nothing.
                val cmd = bundle?.get("ActionPlayerControlKey")?.toString()

                val audioPlayerManager = MediaManager.getInstance()
                when (cmd) {
                    "com.ralbetec.jalnoren.story.hicar.prev" -> audioPlayerManager.skipToPrevious()
                    "com.ralbetec.jalnoren.story.hicar.control" -> {
                        // The toggle reads the player state when the delayed action runs, not at
                        // the time of the press.
                        if (audioPlayerManager.isPlaying()) {
                            audioPlayerManager.pause()
                        } else {
                            audioPlayerManager.play()
                        }
                    }
                    "com.ralbetec.jalnoren.story.hicar.next" -> audioPlayerManager.skipToNext()
                }

            }
    }

    private fun createOnGoingCard() {
        // The card starts with the logo, app name, the three buttons and fixed text lines; the
        // real track text and cover are filled in by updateCardInfo once the id is known.
        val builder = com.huawei.hicarsdk.a.b_2.a(this, 2, 0)
            .a(appLogoResId, appName)
            .a(*buildButtons().toTypedArray())
            .a("用声音点亮童年")
            .b("童话小屋 快乐启蒙")
            .c("用声音点亮童年")
        setCardPendingIntent(builder)
        try {
            com.huawei.hicarsdk.a.d_2.a(
                this,
                builder,
                object : com.huawei.hicarsdk.f.a_2 {
                    override fun a(cardId: Int) {
                        // The id has to be stored before updateCardInfo, which returns early while
                        // remoteCardViewId is 0.
                        remoteCardViewId = cardId
                        updateCardInfo()
                    }

                    override fun a() {
                        // nothing to do
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Tapping the card opens the HiCar main screen
    private fun setCardPendingIntent(builder: com.huawei.hicarsdk.a.c_2) {
        try {
            // The activity is looked up by name at run time; if the class is missing, the card is
            // still created, just without a tap action.
            val activityClass = Class.forName("com.ralbetec.jalnoren.story.hicar.main.HiCarMainActivity")
            val intent = Intent(this, activityClass)
            intent.action = "huawei.intent.action.hicar.MEDIA"
            intent.addCategory("huawei.intent.action.hicar.MEDIA")
            intent.putExtra("isHiCarMode", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Request code 100 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every
            // creation and refreshes its extras.
            builder.a(PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun createOnGoingCardAfterPlaying() {
        val audioPlayerManager = MediaManager.getInstance()
        val isPlaying = audioPlayerManager.isPlaying()
        val isAlive = com.huawei.hicarsdk.i.a_2.a(this)
        LogUtils.log(TAG, "createOnGoingCardAfterPlaying: isHiCarServiceAlive: $isAlive , isPlaying: $isPlaying")
        // Both conditions are needed: with HiCar connected and the player paused, no card is
        // created.
        if (isAlive && isPlaying) {
            createOnGoingCard()
        }
    }

    private fun buildButtons(): List<Bundle> {
        // The buttons are passed in this order: previous, play/pause, next.
        return listOf(buildPrevButton(), buildControlButton(), buildNextButton())
    }

    private fun updateCardInfo() {
        if (remoteCardViewId == 0) {
            return
        }
        // These defaults stay when there is no current audio; without a network the second line
        // becomes the no-network string, whatever the album name is.
        var audioName = "故事名称"
        var subname = "用声音点亮童年"

        val audioPlayerManager = MediaManager.getInstance()
        audioPlayerManager.getCurrentAudio()?.let {
            audioName = it.audioName
            subname = it.audioAlbumName
            val image = it.audioImage
            // The cover loads asynchronously and reaches the card later through
            // updateCardBackground, after this text update has been sent.
            loadCover(image)
        }
        val isNetWorkAvailable = NetworkUtils.isNetworkAvailable(this)
        if (!isNetWorkAvailable) {
            subname = getString(R.string.common_no_net)
        }
        val cardBuilder =
            com.huawei.hicarsdk.a.b_2.a(this, 2, 0)
                .a(audioName)
                .b(subname)
                .c("用声音点亮童年")
        // The update goes to the existing card id with a builder that holds only the new text
        // lines.
        com.huawei.hicarsdk.a.d_2.a(this, remoteCardViewId, cardBuilder)
    }

    private fun updateControlButton() {
        if (remoteCardViewId == 0) {
            return
        }
        // Only the play/pause button is rebuilt; the previous and next buttons do not depend on
        // player state.
        val btn = buildControlButton()
        val cardBuilder =
            com.huawei.hicarsdk.a.b_2.a(this, 2, 0)
                .a(btn)
        com.huawei.hicarsdk.a.d_2.a(this, remoteCardViewId, cardBuilder)
    }

    private fun buildPrevButton(): Bundle {
        return ButtonBuilder(this)
            .a(com.huawei.hicarsdk.c.a_2.b_2.WIDGET)
            .a(R.drawable.hicar_ongoing_card_prev)
            .a(prevBtnBundle)
            .build()
    }

    private fun buildNextButton(): Bundle {
        return ButtonBuilder(this)
            .a(com.huawei.hicarsdk.c.a_2.b_2.WIDGET)
            .a(R.drawable.hicar_ongoing_card_next)
            .a(nextBtnBundle)
            .build()
    }

    private fun buildControlButton(): Bundle {
        val audioPlayerManager = MediaManager.getInstance()
        val isPlaying = audioPlayerManager.isPlaying()

        // Shows the pause icon while playing and the play icon while paused, so the icon shows the
        // action a press will take.
        val btnBuilder =
            ButtonBuilder(this)
                .a(com.huawei.hicarsdk.c.a_2.b_2.WIDGET)
                .a(
                    if (isPlaying) {
                        R.drawable.hicar_ongoing_card_pause
                    } else {
                        R.drawable.hicar_ongoing_card_play
                    }
                )
                .a(controlBtnBundle)
                .b(1)
        return btnBuilder.build()
    }

    /**
     * Glide is bound to the application context, so the load is not tied to any screen; the bitmap
     * may arrive after the card is gone, which is why updateCardBackground checks the id and the
     * call is wrapped in try/catch.
     */
    private fun loadCover(url: String) {
        Glide
            .with(applicationContext)
            .asBitmap()
            .load(url)
            .apply(requestOptions)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    try {
                        updateCardBackground(resource)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            })
    }

    private fun updateCardBackground(bitmap: Bitmap) {
        if (remoteCardViewId == 0) {
            return
        }
        // The same bitmap is passed twice, once with GRADIENT and once with ROUND, and the builder
        // is sent to the existing card id.
        val middleBitmap = com.huawei.hicarsdk.a.b_2.a(this, 2, 0)
            .a(bitmap, com.huawei.hicarsdk.c.a_2.a_3.GRADIENT)
            .a(bitmap, com.huawei.hicarsdk.c.a_2.c_2.ROUND)
        com.huawei.hicarsdk.a.d_2.a(this, remoteCardViewId, middleBitmap)
    }

    override fun b(): Boolean {
        return false
    }
}

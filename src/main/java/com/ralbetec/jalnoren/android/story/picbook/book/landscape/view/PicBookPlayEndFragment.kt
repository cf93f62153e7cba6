/*
 * Shows the screen that appears when a picture book finishes playing. It loads the finished book's
 * cover and a blurred background, asks the presenter for the album's audio list, and once a
 * non-empty list arrives it inflates a ViewStub with replay and next buttons and a horizontal list
 * of other books. Choosing another book goes through playOrDownload. If every file of that book is
 * already stored locally, the player opens at once. Otherwise a download starts behind a loading
 * dialog, and a BookDownloadEvent later opens the player. The book to open is held in
 * playingAudioInfo and currentAudioId, so callers must set both before starting a download.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.view

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.android.story.picbook.PicBookRouter
import com.ralbetec.jalnoren.android.story.picbook.audio.media.AudioMediaManager
import com.ralbetec.jalnoren.android.story.picbook.book.PicBookTracker
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailAudioListConstract
import com.ralbetec.jalnoren.android.story.picbook.book.album.mvp.PicBookAlbumDetailAudioListPresenter
import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.event.CloseEvent
import com.ralbetec.jalnoren.android.story.picbook.book.event.PlayerStopEvent
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter.PicBookPlayEndAdapter
import com.ralbetec.jalnoren.android.story.picbook.book.util.SpUtil
import com.ralbetec.jalnoren.android.story.picbook.download.BookDownloadEvent
import com.ralbetec.jalnoren.android.story.picbook.download.Book
import com.ralbetec.jalnoren.android.story.picbook.download.BookDownloadHelper.BookDownloader
import app.toast.ToastUtils
import com.ralbetec.jalnoren.core.App as CoreApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.core.mvp.IPresenter
import errors.ApiError
import com.ralbetec.jalnoren.core.service.BaseFragment
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.story.picbook.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.wasabeef.glide.transformations.BlurTransformation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 绘本完播页
 */
class PicBookPlayEndFragment : BaseFragment<PicBookAlbumDetailAudioListConstract.Presenter, PicBookAlbumDetailAudioListConstract.AudioListView>(), View.OnClickListener, PicBookAlbumDetailAudioListConstract.AudioListView {
    private val logTag = "PicBookPlayEndFragment"

    private lateinit var audioInfo: PicBookAudioInfo

    private var loadingDisposable: Disposable? = null
    /**
     * Backing list shared with picBookPlayEndAdapter; it is refilled in place by showAudioList, so
     * the adapter always sees the same instance.
     */
    private val hybridBeanList = arrayListOf<AlbumAudioPicBookHybridBean>()
    private lateinit var imgOptions: RequestOptions
    private lateinit var blurImgOptions: RequestOptions
    private var scrollDisposable: Disposable? = null
    private var guideDisposable: Disposable? = null
    /**
     * Passed unchanged to loadAudioList; nothing in this class changes it.
     */
    private var pageIndex = 1
    private lateinit var picBookPlayEndAdapter: PicBookPlayEndAdapter

    /**
     * The book chosen from the list or the next button; it is read again when a download
     * completes, so it must be set before playOrDownload.
     */
    private var playingAudioInfo: PicBookAudioInfo? = null
    /**
     * Id of the book being fetched; BookDownloadEvent instances with any other audioId are
     * ignored.
     */
    private var currentAudioId = 0
    /**
     * Cleared in onPause so download events that arrive while the screen is not in front do not
     * open the player.
     */
    private var isResumed = true
    private val timeoutMillis = 1200

    /**
     * Requests the audio list of the finished book's album; the list is consumed by showAudioList.
     */
    override fun loadData() {
        audioInfo?.run {
            val albumId = this.albumID
            val pageSize = 0
            (mPresenter as PicBookAlbumDetailAudioListConstract.Presenter).loadAudioList(goType, albumId, pageIndex, pageSize)
        }

    }

    override fun isLazyLoad() = false

    override fun initRefreshLayout() {
    }

    override fun getLayoutId() = R.layout.picbook_fragment_play_end

    /**
     * Builds the image options and the adapter before reading arguments, because both image
     * loading and later list updates depend on them.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Registration is paired with unregister in onDestroy; it is needed to receive
        // BookDownloadEvent.
        EventBus.getDefault().register(this)
        picBookPlayEndAdapter = PicBookPlayEndAdapter(R.layout.picbook_item_play_end, hybridBeanList)
        // Cover style: centered inside the view with rounded corners sized by the swdp_8px
        // dimension, and a default album drawable for both the placeholder and the error image.
        imgOptions = RequestOptions()
            .centerInside()
            .transforms(
                RoundedCorners(resources.getDimensionPixelSize(R.dimen.swdp_8px))
            )
            .placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default)
        // Background style: a cropped image blurred with radius 20 and sampling 6.
        blurImgOptions = RequestOptions()
            .centerCrop()
            .transform(BlurTransformation(20, 6))
            .placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default)

        try {
            arguments?.run {
                // The argument bundle needs this class loader so the PicBookAudioInfo Parcelable
                // can be unmarshalled.
                classLoader = PicBookAudioInfo::class.java.classLoader
                audioInfo = getParcelable<Parcelable>("audio_info") as PicBookAudioInfo
            }
            if (audioInfo == null) return
            loadAlbumImages()
            PicBookTracker.EventTracker.track(audioInfo, "进入绘本完播页", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when reading the arguments throws, so the back, exit and default replay
        // buttons still respond.
        bindClickListeners()

    }

    override fun initPresenter(): IPresenter<*> {
        return createPresenter()
    }

    override fun createPresenter(): PicBookAlbumDetailAudioListConstract.Presenter {
        return PicBookAlbumDetailAudioListPresenter(activity!!)
    }


    /**
     * Any earlier timeout is disposed first, so only one timer is active per dialog.
     */
    override fun showLoadingDialog(message: String) {
        loadingDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
        mDialogFactory.show(message, false)
        // Safety timer: if the dialog is still open after 10 seconds, a toast says the download
        // continues in the background and the dialog is closed. hideLoadingDialog cancels it.
        loadingDisposable = Observable.just(1)
            .delay(10, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Int> {

                @Throws(Exception::class)
                override fun accept(integer: Int?) {
                    ToastUtils.showToast(
                        mActivity,
                        "未能在短时间内完成，已切换到后台下载"
                    )
                    hideLoadingDialog()
                }
            })
    }

    /**
     * Disposing the timer here keeps the 10 second toast from appearing after a download has
     * already finished or failed.
     */
    override fun hideLoadingDialog() {
        if (loadingDisposable != null && !loadingDisposable!!.isDisposed) {
            loadingDisposable!!.dispose()
        }
        super.hideLoadingDialog()
    }

    /**
     * 绑定点击监听
     */
    private fun bindClickListeners() {
        // Only the back, exit and default replay buttons exist before the ViewStub is inflated;
        // the other buttons get their listeners in inflateEndView.
        rootView.findViewById<ImageView>(R.id.picbook_play_end_iv_back).setOnClickListener(
            this
        )
        rootView.findViewById<TextView>(R.id.picbook_play_end_exit).setOnClickListener(
            this
        )
        rootView.findViewById<LinearLayout>(R.id.picbook_play_end_default_ll_replay)
            .setOnClickListener(this)

    }

    /**
     * 当页面数据加载完毕之后，用view stub绑定view和数据
     */
    private fun inflateEndView(viewStub: ViewStub) {
        //view stub加载完成后要隐藏默认页面
        hideDefaultViews()
        // The default cover, thank-you image and replay button are hidden first, so the inflated
        // layout takes their place.
        if (audioInfo == null) {
            return
        }
        try {
            // Once inflated, the ViewStub is replaced in the hierarchy, so showAudioList can no
            // longer find it and this runs at most once.
            val inflate = viewStub.inflate()
            inflate.findViewById<LinearLayout>(R.id.picbook_play_end_ll_replay)?.setOnClickListener(
                this
            )
            inflate.findViewById<LinearLayout>(R.id.picbook_play_end_ll_next)?.setOnClickListener(
                this
            )
            inflate.findViewById<RecyclerView>(R.id.picbook_play_end_rv)?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = picBookPlayEndAdapter
                // Both the item click and the next button set playingAudioInfo and currentAudioId
                // before playOrDownload, because the download event handler reads them.
                picBookPlayEndAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View,
                        position: Int
                    ) {
                        playingAudioInfo = hybridBeanList[position].picBookAudioInfo
                        playingAudioInfo?.run {
                            currentAudioId = audioID
                            playOrDownload(this)
                        }
                        PicBookTracker.EventTracker.track(
                            audioInfo,
                            "点击更多绘本",
                            hybridBeanList[position].picBookAudioInfo.name
                        )
                    }

                })
            }

            //加载绘本图片
            inflate.findViewById<ImageView>(R.id.picbook_play_end_iv_current_album)?.apply {
                // A cover URL containing ".gif" is loaded with asGif so the animation plays; any
                // other URL loads as a still image.
                if (audioInfo!!.img.contains(".gif")) {
                    Glide.with(mActivity)
                        .asGif()
                        .load(audioInfo!!.img)
                        .apply(imgOptions)
                        .into(this)
                } else {
                    Glide.with(mActivity)
                        .load(audioInfo!!.img)
                        .apply(imgOptions)
                        .into(this)
                }
            }
        } catch (e: Exception) {
            // If inflation or binding throws, the stub is made visible instead.
            viewStub.visibility = View.VISIBLE
        }
    }

    /**
     * 隐藏默认的完播页视图
     */
    private fun hideDefaultViews() {
        // Each view is looked up with a safe call, so a missing view is skipped.
        rootView.findViewById<ImageView>(R.id.picbook_play_end_default_iv_current_album)?.apply {
            visibility = View.GONE
        }
        rootView.findViewById<ImageView>(R.id.picbook_play_end_default_iv_thanks)?.apply {
            visibility = View.GONE
        }
        rootView.findViewById<LinearLayout>(R.id.picbook_play_end_default_ll_replay)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        // The default replay button and the inflated replay button share one branch, so replay
        // works both before and after the list has loaded.
        when (v.id) {
            R.id.picbook_play_end_iv_back -> {
                PicBookTracker.EventTracker.track(audioInfo, "返回按钮", "")
                // The back button leaves through the host activity's finishWithResult; it does not
                // stop playback.
                runAction(v, (activity as PicBookPlayEndActivity)::finishWithResult)
            }

            R.id.picbook_play_end_exit -> {
               // Exit posts a stop event and a close event before finishing, so other subscribers
               // can shut down the player as well.
               EventBus.getDefault().post(PlayerStopEvent())
               EventBus.getDefault().post(CloseEvent())
               (activity as PicBookPlayEndActivity).finish()
                PicBookTracker.EventTracker.track(audioInfo, "退出播放", "")
            }

            R.id.picbook_play_end_default_ll_replay, R.id.picbook_play_end_ll_replay ->
            {
                PicBookTracker.EventTracker.track(audioInfo, "重新播放", "")
                audioInfo?.let {
                    routeAudio(v, it, this::playAudioNeedRoute)
                }
            }


            R.id.picbook_play_end_ll_next ->
            {
                // Clicks before the list has loaded do nothing.
                if (hybridBeanList.isNullOrEmpty() || audioInfo == null) {
                    return
                }

                // Finds the finished book in the list by id; the result is -1 when it is absent.
                val position = hybridBeanList.indexOfFirst { hybridBean ->
                    val audioId = hybridBean.picBookAudioInfo.id
                    audioInfo != null && audioId == audioInfo!!.id
                }
                // Clamped to the last index. Example: with 5 items, position 2 gives 3, position 4
                // gives 4, and a missing book (-1) gives 0, which is the first item.
                val nextIndex = Math.min(position + 1, hybridBeanList.size - 1)
                playingAudioInfo = hybridBeanList[nextIndex].picBookAudioInfo
                playingAudioInfo?.run {
                    PicBookTracker.EventTracker.track(this, "下一本", this.name)
                    this@PicBookPlayEndFragment.currentAudioId = this.audioID
                    playOrDownload(this)
                }
            }
        }
    }


     /**
      * Runs block with audio only when audio is non-null.
      */
     private fun routeAudio(v: View, audio: PicBookAudioInfo?, block: (PicBookAudioInfo) -> Unit){
         audio?.run{

             block.invoke(this)
         }
     }

    private fun runAction(v: View, block: () -> Unit) {
        block.invoke()
    }

    /**
     * On a load error, the back button is set up on the host and the content is shown; the default
     * views stay in place because no ViewStub is inflated.
     */
    override fun showErr(error: ApiError) {
        (mActivity as PicBookPlayEndActivity).setupBackButton()
        showContentView()
    }

    override fun showErrorView() {
        (mActivity as PicBookPlayEndActivity).setupBackButton()
        showContentView()
    }


    /**
     * 加载专辑封面与背景图
     */
    private fun loadAlbumImages() {
        // The cover goes to the default image view, and the same URL, blurred, fills the
        // background.
        if (audioInfo == null) return
        run {
            rootView.findViewById<ImageView>(R.id.picbook_play_end_default_iv_current_album)
                ?.apply {
                    if (audioInfo!!.img.contains(".gif")) {
                        Glide.with(mActivity)
                            .asGif()
                            .load(audioInfo!!.img)
                            .apply(imgOptions)
                            .into(this)
                    } else {
                        Glide.with(mActivity)
                            .load(audioInfo!!.img)
                            .apply(imgOptions)
                            .into(this)
                    }
                }
        }
        run {
            rootView.findViewById<ImageView>(R.id.picbook_play_end_iv_bg)?.apply {
                // The background request uses the application context instead of the activity.
                Glide.with(mActivity.applicationContext)
                    .load(audioInfo!!.img)
                    .apply(blurImgOptions)
                    .into(this)
            }
        }
    }

    /**
     * An empty or null list leaves the default screen as it is.
     */
    override fun showAudioList(list: List<AlbumAudioPicBookHybridBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val viewStub = rootView.findViewById<ViewStub>(R.id.picbook_play_end_vs)
        // A ViewStub starts out GONE; after inflation it is no longer found, so this check
        // inflates the list view only once.
        if (viewStub != null && viewStub.visibility == View.GONE) {
            inflateEndView(viewStub)
        }
        hybridBeanList.clear()
        hybridBeanList.addAll(list)
        picBookPlayEndAdapter.notifyDataSetChanged()
        //查找正在播放绘本的位置
        val position = list.indexOfFirst { hybridBean ->
            val audioId = hybridBean.picBookAudioInfo.id
            audioInfo != null && audioId == audioInfo!!.id
        }


        //隐藏下一本按钮，播放最后一本时
        if (position == hybridBeanList.size - 1) {
            // The next button is hidden when the finished book is the last entry. Example: with 6
            // items, position 5 hides it.
            requireView().findViewById<LinearLayout>(R.id.picbook_play_end_ll_next).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.picbook_play_end_ll_next).visibility =
                View.VISIBLE
        }
        val finalPosition = position
        // After 200 ms the list scrolls toward two items beyond the finished book so the following
        // books come into view. Example: with 10 items, position 3 scrolls to 5, while position 8
        // (10 is not below 10) scrolls to 8.
        scrollDisposable = Observable.just(1).delay(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (finalPosition + 2 < hybridBeanList.size) {
                    requireView().findViewById<RecyclerView>(R.id.picbook_play_end_rv)
                        .smoothScrollToPosition(finalPosition + 2)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.picbook_play_end_rv)
                        .smoothScrollToPosition(finalPosition)
                }
            }
        //下一本引导动画
        guideDisposable = Observable.just(1).delay(800, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Int> {
               override fun accept(integer: Int?)
                {
                    //引导动画只展示一次
                    if (SpUtil.getInstance().getBoolean("SP_KEY_GUIDE_PLAY_END_NEXT_CLICK", false)) {
                        return
                    } else {
                        // No item exists after the last one, so no guide is shown. A position of
                        // -1 passes this check and marks item 0.
                        if (position >= hybridBeanList.size - 1) {
                            return
                        }
                        SpUtil.getInstance().put("SP_KEY_GUIDE_PLAY_END_NEXT_CLICK", true)
                        val audioBean = hybridBeanList[position + 1]
                        audioBean.isNextAnimTarget = true
                        picBookPlayEndAdapter.notifyItemChanged(position + 1)
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * Disposing the two delayed timers keeps their callbacks, which call requireView, from running
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        picBookPlayEndAdapter.cancelDelay()
        scrollDisposable?.dispose()
        scrollDisposable = null
        guideDisposable?.dispose()
        guideDisposable = null
    }

    /**
     * 重新进入绘本播放并关闭当前页
     */
    private fun playAudioNeedRoute(audio: PicBookAudioInfo) {
            // 释放播放资源
            AudioMediaManager.getInstance().release()
            // 跳转到目标绘本音频
            PicBookRouter.startPlay(
                audio,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )

            // The media manager is released and the player is opened with slide animations before
            // this screen closes.
            activity?.finish()
    }

    /**
     * 调用播放或下载(根据本地绘本数据)
     */
    private fun playOrDownload(audioInfo: PicBookAudioInfo) {
        // albumID is converted to Int because downloadBook takes an Int album id.
        val audioID = audioInfo.audioID
        val albumId = audioInfo.albumID.toInt()
        val albumName = audioInfo.albumName
        //如果本地已下载，直接播放
        val book = Book.findByBookId(audioID)
        // Fully downloaded books open immediately with playingAudioInfo, not the parameter, so
        // callers must have set it. When online, the download is requested again in the
        // background, and its result is ignored apart from printing errors.
        if (book != null && book.isAllDownloaded) {
            PicBookRouter.startPlay(playingAudioInfo!!)
            activity?.finish()

            if (NetworkUtils.isNetworkAvailable(mActivity)) {
                BookDownloader.getInstance().downloadBook(audioID, albumId, albumName).subscribe({ }, { it.printStackTrace() })
            }
            return
        }

        //检查网络
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showToast(mActivity, R.string.common_no_net)
            return
        }

        showLoadingDialog("正在下载绘本资源...")
        //下载数据
        BookDownloader.getInstance().downloadBook(audioID, albumId, albumName)
            .subscribe(object : Consumer<Boolean> {
                @Throws(Exception::class)
                override fun accept(aBoolean: Boolean?) {
                    if (!aBoolean!!) {
                        hideLoadingDialog()
                        ToastUtils.showToast(mActivity, "数据处理出错，请重试！")
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable?) {
                    throwable?.printStackTrace()
                    hideLoadingDialog()

                    // The toast text is chosen from the error message: "timed out" or "timeout"
                    // gives the timeout text, and anything else, including "host", gives the
                    // connection text. A null message shows no toast.
                    throwable?.message?.run {
                        var msg = "网络异常，请求检查网络连接"
                        if (contains("timed out")
                            || contains("timeout")
                        ) {
                            msg = "网络错误，请求超时"
                            ToastUtils.showToast(mActivity, msg)
                        } else if (contains("host")) {
                            msg = "网络异常，请求检查网络连接"
                            ToastUtils.showToast(mActivity, msg)
                        } else {
                            ToastUtils.showToast(mActivity, msg)
                        }
                    }

                }
            })
    }

    /**
     * Handles download progress on the main thread, but only for currentAudioId and only while the
     * fragment is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BookDownloadEvent) {
        if (event.audioId != currentAudioId || !isResumed) {
            return
        }
        if (event.isCompleted) {
            //延迟跳转
            Observable.just(1).delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Int> {
                @Throws(Exception::class)
                override fun accept(integer: Int?) {
                    hideLoadingDialog()
                    PicBookRouter.startPlay(playingAudioInfo!!)
                    activity?.finish()
                }
            })

        } else if (event.isFailed) {
            if (event.audioId != currentAudioId) {
                return
            }
            hideLoadingDialog()
            // The failure toast depends on the network state at that moment: a no-network message
            // when offline, otherwise a retry message.
            if (!NetworkUtils.isNetworkAvailable(CoreApp.getContext())) {
                ToastUtils.showToast(mActivity, R.string.common_no_net)
            } else {
                ToastUtils.showToast(mActivity, "下载绘本资源出错，请重试！")
            }
        }
    }

}

/*
 * Binds a list of hybrid items to one of three landscape layouts, chosen by item type: 0 is a
 * plain picture page, 1 is a picture page with a lyric holder, and 2 is a homepage with title,
 * progress and summary controls. convert sends each item to a bind method for its type, and all
 * three load the picture through Glide with one shared RequestOptions. Each lyric page gets an
 * LrcPageViewHolder, which is cached in the item view's tag and collected in viewHolders so that
 * unregisterHolders can reach every one created. The homepage also schedules a delayed task that
 * updates the summary icon's animation on the main thread.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicHybridBean
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicPlayContentBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder
import com.ralbetec.jalnoren.story.picbook.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class PicBookAdapter(picHybridBeanList: ArrayList<PicHybridBean>) : BaseMultiItemQuickAdapter<PicHybridBean, BaseViewHolder>(picHybridBeanList) {
    private val picHybridBeans = picHybridBeanList
    /**
     * Holds every LrcPageViewHolder created in bindLrcPlay and never removes any, so
     * unregisterHolders also reaches holders whose views were recycled.
     */
    private val viewHolders = arrayListOf<UpdateListeningHolder>()
    private val requestOptions: RequestOptions
    /**
     * Points to the holder of the most recently bound lyric page and is overwritten on each
     * bindLrcPlay.
     */
    private var lrcHolder: LrcPageViewHolder? = null

    init {
        // These type numbers must match the itemType values that bindHybridItem dispatches on.
        addItemType(0, R.layout.picbook_item_play_landscape_normal)
        addItemType(1, R.layout.picbook_item_play_landscape_lrc)
        addItemType(2, R.layout.picbook_item_homepage)
        requestOptions = RequestOptions()
            .transform(CenterInside())
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
    }

    override fun convert(helper: BaseViewHolder, item: PicHybridBean) {
        bindHybridItem(helper, item)
    }

    protected fun bindHybridItem(helper: BaseViewHolder, item: PicHybridBean) {
        // Any other item type binds nothing here.
        when (item.itemType) {
            0 -> bindNormalPlay(helper, item.picPlayContentBean)
            1 -> bindLrcPlay(helper, item.picPlayContentBean)
            2 -> bindHomePage(helper, item)
        }
    }

    private fun bindHomePage(holder: BaseViewHolder, bean: PicHybridBean?) {
        if (bean == null) return
        val picHomePageBean = bean.picHomePageBean
        if (picHomePageBean != null) {
            val imageView = holder.getView<ImageView>(R.id.picbook_homepage_iv)
            val url = picHomePageBean.pictureUrl
            loadImage(url, holder, imageView)


            // A lastPosition of 0 hides the progress label; in this holder, setGone with false
            // hides the view and with true shows it.
            if (picHomePageBean.lastPosition == 0) {
                holder.setGone(R.id.pic_book_homepage_tv_read_progress, false)
            } else {
                // Float division avoids integer truncation; for example, lastPosition 45 and
                // totalLength 60 give 0.75 × 100 = 75, shown as "75%", and the result is capped at
                // 100.
                val progress = Math.min(100, Math.round(picHomePageBean.lastPosition.toFloat() / picHomePageBean.totalLength * 100))
                holder.setText(R.id.pic_book_homepage_tv_read_progress, "已阅读" + progress + "%")
                holder.setGone(R.id.pic_book_homepage_tv_read_progress, true)
            }
            val imageSummary = holder.getView<ImageView>(R.id.picbook_homepage_iv_summary)

            if (picHomePageBean != null) {
                holder.setText(R.id.pic_book_homepage_subtitle, picHomePageBean.author)
                holder.setText(R.id.pic_book_homepage_tv_title, picHomePageBean.name)
                holder.setText(R.id.picbook_homepage_tv_desc, "\t\t\t " + picHomePageBean.summary)
                // A null or empty age tag shows "--".
                holder.setText(R.id.pic_book_homepage_ages, if (picHomePageBean.ageTag.isNullOrEmpty()) "--" else picHomePageBean.ageTag)
                holder.setText(R.id.pic_book_homepage_pages, picHomePageBean.pageCount.toString())
                holder.setText(R.id.pic_book_homepage_read_duration, "" + picHomePageBean.readDuration + "分钟")
                // The summary icon is visible only when a description sound URL exists.
                holder.setGone(R.id.picbook_homepage_iv_summary, !(picHomePageBean.desSoundUrl.isNullOrEmpty()))
            }
            holder.addOnClickListener(R.id.picbook_homepage_view_summary)
            holder.addOnClickListener(R.id.pic_book_home_page_back)
            // The playing state is read from bean.isPlayingAnim when the delayed task fires, not
            // at bind time.
            scheduleSummaryAnim(bean, imageSummary)
        }
    }

    private fun scheduleSummaryAnim(bean: PicHybridBean, view: ImageView) {
        // The emitted 1 only triggers the callback; the 300 ms delay runs off the main thread, and
        // observeOn brings the drawable update back to the UI thread.
        Observable.just(1).delay(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PlayingAnimSubscriber(view, bean))

    }

    private fun bindNormalPlay(holder: BaseViewHolder, bean: PicPlayContentBean?) {
        if (bean == null) return

        val imageView = holder.getView<ImageView>(R.id.picbook_iv_play_item)
        val url = bean.pictureUrl
        loadImage(url, holder, imageView)
    }

    private fun bindLrcPlay(holder: BaseViewHolder, bean: PicPlayContentBean?) {
        if (bean == null) return


        // A null tag marks a view bound for the first time, so a holder is created, collected and
        // stored in the tag; a recycled view reuses the holder from its tag.
        if (holder.itemView.tag == null) {
            val companion = LrcPageViewHolder.Companion
            lrcHolder = LrcPageViewHolder(holder.itemView)
            viewHolders.add(lrcHolder!!)
            holder.itemView.tag = lrcHolder
        } else {
            lrcHolder = holder.itemView.tag as LrcPageViewHolder
        }

        val imageView = holder.getView<ImageView>(R.id.picbook_iv_play_item)
        val url = bean.pictureUrl
        loadImage(url, holder, imageView)
        lrcHolder?.bind(bean)
        holder.addOnClickListener(R.id.pic_book_iv_play_small)

    }

    private fun loadImage(url: String, holder: BaseViewHolder, imageView: ImageView) {
        try {
            // Any exception thrown while starting the load is printed, and the view is left as it
            // was.
            Glide.with(mContext).load(url).apply(requestOptions).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters each collected holder and does nothing when none were created.
     */
    fun unregisterHolders() {
        if (!viewHolders.isNullOrEmpty()) {
            viewHolders.forEach {
                it.unregister()
            }
        }
    }


    override fun getItemCount(): Int {
        // Counts the same list object that was handed to the base adapter.
        return picHybridBeans.size
    }

}

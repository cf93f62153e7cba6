/*
 * Renders a comment screen as one list, picking a layout per row type: an audio header, a
 * comment-count header, comment rows, an empty row and footer rows. Comment rows go through
 * bindComment. It keeps a CommentVoiceViewHolder in each row view's tag, and that holder draws the
 * like state, the reply preview and the voice clip. The first time a holder is bound, it registers
 * on the default EventBus and joins voiceViewHolders. It stays registered until
 * unregisterVoiceHolders is called. Collapsed and expanded text state, like state and like counts
 * are written back into the CommentBean, so rebinding a recycled row restores them.
 */
package com.ralbetec.jalnoren.story.comment

import androidx.lifecycle.LifecycleObserver
import androidx.core.text.HtmlCompat
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.toast.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.core.util.DimenUtil
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder
import com.ralbetec.jalnoren.story.account.manager.AccountHolder
import com.ralbetec.jalnoren.story.comment.beans.CommentBean
import com.ralbetec.jalnoren.story.comment.beans.CommentChangeEvent
import com.ralbetec.jalnoren.story.comment.beans.CommentItemBean
import com.ralbetec.jalnoren.story.comment.beans.LikeEvent
import com.ralbetec.jalnoren.story.comment.player.VoicePlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentCommonAdapter(data: List<CommentItemBean>?) : BaseMultiItemQuickAdapter<CommentItemBean,
        BaseViewHolder>(data), LifecycleObserver {
    /**
     * Cover images use the same drawable as both placeholder and error image, with 4dp rounded
     * corners. The dp value is converted to pixels once, on first use.
     */
    private val commonOptions by lazy {
        RequestOptions()
                .placeholder(R.drawable.common_audio_album_default)
                .transform(RoundedCorners(DimenUtil.dp2px(4f)))
                .error(R.drawable.common_audio_album_default)
    }
    /**
     * Avatar options use a 36dp corner radius, much larger than the cover's, with their own
     * default avatar as placeholder and error image.
     */
    private val avatarOptions by lazy {
        RequestOptions()
                .placeholder(R.drawable.comment_default_avatar)
                .transform(RoundedCorners(DimenUtil.dp2px(36f)))
                .error(R.drawable.comment_default_avatar)
    }
    /**
     * Scales the voice play and stop drawables to fit inside the view without cropping.
     */
    private val voiceGifOptions by lazy {
        RequestOptions().centerInside()
    }
    /**
     * Reassigned on every bindComment call to the holder of the row being bound. It is only read
     * within that same call.
     */
    private lateinit var commentVoiceViewHolder: CommentVoiceViewHolder
    /**
     * Invoked after each tap that starts or stops a voice clip. It is not invoked when the tap is
     * rejected for lack of network.
     */
    private var voiceClickCallback: (() -> Unit)? = null
    /**
     * Holds every voice holder that has registered on EventBus. The isRegistered check in bind
     * keeps a holder from being added twice.
     */
    private val voiceViewHolders = ArrayList<UpdateListeningHolder>()

    /**
     * These ids must match the itemType values carried by CommentItemBean. bindItem switches on
     * the same numbers.
     */
    init {
        addItemType(1, R.layout.comment_common_item_audio_info)
        addItemType(2, R.layout.comment_common_item_comment_header_count)
        addItemType(11, R.layout.comment_common_item_comment)
        addItemType(102, R.layout.comment_common_item_to_more)
        addItemType(103, R.layout.comment_common_item_empty)
        addItemType(101, R.layout.comment_common_item_no_more)
    }

    override fun convert(helper: BaseViewHolder, item: CommentItemBean) {
        bindItem(helper, item)
    }

    /**
     * Types 101 and 102 go to empty binders. A type not listed here is not bound at all.
     */
    protected fun bindItem(helper: BaseViewHolder, item: CommentItemBean) {
        when (item.itemType) {
            1 ->
                bindAudioInfo(helper, item)
            2 ->
                bindCommentCountHeader(helper, item)
            11 ->
                bindComment(helper, item)
            102 ->
                bindLoadMore(helper, item)
            101 ->
                bindNoMore(helper, item)
            103 ->
                bindEmptyItem(helper, item)
        }
    }

    /**
     * Unregisters every tracked holder from EventBus. The list itself is kept.
     */
    fun unregisterVoiceHolders() {
        for (holder in voiceViewHolders) {
            holder.unregister()
        }
    }

    /**
     * A null view or URL returns early, so the view keeps whatever it showed before. The GIF check
     * is a case-insensitive substring test: "a.GIF?x=1" loads as a GIF. Exceptions thrown by Glide
     * are printed and swallowed.
     */
    private fun loadCoverImage(imageView: ImageView?, url: String?) {
        if (imageView == null || url == null) {
            return
        }
        try {
            if (url.lowercase().contains(".gif")) {
                Glide.with(mContext).asGif().load(url).apply(commonOptions).into(imageView)
            } else {
                Glide.with(mContext).load(url).apply(commonOptions).into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Same as loadCoverImage, but with the rounded avatar options.
     */
    private fun loadAvatarImage(imageView: ImageView?, url: String?) {
        if (imageView == null || url == null) {
            return
        }
        try {
            if (url.lowercase().contains(".gif")) {
                Glide.with(mContext).asGif().load(url).apply(avatarOptions).into(imageView)
            } else {
                Glide.with(mContext).load(url).apply(avatarOptions).into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 绑定头部基本信息
     */
    private fun bindAudioInfo(item: BaseViewHolder, data: CommentItemBean) {
        val tvName = item.getView<View>(R.id.comment_item_tv_audioInfoName) as TextView
        val tvSubName = item.getView<View>(R.id.comment_item_tv_audioInfoSubName) as TextView
        tvName.text = data.audioName
        tvSubName.text = data.audioSubName
        // The cover is loaded last; a null URL leaves the previous cover in place.
        loadCoverImage(item.getView<View>(R.id.comment_item_iv_audioInfoCover) as ImageView, data.audioCoverUrl)
    }

    /**
     * 绑定留言头
     */
    private fun bindCommentCountHeader(item: BaseViewHolder, data: CommentItemBean) {
        // Shows e.g. "留言(12)" for a count of 12. Taps on the to-comment view reach the adapter's
        // child-click listener.
        item.setText(R.id.comment_item_commentCount, "留言(${data.count})")
        item.addOnClickListener(R.id.comment_item_toComment)
    }

    /**
     * 绑定空item
     */
    private fun bindEmptyItem(item: BaseViewHolder, data: CommentItemBean) {
        // Binds the same view ids as the count header, so the empty layout must contain both
        // comment_item_commentCount and comment_item_toComment.
        item.setText(R.id.comment_item_commentCount, "留言(${data.count})")
        item.addOnClickListener(R.id.comment_item_toComment)
    }

    private fun bindComment(helper: BaseViewHolder, data: CommentItemBean) {
        val commentBean = data.comment
        // 复用存放在itemView tag中的语音ViewHolder
        (helper.itemView).let {
            if (it.tag == null) {
                commentVoiceViewHolder = CommentVoiceViewHolder(it)
                it.tag = commentVoiceViewHolder
            } else {
                commentVoiceViewHolder = it.tag as CommentVoiceViewHolder
            }
        }
        val tvNickName = helper.getView<View>(R.id.comment_item_tv_nickName) as TextView
        val avatarImageView = helper.getView<View>(R.id.comment_item_iv_avatar) as ImageView

        var nickName: String?
        val isSameAccount = AccountHolder.AccountManager.getBabyInfo().isSameAccount(commentBean.accountID, commentBean.productDeviceID)
        if (isSameAccount) {
            loadAvatarImage(avatarImageView, AccountHolder.AccountManager.getDisplayAvatar(commentBean.avatar))
            nickName = AccountHolder.AccountManager.getDisplayNickName(commentBean.nickName)
            // A null nickname skips setText, so a recycled row keeps the previous text. A longer
            // name is cut to seven characters plus "...": "ABCDEFGHIJ" becomes "ABCDEFG...".
            if (nickName != null) {
                if (nickName.isEmpty()) {
                    nickName = ""
                }
                if (nickName.length > 7) {
                    nickName = nickName.substring(0, 7) + "..."
                }
                tvNickName.text = nickName
            }
        } else {
            // Other users' comments show the avatar and nickname exactly as stored in the bean.
            loadAvatarImage(avatarImageView, commentBean.avatar)
            nickName = commentBean.nickName
            if (nickName != null) {
                if (nickName.isEmpty()) {
                    nickName = ""
                }
                if (nickName.length > 7) {
                    nickName = nickName.substring(0, 7) + "..."
                }
                tvNickName.text = nickName
            }
        }

        // 评论日期
        val createTime = commentBean.createTime
        // The creation time is shown as the raw string from the bean, without formatting.
        helper.setText(R.id.comment_item_tv_commentTime, createTime)
        // likeCount
        val tvStarCount = helper.getView<View>(R.id.comment_item_tv_starCount) as TextView
        // The like count and icon are set here and set again by commentVoiceViewHolder.bind below.
        tvStarCount.text = commentBean.likes.toString()
        if (commentBean.isLike) {
            helper.setImageResource(R.id.comment_item_iv_starCount, R.drawable.comment_common_item_stared)
        } else {
            helper.setImageResource(R.id.comment_item_iv_starCount, R.drawable.comment_common_item_star)
        }
        // 录音
        commentVoiceViewHolder.bind(data, false)

        // 精华/置顶
        helper.setVisible(R.id.comment_item_iv_top, false)
        // Both badges are hidden first so a recycled row can't keep a stale badge. 900 shows the
        // essence badge, 1000 shows the top badge, and any other value shows neither.
        helper.setVisible(R.id.comment_item_iv_essence, false)
        when (data.comment.iconType) {
            900 -> helper.setVisible(R.id.comment_item_iv_essence, true)
            1000 -> helper.setVisible(R.id.comment_item_iv_top, true)
        }
        // 评论内容
        val tvCommentContent = helper.getView<View>(R.id.comment_item_tv_commentContent) as TextView
        val tvCommentContentExpand = helper.getView<View>(R.id.comment_item_ll_commentContent_expand) as LinearLayout
        val originTextContent = commentBean.content
        // Empty content hides both the text and the expand control.
        if (originTextContent.isNotEmpty()) {
            tvCommentContent.visibility = View.VISIBLE
            tvCommentContent.text = originTextContent

            // Int.MAX_VALUE means "not measured yet" for originLineCount and "no limit" for
            // currentLimitLineCount. Before measurement, both are MAX_VALUE and maxLines becomes
            // MAX_VALUE.
            if (commentBean.currentLimitLineCount < Int.MAX_VALUE) {
                tvCommentContent.maxLines = commentBean.currentLimitLineCount
            } else {
                tvCommentContent.maxLines = commentBean.originLineCount
            }
            // On the first bind, the line count is read in a posted runnable, after the TextView
            // has laid out. With 14 lines, the limit is stored as 10 and the expand control is
            // shown. With 6 lines, maxLines is 6 and the control is hidden.
            if (commentBean.originLineCount == Int.MAX_VALUE) {
                tvCommentContent.post {
                    commentBean.originLineCount = tvCommentContent.lineCount
                    if (commentBean.originLineCount > 10) {
                        commentBean.currentLimitLineCount = 10
                        tvCommentContent.maxLines = 10
                        tvCommentContentExpand.visibility = View.VISIBLE
                    } else {
                        tvCommentContent.maxLines = commentBean.originLineCount
                        tvCommentContentExpand.visibility = View.GONE
                    }
                }
            } else {
                // Later binds reuse the stored counts. The expand control stays visible only while
                // the limit is below the full line count.
                if (commentBean.currentLimitLineCount < commentBean.originLineCount) {
                    tvCommentContentExpand.visibility = View.VISIBLE
                } else {
                    tvCommentContentExpand.visibility = View.GONE
                }
            }
        } else {
            tvCommentContent.visibility = View.GONE
            tvCommentContentExpand.visibility = View.GONE
        }
        // Tapping either the text or the expand control removes the limit and stores it in the
        // bean, so the row stays expanded after rebinding.
        tvCommentContent.setOnClickListener { view ->
            commentBean.currentLimitLineCount = commentBean.originLineCount
            tvCommentContent.maxLines = commentBean.originLineCount
            tvCommentContentExpand.visibility = View.GONE
        }
        tvCommentContentExpand.setOnClickListener { view ->
            commentBean.currentLimitLineCount = commentBean.originLineCount
            tvCommentContent.maxLines = commentBean.originLineCount
            tvCommentContentExpand.visibility = View.GONE
        }

        // 是否可以删除评论
        val tvCommentDelete = helper.getView<View>(R.id.comment_item_tv_commentDelete) as TextView
        // Only the current account's own comments get a delete button.
        if (isSameAccount) {
            tvCommentDelete.visibility = View.VISIBLE
        } else {
            tvCommentDelete.visibility = View.GONE
        }

        // 是否官方评论
        if (commentBean.isOfficial) {
            helper.setVisible(R.id.comment_item_iv_official, true)
        } else {
            // A non-official comment that has both a recording and text shows only the voice clip;
            // its text view is hidden.
            if (commentBean.recordUrl.isNotEmpty() && commentBean.content.isNotEmpty()) {
                tvCommentContent.visibility = View.GONE
            }
            helper.setVisible(R.id.comment_item_iv_official, false)
        }
        // 点击与长按事件
        helper.addOnClickListener(R.id.comment_item_iv_starCount)
        helper.addOnClickListener(R.id.comment_item_tv_starCount)
        helper.addOnClickListener(R.id.comment_item_tv_commentTo)
        helper.addOnClickListener(R.id.comment_item_cl_commentVoice)
        helper.addOnClickListener(R.id.comment_item_tv_commentReply_leaveCount)
        helper.addOnClickListener(R.id.comment_item_tv_commentDelete)
        helper.addOnLongClickListener(R.id.comment_item_tv_commentContent)
        helper.addOnLongClickListener(R.id.comment_item_cl_commentVoice)
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setVoiceClickCallback(callback: () -> Unit) {
        this.voiceClickCallback = callback
    }

    /**
     * Binds nothing; the row shows only what its layout contains.
     */
    private fun bindNoMore(item: BaseViewHolder, data: CommentItemBean) {

    }

    /**
     * Binds nothing; the row shows only what its layout contains.
     */
    private fun bindLoadMore(item: BaseViewHolder, data: CommentItemBean) {

    }

    /**
     * 评论区域的语音相关部分，主要是为了维护播放动画
     */
    inner class CommentVoiceViewHolder(private val itemView: View) : UpdateListeningHolder {
        private lateinit var tvStar: TextView
        private lateinit var ivStar: ImageView
        private lateinit var clVoice: View
        private lateinit var ivVoiceGif: ImageView
        private lateinit var tvCommentVoice: TextView
        /**
         * Set in bind, the same call that registers the holder on EventBus. The LikeEvent handler
         * compares event ids against this bean.
         */
        private lateinit var commentItemBean: CommentItemBean

        /**
         * Views are looked up once, when the holder is created for a row view.
         */
        init {
            bindViews(itemView)
        }

        /**
         * Called only from unregisterVoiceHolders.
         */
        override fun unregister() {
            EventBus.getDefault().unregister(this)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: LikeEvent) {
            if (event.isSuccess) {
                val commentId = event.commentId.toString()
                if (commentId == commentItemBean.comment.id) {
                    commentItemBean.comment.isLike = true
                    commentItemBean.comment.likes = commentItemBean.comment.likes + 1
                    bind(commentItemBean, event.isShowAnimation)
                }
            }
        }

        /**
         * Caches the views that bind and the like handler update.
         */
        private fun bindViews(itemView: View) {
            tvStar = itemView.findViewById(R.id.comment_item_tv_starCount)
            ivStar = itemView.findViewById(R.id.comment_item_iv_starCount)
            clVoice = itemView.findViewById(R.id.comment_item_cl_commentVoice)
            ivVoiceGif = itemView.findViewById(R.id.comment_item_iv_voiceGif)
            tvCommentVoice = itemView.findViewById(R.id.comment_item_tv_commentVoice)
        }

        // 绑定内容
        fun bind(commentItemBean: CommentItemBean, withAnimation: Boolean) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
                voiceViewHolders.add(this)
            }
            this@CommentVoiceViewHolder.commentItemBean = commentItemBean
            val commentBean = commentItemBean.comment

            var nickName: String?
            if (AccountHolder.AccountManager.getBabyInfo().isSameAccount(commentBean.accountID, commentBean.productDeviceID)) {
                AccountHolder.AccountManager.getDisplayAvatar(commentBean.avatar)
                // For the current account, the display nickname comes from the account manager
                // instead of the bean.
                nickName = AccountHolder.AccountManager.getDisplayNickName(commentBean.nickName)
            } else {
                nickName = commentBean.nickName
            }
            // The comment author's nickname is shown as the target in every reply line.
            bindReplies(itemView, commentBean.items, commentBean.replayCount, nickName)

            // likeCount
            if (commentBean.isLike) {
                ivStar.setImageResource(R.drawable.comment_common_item_stared)
                // The like animation plays only when the comment is liked and the caller asks for
                // it.
                if (withAnimation) {
                    playLikeAnimation(ivStar)
                }
            } else {
                ivStar.setImageResource(R.drawable.comment_common_item_star)
            }
            tvStar.text = commentBean.likes.toString()

            // The voice block is shown only when a recording URL is present.
            if (commentBean.recordUrl.isNotEmpty()) {
                clVoice.visibility = View.VISIBLE
                // 录音播放状态
                tvCommentVoice.setOnClickListener { view ->
                    if (!NetworkUtils.isNetworkConnected(mContext)) {
                        ToastUtils.showToast(mContext, R.string.common_no_net)
                        return@setOnClickListener
                    }
                    // Tapping toggles playback based on isRecordPlaying as it stood at bind time.
                    // Starting a clip passes the comment id along with the URL.
                    if (commentItemBean.isRecordPlaying) {
                        VoicePlayer.instance().stop()
                    } else {
                        VoicePlayer.instance().start(mContext, commentBean.recordUrl, commentBean.id)
                    }
                    voiceClickCallback?.invoke()
                }
                // The duration is shown as text, and the duration also sets the pill's width.
                tvCommentVoice.text = formatDuration(commentBean.recordDuration)
                tvCommentVoice.width = durationToWidth(commentBean.recordDuration)
                // The icon reflects isRecordPlaying only at bind time. The row must be rebound to
                // switch between the playing and stopped icons.
                updateVoiceGif()
            } else {
                clVoice.visibility = View.GONE
            }
        }

        // likeCount
        private fun playLikeAnimation(view: ImageView) {
            // Loads the animation resource again on each like.
            val animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_comment_like)
            view.startAnimation(animation)
        }

        // 音频播放gif动图
        private fun updateVoiceGif() {
            // Playing shows an animated GIF; stopped shows a still drawable. Glide errors are
            // printed and ignored.
            try {
                if (commentItemBean.isRecordPlaying) {
                    Glide.with(mContext).asGif()
                            .load(R.drawable.comment_common_item_voice_playing)
                            .apply(voiceGifOptions)
                            .into(ivVoiceGif)
                } else {
                    Glide.with(mContext)
                            .load(R.drawable.comment_common_item_voice_stop)
                            .apply(voiceGifOptions)
                            .into(ivVoiceGif)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The width grows 2dp per second from an 80dp base: 10 seconds gives 100dp and 60 seconds
         * gives 200dp, with no upper cap.
         */
        private fun durationToWidth(duration: Int): Int {
            return DimenUtil.dp2px((80 + duration * 2).toFloat())
        }

        /**
         * 绑定回复列表
         */
        private fun bindReplies(item: View, replies: ArrayList<CommentBean>?, replyCount: Int, nickName: String?) {
            val clCommentReply = item.findViewById<View>(R.id.comment_item_cl_commentReply)

            // A null or empty list hides the reply area. The reply text and remaining-count views
            // are then left untouched.
            if (replies == null || replies.size <= 0) {
                clCommentReply.visibility = View.GONE
            } else {
                clCommentReply.visibility = View.VISIBLE
            }

            val tvCommentReply = item.findViewById<TextView>(R.id.comment_item_tv_commentReply)
            val tvCommentReplyLeaveCount = item.findViewById<TextView>(R.id.comment_item_tv_commentReply_leaveCount)

            // Builds one HTML line per reply: the replier's name, "回复", the comment author's name,
            // then the content, each in its own colour. Lines are joined by <br/>.
            if (replies != null && replies.size > 0) {
                val replySize = replies.size
                var replyContent = ""
                val babyInfo = AccountHolder.AccountManager.getBabyInfo()
                // Every reply but the last goes through the loop; the last is added below with the
                // same format.
                for (i in 0 until replySize - 1) {
                    // 如果用户ID和设备ID对应上则是自己的评论,显示账号信息中的昵称
                    val curComment = replies[i]
                    val replyName = if (babyInfo.isSameAccount(curComment.accountID, curComment.productDeviceID))
                        AccountHolder.AccountManager.getDisplayNickName(curComment.nickName)
                    else
                        curComment.nickName
                    // Every text part is HTML-encoded before it goes into the markup, so a name
                    // containing "<" cannot break the tags.
                    replyContent += ("<font color=\"#999999\">" + htmlText(replyName) + "</font>"
                            + "<font color=\"#666666\"> " + "回复 " + "</font>"
                            + " <font color=\"#999999\">" + htmlText(nickName) + " ：" + "</font>"
                            + "<font color=\"#3c3c3c\">" + htmlText(curComment.content) + "</font>"
                            + "<br/>")
                }
                val lastComment = replies[replySize - 1]
                val lastReplyName = if (babyInfo.isSameAccount(lastComment.accountID, lastComment.productDeviceID))
                    AccountHolder.AccountManager.getDisplayNickName(lastComment.nickName)
                else
                    lastComment.nickName
                replyContent += ("<font color=\"#999999\">" + htmlText(lastReplyName) + "</font>"
                        + "<font color=\"#666666\"> " + "回复 " + "</font>"
                        + " <font color=\"#999999\">" + htmlText(nickName) + " ：" + "</font>"
                        + "<font color=\"#3c3c3c\">" + htmlText(lastComment.content) + "</font>"
                        + "<br/>")
                // The regex is anchored to the end of the string, so only the final <br/> is
                // removed. This avoids an empty line after the last reply.
                val lastBrRegex = Regex("<br/>$")
                tvCommentReply.text = HtmlCompat.fromHtml(replyContent.replace(lastBrRegex, ""), 0)
                // If replayCount is 9 and 4 replies are shown, the label reads "剩余5条回复". It only
                // appears when at least 4 replies are shown and more remain.
                val leaveCount = replyCount - replies.size
                if (leaveCount > 0 && replies.size >= 4) {
                    tvCommentReplyLeaveCount.visibility = View.VISIBLE
                    tvCommentReplyLeaveCount.text = ("剩余" + leaveCount + "条回复")
                } else {
                    tvCommentReplyLeaveCount.visibility = View.GONE
                }
            }
        }

        /**
         * The null check happens before encoding: toString() turns null into the text "null", and
         * htmlEncode escapes characters such as <, > and &.
         */
        private fun htmlText(text: String?): String {
            return TextUtils.htmlEncode(text.toString())
        }

        /**
         * 75 seconds gives 1'15'', 120 gives 2', 45 gives 45'' and 0 gives 0''.
         */
        private fun formatDuration(duration: Int): String {
            val leftSeconds = duration % 60
            val minutes = duration / 60
            val seconds = leftSeconds
            return if (minutes > 0) {
                if (seconds > 0) {
                    minutes.toString() + "'" + seconds + "''"
                } else {
                    minutes.toString() + "'"
                }
            } else {
                seconds.toString() + "''"
            }
        }


        /**
         * Receives CommentChangeEvent on the main thread, but its body is empty.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventMainThread(event: CommentChangeEvent) {

        }
    }
}

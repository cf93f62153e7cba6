/*
 * Binds search list rows for albums, tag collections, suggested words and the typed word to their
 * views, and wires each row's click. Each setup function reads its row model with getModel, fills
 * the item views and attaches a click listener that calls a private handler. The album and
 * collection handlers check the model, drop fast repeat taps and check the network before routing
 * to a page and reporting an analytics click. The word handlers set the analytics source and post
 * a SearchPageEvent of type Result on the default EventBus.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.drake.brv.BindingAdapter
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.EncodeUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.price.PriceIconResolver
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageEvent
import com.ralbetec.jalnoren.android.story.search.v2.SearchPageType
import com.ralbetec.jalnoren.base.AppRouter
import com.ralbetec.jalnoren.base.utils.NameSanitizer
import com.ralbetec.jalnoren.base.widget.toastNetworkUnavailableHint
import com.ralbetec.jalnoren.story.beanV2.LayoutType
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import app.keys.ClickThrottle
import image.ImageLoader
import router.RouteNavigator
import highlight.HighlightParser

/**
 * fromResult only chooses which of two analytics labels handleAlbumClick reports; binding is the
 * same either way.
 */
fun BindingAdapter.BindingViewHolder.setupAlbumUI(fromResult: Boolean) {
    val data = getModel<SearchAlbumItem>()
    val albumIcon = itemView.findViewById<MagicImageView>(R.id.album_icon)
    // The callback hands cover loading to loadAlbumCover, which shows a placeholder when the cover
    // URL is blank.
    albumIcon.loadImageWithCallback(data.data.coverUrl) { url ->
        loadAlbumCover(data, albumIcon, url)
    }
    // Highlighting runs first and HTML decoding second, and the decoded result becomes the name
    // text.
    val albumName = HighlightParser.highlight(data.data.albumName)
    itemView.findViewById<CommonTextView>(R.id.album_name).text = EncodeUtils.htmlDecode(albumName)
    val albumSubtitle = itemView.findViewById<CommonTextView>(R.id.album_subtitle)
    // Holders are recycled, so both branches set visibility explicitly; an empty subtitle hides
    // the view instead of leaving a blank line.
    if (data.data.subTitle.isEmpty()) {
        albumSubtitle.visibility = View.GONE
    } else {
        albumSubtitle.text = data.data.subTitle
        albumSubtitle.visibility = View.VISIBLE
    }
    itemView.findViewById<View>(R.id.album_item_root).setOnClickListener {
        handleAlbumClick(data, this, fromResult, it)
    }

    val iconAudioTag = itemView.findViewById<ImageView>(R.id.iv_audio_tag)
    // A resource id of 0 means there is no tag icon, so the view is hidden; any other id is shown
    // as the drawable.
    val iconRes = PriceIconResolver.getAlbumIcon(
        "", data.data.albumMark, data.data.price, data.data.priceInfo
    )
    if (iconRes == 0) {
        iconAudioTag.visibility = View.GONE
    } else {
        iconAudioTag.setImageResource(iconRes)
        iconAudioTag.visibility = View.VISIBLE
    }
}

/**
 * A blank URL (empty or whitespace only) shows the placeholder drawable; otherwise ImageLoader
 * loads coverUrl and is given the default cover mipmap twice.
 */
private fun loadAlbumCover(
    data: SearchAlbumItem,
    albumIcon: MagicImageView,
    url: String,
) {
    if (data.data.coverUrl.isBlank()) {
        albumIcon.setImageResource(R.drawable.ccc_ui_ic_placeholder)
    } else {
        ImageLoader.load(
            albumIcon, data.data.coverUrl,
            R.mipmap.selsaria_ic_device_cover_default,
            R.mipmap.selsaria_ic_device_cover_default
        )
    }
}

private fun handleAlbumClick(
    data: SearchAlbumItem,
    holder: BindingAdapter.BindingViewHolder,
    fromResult: Boolean,
    v: View,
) {
    // The guards run in order: an album id of 0 or an empty name makes the row inert, a fast
    // repeat tap is dropped, and an offline device gets a toast. The route opens only after all
    // three checks pass.
    if (data.data.albumID == 0 || TextUtils.isEmpty(data.data.albumName)) {
        return@handleAlbumClick
    }
    if (ClickThrottle.isFastClick()) {
        return@handleAlbumClick
    }
    if (!NetworkUtils.isConnected(holder.itemView.context)) {
        holder.itemView.context.toastNetworkUnavailableHint()
        return@handleAlbumClick
    }
    // The id is widened to Long and the name passes through NameSanitizer before navigateGuarded
    // receives the bundle with code 1.
    val bundle = Bundle()
    bundle.putLong("album_id", data.data.albumID.toLong())
    bundle.putString("album_name", NameSanitizer.sanitize(data.data.albumName))
    RouteNavigator.getInstance()
        .navigateGuarded(1, bundle)
    if (fromResult) {
        StoryAnalytics.reportSearchClick("点击搜索结果内容（专辑）")
    } else {
        StoryAnalytics.reportSearchClick("点击搜索联想内容（专辑）")
    }
}

/**
 * For example, a tagAlbumCount of 12 shows "12" followed by the fixed suffix, and a count of 0
 * hides the subtitle.
 */
@SuppressLint("SetTextI18n")
fun BindingAdapter.BindingViewHolder.setupCollectUI(fromResult: Boolean) {
    val data = getModel<SearchTagCollectItem>()
    itemView.findViewById<CommonTextView>(R.id.collect_name).text = data.data.tagName
    val collectSubtitle = itemView.findViewById<CommonTextView>(R.id.collect_subtitle)
    if (data.data.tagAlbumCount == 0) {
        collectSubtitle.visibility = View.GONE
    } else {
        collectSubtitle.text = data.data.tagAlbumCount.toString() + "个专辑"
        collectSubtitle.visibility = View.VISIBLE
    }

    itemView.findViewById<View>(R.id.tag_collect_item_root).setOnClickListener {
        handleCollectClick(data, this, fromResult, it)
    }
}

private fun handleCollectClick(
    data: SearchTagCollectItem,
    holder: BindingAdapter.BindingViewHolder,
    fromResult: Boolean,
    v: View,
) {
    // The guard order matches the album handler, but only an empty tag name blocks the click.
    if (TextUtils.isEmpty(data.data.tagName)) {
        return@handleCollectClick
    }
    if (ClickThrottle.isFastClick()) {
        return@handleCollectClick
    }
    if (!NetworkUtils.isConnected(holder.itemView.context)) {
        holder.itemView.context.toastNetworkUnavailableHint()
        return@handleCollectClick
    }
    // The album list route gets the tag name, a vertical list layout value and
    // FLAG_ACTIVITY_NEW_TASK under the IntentFlags key.
    val bundle = Bundle()
    bundle.putString("tag_name", data.data.tagName)
    bundle.putInt("layout_type", LayoutType.LIST_VERTICAL.value)
    bundle.putInt("IntentFlags", Intent.FLAG_ACTIVITY_NEW_TASK)
    AppRouter.navigateIfOnline("/listen/album/list", bundle)
    if (fromResult) {
        StoryAnalytics.reportSearchClick("点击搜索结果内容（集合）")
    } else {
        StoryAnalytics.reportSearchClick("点击搜索联想内容（集合）")
    }
}

/**
 * The label is highlighted and HTML-decoded for display, while a click sends the plain word
 * captured at bind time.
 */
fun BindingAdapter.BindingViewHolder.setupSuggestWordUI() {
    val data = getModel<SearchSuggestWordItem>()
    val wordLabel = HighlightParser.highlight(data.data.wordLabel)
    val word = data.data.word
    itemView.findViewById<CommonTextView>(R.id.activate_item_sugess_words).apply {
        text = EncodeUtils.htmlDecode(wordLabel)
        setOnClickListener {
            handleSuggestWordClick(word, it)
        }
    }
}

/**
 * Throttled taps are dropped first. The analytics source is set even for an empty word, but an
 * event is posted only for a non-empty one.
 */
private fun handleSuggestWordClick(word: String, v: View) {
    if (ClickThrottle.isFastClick()) {
        return
    }
    StoryAnalytics.source = "搜索联想词"
    if (word.isNotEmpty()) {
        // 发送搜索事件
        org.greenrobot.eventbus.EventBus.getDefault().post(SearchPageEvent(SearchPageType.Result, word))
    }
}

/**
 * The typed word is shown inside fixed quote text, and an empty word still renders the row.
 */
@SuppressLint("SetTextI18n")
fun BindingAdapter.BindingViewHolder.setupWordUI() {
    val data = getModel<SearchWordsItem>()
    val word = data.word
    itemView.findViewById<CommonTextView>(R.id.activate_item_words).apply {
        text = "搜索“$word”"
        setOnClickListener {
            handleWordClick(word, it)
        }
    }
}

/**
 * There is no throttle check here: each tap sets the source and, when the word is non-empty, posts
 * a new event.
 */
private fun handleWordClick(word: String, v: View) {
    StoryAnalytics.source = "手动输入搜索词"
    if (word.isNotEmpty()) {
        org.greenrobot.eventbus.EventBus.getDefault().post(SearchPageEvent(SearchPageType.Result, word))
    }
}

/*
 * Shows live search suggestions for the keyword being typed. setKeyWord stores the trimmed keyword
 * and, once a keyword is already set, schedules a delayed fetch through a main-looper Handler that
 * calls the view model's getSearchingResult. The observer in onViewModelReady rebuilds the shared
 * items list from each result and redraws the list. loadData puts the keyword row into an empty
 * list before the first fetch. requestReset makes the next non-blank setKeyWord clear the items
 * and keyword first.
 */
package com.ralbetec.jalnoren.android.story.search.v2.activate

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.jalnoren.android.story.recommend.v2.bottomPlayerSpace
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import kotlinx.android.synthetic.main.search_v2_fragment_activate.*
import app.toast.KeyboardUtils

class SearchActivateFragment : BaseFragment<SearchActivateViewModel>() {
    companion object
    /**
     * Set by requestReset and cleared by the next setKeyWord call that gets non-blank input.
     */
    private var needsReset = false
    private var keyWord = ""
    /**
     * The view lookup is deferred until first access, which happens from initView once the content
     * view exists.
     */
    private val recyclerViewLazy = lazy { rv_search_activate_list }
    private val recyclerView get() = recyclerViewLazy.value

    override fun getStatusLayoutId(): Int = R.layout.search_v2_fragment_activate
    override fun getHeaderTitle(): Nothing? = null

    override fun initView(contentView: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
    }

    private val items = mutableListOf<Any>()

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        recyclerView ?: return
        // Adds bottom padding and turns off clipping, so rows can scroll through the padded area.
        recyclerView.setPadding(0, 0, 0, requireContext().bottomPlayerSpace)
        recyclerView.setClipToPadding(false)
        recyclerView.setup {
            addType<SearchWordsItem>(R.layout.search_v2_activate_item_words)
            addType<SearchGuessTitleItem>(R.layout.search_v2_activate_item_guess_title)
            addType<SplitItem>(R.layout.search_v2_activate_item_splite)
            addType<SearchSuggestWordItem>(R.layout.search_v2_activate_item_guess)
            addType<SearchAlbumItem>(R.layout.search_v2_activate_item_album)
            addType<SearchTagCollectItem>(R.layout.search_v2_activate_item_tag_collect)
            // Only four of the six types get a setup call; title and split rows bind their layout
            // alone.
            onBind {
                when (itemViewType) {
                    R.layout.search_v2_activate_item_words -> setupWordUI()
                    R.layout.search_v2_activate_item_guess -> setupSuggestWordUI()
                    R.layout.search_v2_activate_item_album -> setupAlbumUI(false)
                    R.layout.search_v2_activate_item_tag_collect -> setupCollectUI(false)
                }
            }
            // The adapter is given the same list that the observer and loadData change in place.
            models = this@SearchActivateFragment.items
        }
        recyclerView?.setOnTouchListener { v, event -> dismissKeyboardOnTouch(v, event) }
    }

    /**
     * Returns false so the touch is not consumed and scrolling and clicks still reach the list.
     */
    private fun dismissKeyboardOnTouch(v: View, event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_CANCEL){
            KeyboardUtils.hideKeyboard(requireActivity())
            recyclerView?.requestFocus()
        }
        return false
    }

    /**
     * 强制清空items数据
     */
    private fun clearSearchState() {
        items.clear()
        keyWord = ""
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewModelReady() {
        super.onViewModelReady()
        // Rows are built in this order: a tag-collect block if present, otherwise a title, up to
        // three albums and a split. Next comes each suggested word followed by a split. The
        // keyword row always comes last.
        viewModel.searchingResultResponseDataLiveData.observe(this) { result ->
            items.clear()
            result?.searchRecommendResult?.let { rsp->
                if(rsp.tagCollectResult != null){
                    items.add(SearchGuessTitleItem())
                    items.add(SearchTagCollectItem(rsp.tagCollectResult))
                    items.add(SplitItem())
                }else{
                    if(rsp.searchAlbumResult.isNotEmpty()){
                        items.add(SearchGuessTitleItem())
                        //专辑
                        rsp.searchAlbumResult.forEachIndexed { index, albumResult ->
                            if(index < 3){
                                items.add(SearchAlbumItem(albumResult))
                            }
                        }
                        items.add(SplitItem())
                    }
                }
            }

            result?.wordList?.takeIf { it.isNotEmpty() }?.let { list ->
                //激活性词
                list.forEach {
                    items.add(SearchSuggestWordItem(it))
                    items.add(SplitItem())
                }
            }
            //用户搜索
            items.add(SearchWordsItem(if(keyWord.length > 16){keyWord.substring(0,16)+"…"}else{keyWord}))
            recyclerView?.apply {
                models = items
            }
            recyclerView?.bindingAdapter?.notifyDataSetChanged()
        }
    }

    fun requestReset() {
        this.needsReset = true
    }

    fun setKeyWord(keyWord: String) {
        // Blank input is ignored entirely, so no pending reset runs and the keyword stays
        // unchanged.
        if(TextUtils.isEmpty(keyWord.trim())){
            return
        }
        // This is read before any reset. After a reset clears the keyword, a changed keyword still
        // counts as needing a fetch, and because items is now empty it loads at once.
        val needsFetch = this.keyWord.isNotEmpty()
        if(needsReset){
            clearSearchState()
            needsReset = false
        }
        // Repeating the same trimmed keyword only stores it and schedules nothing.
        if(needsFetch && (this.keyWord != keyWord.trim())){
            this.keyWord = keyWord.trim()
            if(items.isEmpty()){
                loadData()
            }else{
                // Each change cancels the pending message and schedules a new one 500 ms out. Only
                // the last keyword in a burst of typing gets fetched.
                searchHandler.removeMessages(101)
                searchHandler.sendEmptyMessageDelayed(101,500)
            }
        }else{
            this.keyWord = keyWord.trim()
        }
    }

    /**
     * Message 101 reads keyWord when it is delivered, not when it was scheduled.
     */
    private val searchHandler = object : android.os.Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: android.os.Message) {
            when(msg.what){
                101 -> {
                    if (viewModel != null) {
                        viewModel.getSearchingResult(keyWord)
                    } else {
                        // Retries every 500 ms until the view model is available.
                        sendEmptyMessageDelayed(101,500)
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() {
        showContent()
        // This shows the typed keyword right away, while the fetch is delayed 500 ms.
        if(items.isEmpty()){
            items.add(SearchWordsItem(keyWord))
            recyclerView?.bindingAdapter?.notifyDataSetChanged()
            searchHandler.removeMessages(101)
            searchHandler.sendEmptyMessageDelayed(101,500)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued fetch so it cannot run after the fragment is destroyed.
        searchHandler.removeMessages(101)
    }

}

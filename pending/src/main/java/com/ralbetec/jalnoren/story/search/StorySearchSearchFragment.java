/*
 * Shows the keyword page of story search: a history block, a hot-word block and an empty-state
 * view. Lists arrive through the host activity and are laid out by fillKeywordBlock as rows of
 * tappable chips sized to the screen's shorter side, with at most two rows per block. Tapping a
 * chip checks the network, starts a search through StorySearchActivity.doSearch and then records
 * the word with its source. The page stays in the loading view from loadData until showHotWords
 * switches it to content.
 */
package com.ralbetec.jalnoren.story.search;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import com.ralbetec.jalnoren.core.util.DeviceUtil;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.util.ScreenUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.story.search.mvp.StorySearchSearchConstract;
import com.ralbetec.jalnoren.story.search.mvp.StorySearchSearchPresenter;

import java.util.List;

/**
 * 说明：故事搜索的搜索框页面
 *
 */
public class StorySearchSearchFragment extends BaseFragment implements StorySearchSearchConstract.View2 {
    @BindView(R.id.story_search_search_cl_empty_layout)
    ConstraintLayout clEmptyLayout;
    @BindView(R.id.story_search_search_cl_history_layout)
    ConstraintLayout clHistoryLayout;
    @BindView(R.id.story_search_search_cl_hot_layout)
    ConstraintLayout clHotLayout;
    @BindView(R.id.story_search_keyword_block_history_container)
    LinearLayout llHistoryContainer;
    @BindView(R.id.story_search_keyword_block_hot_container)
    LinearLayout llHotContainer;

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected StorySearchSearchConstract.Presenter createPresenter() {
        return new StorySearchSearchPresenter();
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_search_search_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {
        showLoadingView();
    }

    public void showHistory(List<String> data) {
        // A non-empty list fills and shows the history block and an empty one hides it; a null
        // list is not accepted, since size is read directly.
        if (data.size() > 0) {
            clHistoryLayout.setVisibility(View.VISIBLE);
            fillKeywordBlock(llHistoryContainer, data, "历史");
        } else {
            clHistoryLayout.setVisibility(View.GONE);
        }
    }

    public void showHotWords(List<String> data) {
        // A null or empty list leaves the old chips in place, and the content view is shown either
        // way.
        if (data != null && data.size() > 0) {
            fillKeywordBlock(llHotContainer, data, "热门");
        }
        showContentView();
    }

    /**
     * Starts a search for the given word through the host activity, which must be a
     * StorySearchActivity.
     */
    public void showHintWord(String hintWord) {
        ((StorySearchActivity) mActivity).doSearch(hintWord);
    }

    /**
     * The empty state replaces the history block; the hot-word block is left as it is.
     */
    public void showEmptyView() {
        clEmptyLayout.setVisibility(View.VISIBLE);
        clHistoryLayout.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        clEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds container as up to two rows of chips and returns the words the loop reached, joined
     * by commas; hotWords must be non-empty, since its first element is read before the loop.
     */
    private String fillKeywordBlock(LinearLayout container, List<String> hotWords, String listName) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 最多显示两行关键词
        int s = 3;
        // The limit is the shorter screen side minus 38dp, so rows keep the same width in
        // landscape.
        int screenWidth = (ScreenUtil.getScreenWidth(mActivity) > ScreenUtil.getScreenHeight(mActivity) ? ScreenUtil
                .getScreenHeight(mActivity) : ScreenUtil.getScreenWidth(mActivity)) - DimenUtil.dp2px(38);
        String firstWord = hotWords.get(0);
        container.removeAllViews();
        int len = hotWords.size();
        int viewOnLine = 0;
        float lineWidth = 0;
        LinearLayout layout = null;
        for (int i = 0; i < len; i++) {
            // s is 3 and viewOnLine counts rows, so rows 1 and 2 are added; when a third row would
            // start, neither it nor its chip is added, and the next word ends the loop.
            if (s <= viewOnLine) {
                break;
            }
            String word = hotWords.get(i);
            // The returned string includes every word the loop reached, even the one that started
            // the unadded third row.
            if (i > 0) {
                firstWord = firstWord + "," + word;
            }
            TextView textView = createKeywordView(word, listName);
            if (null == textView) {
                continue;
            }

            // Screens at least 1200px wide on the shorter side get 16sp chips.
            if (1200 <= screenWidth) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            // Estimated chip width is the text width plus 6dp margin and 18dp padding on each
            // side; at one pixel per dp, 100px of text gives 100 + 12 + 36 = 148.
            float oneWidth = textView.getPaint().measureText(word) + DimenUtil.dp2px(6) * 2
                    + DimenUtil.dp2px(18) * 2;
            lineWidth += oneWidth;
            // A new row starts for the first chip or when the running width passes the limit, and
            // lineWidth then restarts at this chip's width.
            if (null == layout || lineWidth > screenWidth) {
                layout = createRowLayout(lp);
                viewOnLine += 1;
                lineWidth = oneWidth;
                if (s > viewOnLine)
                    container.addView(layout);
            }
            if (s > viewOnLine)
                layout.addView(textView);
        }
        return firstWord;
    }

    /**
     * Returns null when the activity is destroyed or inflation fails, and fillKeywordBlock skips
     * such words.
     */
    private TextView createKeywordView(final String word, final String keywordName) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DimenUtil.dp2px(6);
        lp.rightMargin = DimenUtil.dp2px(6);
        lp.topMargin = DimenUtil.dp2px(6);
        lp.bottomMargin = DimenUtil.dp2px(8);
        TextView textView = null;
        try {

            if (!DeviceUtil.isActivityDestroyed(mActivity)) {
                textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.story_search_keyword_item, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView = null;
        }

        if (null == textView)
            return null;

        textView.setText(word);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DimenUtil.dp2px(18), DimenUtil.dp2px(8), DimenUtil.dp2px(18),
                DimenUtil.dp2px(8));
        textView.setFocusableInTouchMode(false);
        // This later setGravity replaces the CENTER_VERTICAL set above.
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without a network the tap only shows a toast.
                if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                    ToastUtil.showToast(mActivity, R.string.common_no_net);
                    return;
                }
                // The search starts first, then searchAndReport stores the word and "click + list
                // name" source on the activity.
                showHintWord(word);
                searchAndReport(word, "点击" + keywordName + "搜索");
            }
        });
        return textView;
    }

    private LinearLayout createRowLayout(ViewGroup.LayoutParams layoutParams) {
        LinearLayout layout = new LinearLayout(this.getActivity().getApplicationContext());
        layout.setLayoutParams(layoutParams);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    @OnClick(R.id.story_search_keyword_block_tv_history_clean)
    public void onClickHistoryClean() {
        // Clears stored history and hides the block at once, without asking the presenter to
        // reload.
        SearchHistoryHelper.getDefault().clearSearchHistoryWord();
        clHistoryLayout.setVisibility(View.GONE);
        StoryAnalytics.getInstance().logEvent("", "清空历史搜索", false);
    }

    private void searchAndReport(String keyword, String serachSource) {
        ((StorySearchActivity) mActivity).setSearchInfo(keyword, serachSource);
    }
}

/*
 * Shows the story search start page: a block of past searches, a block of hot words and an empty
 * state, with the words laid out as rows of tappable chips. loadData puts up the loading view, and
 * showHotWords is the one method here that switches to the content view. fillKeywordContainer
 * wraps chips into rows by their measured width. A tapped chip passes its keyword to the host,
 * which must be a StorySearchActivity because performSearch and searchKeyword cast mActivity to
 * that type.
 */
package com.ralbetec.jalnoren.android.story.search;

import android.graphics.Paint;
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

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.search.mvp.StorySearchSearchConstract;
import com.ralbetec.jalnoren.android.story.search.mvp.StorySearchSearchPresenter;
import app.toast.ToastUtils;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;

import java.util.List;

public class StorySearchSearchFragment extends BaseFragment implements StorySearchSearchConstract.SearchPageView {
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
    protected void initView(View view, Bundle savedInstanceState) {
        // Do nothing.
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected IPresenter initPresenter() {
        // Goes through createPresenter so a subclass can supply its own presenter.
        return createPresenter();
    }

    protected StorySearchSearchConstract.Presenter createPresenter() {
        return new StorySearchSearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_search_search_fragment;
    }

    @Override
    public void loadData() {
        showLoadingView();
    }

    public void showSearchHistory(List<String> list) {
        // list must be non-null. An empty list hides the history block, and a non-empty one is
        // capped at 2 rows.
        if (list.size() > 0) {
            clHistoryLayout.setVisibility(View.VISIBLE);
            fillKeywordContainer(llHistoryContainer, list, "", 2);
        } else {
            clHistoryLayout.setVisibility(View.GONE);
        }
    }

    public void showHotWords(List<String> list) {
        // Null or empty hot words leave the container as it was, but the content view is still
        // shown.
        if (list != null && list.size() > 0) {
            fillKeywordContainer(llHotContainer, list, "", 4);
        }

        showContentView();
    }

    public void performSearch(String keyword) {
        ((StorySearchActivity) mActivity).performSearch(keyword);
    }

    public void showEmptyView() {
        // The history block is hidden here, and hideEmptyView does not bring it back.
        clEmptyLayout.setVisibility(View.VISIBLE);
        clHistoryLayout.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        clEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Lays out the keywords in rows that fit the screen width, up to maxRows rows,
     * and returns all keywords joined together.
     */
    private String fillKeywordContainer(LinearLayout container, List<String> keywordList, String hint, int maxRows) {
        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the shorter screen side, so rows get the same width in portrait and landscape.
        int width = ScreenUtils.getScreenWidth(mActivity) < ScreenUtils.getScreenHeight(mActivity)
            ? ScreenUtils.getScreenWidth(mActivity)
            : ScreenUtils.getScreenHeight(mActivity);
        int availableWidth = width - DimenUtil.dp2px(38);

        float rowWidth = 0;
        int currentRows = 0;

        // get(0) needs a non-empty list; both callers check the size first.
        String result = keywordList.get(0);
        container.removeAllViews();
        LinearLayout currentRow = null;
        int size = keywordList.size();

        for (int i = 0; i < size; i++) {
            if (maxRows < currentRows) {
                break;
            }

            String word = keywordList.get(i);
            if (i > 0) {
                // Words are joined with nothing between them. A word is appended before the
                // null-view and overflow checks, so the result also holds skipped words and the
                // word that ended the loop.
                result = result + "" + word;
            }

            TextView keywordButton = createKeywordView(word, hint);
            if (keywordButton == null) {
                continue;
            }

            // Chips get 16sp text when at least 1200 px are available. This is set before
            // measuring, so the measured width matches.
            if (availableWidth >= 1200) {
                keywordButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

            Paint paint = keywordButton.getPaint();
            // Text width plus a 6dp margin and 18dp padding on each side, the values
            // createKeywordView applies.
            float wordWidth = paint.measureText(word) + DimenUtil.dp2px(6) * 2 + DimenUtil.dp2px(18) * 2;

            // Example with maxRows 2, 1000 px available and chips 400 px wide: chips 1 and 2 fill
            // row 1 to 800. Chip 3 would reach 1200, so row 2 starts at 400, and chip 4 brings it
            // to 800. Chip 5 opens a third row, currentRows becomes 3 and the loop stops with 4
            // chips shown.
            if (currentRow == null || rowWidth + wordWidth > availableWidth) {
                currentRow = createFlowRow(labelParam);
                rowWidth = wordWidth;
                currentRows++;

                // The over-limit row is never attached, so its chip is dropped.
                if (currentRows > maxRows) {
                    break;
                }

                container.addView(currentRow);
            } else {
                rowWidth += wordWidth;
            }

            if (currentRows <= maxRows) {
                currentRow.addView(keywordButton);
            }
        }

        return result;
    }

    /**
     * checkedIndex is the hint passed in by fillKeywordContainer, and the click handler sends it
     * on as the result type.
     */
    private TextView createKeywordView(final String keyword, final String checkedIndex) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        param.leftMargin = DimenUtil.dp2px(6);
        param.rightMargin = DimenUtil.dp2px(6);
        param.topMargin = DimenUtil.dp2px(6);
        param.bottomMargin = DimenUtil.dp2px(8);

        TextView keywordButton = null;
        try {
            // Nothing is inflated for a destroyed activity, and a failed inflation is printed and
            // swallowed. In both cases null is returned and the caller skips the word.
            if (!ActivityUtils.isActivityDestroyed(mActivity)) {
                keywordButton = (TextView) LayoutInflater.from(mActivity)
                    .inflate(R.layout.story_search_keyword_item, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (keywordButton == null) {
            return null;
        }

        keywordButton.setText(keyword);
        keywordButton.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        keywordButton.setLayoutParams(param);
        keywordButton.setGravity(Gravity.CENTER_VERTICAL);
        keywordButton.setPadding(DimenUtil.dp2px(18), DimenUtil.dp2px(8)
            , DimenUtil.dp2px(18), DimenUtil.dp2px(8));
        keywordButton.setFocusableInTouchMode(false);
        // This call replaces the CENTER_VERTICAL gravity set above.
        keywordButton.setGravity(Gravity.CENTER);
        keywordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When offline, a tap only shows a toast. When online, it starts the search in the
                // host first and then passes the keyword and result type to setSearchParams.
                if (!NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showShort(mActivity, R.string.common_no_net);
                } else {
                    performSearch(keyword);
                    searchKeyword(keyword, "" + checkedIndex + "");
                }
            }
        });

        return keywordButton;
    }

    private LinearLayout createFlowRow(ViewGroup.LayoutParams layoutParams) {
        // Rows use the application context and all share the one params object passed in.
        LinearLayout row = new LinearLayout(getActivity().getApplicationContext());
        row.setLayoutParams(layoutParams);
        row.setGravity(Gravity.CENTER_VERTICAL);

        return row;
    }

    @OnClick(R.id.story_search_keyword_block_tv_history_clean)
    public void onClickHistoryClean() {
        // Clears the stored history, hides the block without touching the empty view, and records
        // a statistic with empty text and false.
        SearchHistoryHelper.getDefault().clearSearchHistoryWord();

        clHistoryLayout.setVisibility(View.GONE);

        StoryStatistics.trackSearch("", "", false);
    }

    private void searchKeyword(String keyword, String resultType) {
        ((StorySearchActivity) mActivity).setSearchParams(keyword, resultType);
    }
}

/*
 * Shows the empty-state search page: an optional "not found" tip, up to two rows of past search
 * words, and a two-column grid of at most ten hot words passed in through the arguments. initView
 * reads stored history and the argument list, then showNotFind chooses between the tip and the
 * history rows, and showHotWord builds the grid. Tapping a history or hot word first checks the
 * network, then records an analytics event and hands the word to the hosting SearchActivity, so
 * the fragment must be attached to that activity.
 */
package com.ralbetec.jalnoren.android.search.main;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.main.adapter.SearchHotWordAdapter;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHotWordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.util.ActivityUtil;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.util.ScreenUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词列表fragment（空白页）
 */

public class SearchHotWordFragment extends BaseFragment{
    private LinearLayout ll_not_find_tip;//找不到任何结果提示
    private LinearLayout ll_history_word_parent;
    private LinearLayout ll_history_word;
    private TextView tv_history_clear;
    private LinearLayout ll_hot_word_parent;
    private RecyclerView rv_hot_word;
    private SearchHotWordAdapter searchHotWordAdapter;
    /**
     * Stored history words, read once in initView; each history tag keeps its index into this
     * array for its click handler.
     */
    private String[] searchHistoryWordArray;
    /**
     * Hot words from the arguments; set to null when a bundle exists without the key, and
     * initHotWord may replace it with a view of its first ten entries.
     */
    private List<SearchHotWordBean.HotWordBean> searchHotWordList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_hotword;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ll_not_find_tip = (LinearLayout) view.findViewById(R.id.search_ll_not_find_tip);
        ll_history_word_parent = (LinearLayout) view.findViewById(R.id.search_ll_history_word_parent);
        ll_history_word = (LinearLayout) view.findViewById(R.id.search_ll_history_word);
        tv_history_clear = (TextView) view.findViewById(R.id.search_tv_history_clear);
        ll_hot_word_parent = (LinearLayout) view.findViewById(R.id.search_ll_hot_word_parent);
        rv_hot_word = (RecyclerView) view.findViewById(R.id.search_rv_hot_word);

        // History is loaded before showNotFind runs, because showNotFind may call showHistoryWord,
        // which reads it.
        searchHistoryWordArray = SearchHistoryHelper.getDefault().getSearchHistoryWord();

        // Without arguments the list keeps its empty default, so showNotFind shows the tip and
        // showHotWord hides the grid.
        if(null != getArguments()) {
            //热搜词
            searchHotWordList = (List<SearchHotWordBean.HotWordBean>)getArguments().getSerializable("search_hot_word_array");
        }

        showNotFind();

        showHotWord();
    }

    @Override
    protected void bindEventListener() {
        //清空历史搜索痕迹
        tv_history_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_page", "点击清空历史搜索");

                // Clears the stored history and hides the whole section; the tag rows stay inside
                // the hidden parent.
                SearchHistoryHelper.getDefault().clearSearchHistoryWord();
                ll_history_word_parent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same label as in onPause, so the analytics page start and end pair up.
        AnalysisManager.getInstance().onPageStart("搜索热词页（空白页）");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisManager.getInstance().onPageEnd("搜索热词页（空白页）");
    }

    @Override
    public void loadData() {
        // No presenter and no loading step: content comes from the arguments and stored history,
        // so the content view is shown at once.
        showContentView();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * 是否显示找不到搜索结果
     */
    private void showNotFind() {
        if(null != getArguments()) {
            // History appears only when the caller did not ask for the tip and at least one hot
            // word exists; e.g. show_not_find true with five hot words still shows the tip and
            // hides history, while the hot grid is decided separately in showHotWord.
            if(!getArguments().getBoolean("show_not_find") && null != searchHotWordList && searchHotWordList.size() > 0) {
                ll_not_find_tip.setVisibility(View.GONE);
                showHistoryWord();

            } else {
                ll_not_find_tip.setVisibility(View.VISIBLE);
                ll_history_word_parent.setVisibility(View.GONE);
            }

        } else {
            ll_not_find_tip.setVisibility(View.VISIBLE);
            ll_history_word_parent.setVisibility(View.GONE);
        }
    }

    /**
     * 显示搜索历史痕迹
     */
    private void showHistoryWord() {
        if(null != searchHistoryWordArray && searchHistoryWordArray.length > 0) {
            //清除全部
            ll_history_word.removeAllViews();

            this.initHistoryWord();

            ll_history_word_parent.setVisibility(View.VISIBLE);

        } else {
            ll_history_word_parent.setVisibility(View.GONE);
        }
    }

    /**
     * 显示热门搜索
     */
    private void showHotWord() {
        if(null != searchHotWordList && searchHotWordList.size() > 0) {
            this.initHotWord();

            ll_hot_word_parent.setVisibility(View.VISIBLE);

        } else {
            ll_hot_word_parent.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化布局（热词）
     */
    private void initHotWord() {
        // Keeps the first ten words, at most five rows in the two-column grid; subList returns a
        // view backed by the argument list.
        if(10<searchHotWordList.size()){
            searchHotWordList = searchHotWordList.subList(0,10);
        }
        searchHotWordAdapter = new SearchHotWordAdapter(searchHotWordList);

        rv_hot_word.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv_hot_word.setAdapter(searchHotWordAdapter);

        // The tapped position indexes searchHotWordList, which is the same capped list the adapter
        // holds, so positions line up; with no network only a toast is shown.
        searchHotWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //网络判断
                if(!NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.common_no_net));
                    return;
                }
                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_page", "点击热门搜索");

                ((SearchActivity)mActivity).loadResultFragmentByHotWord(searchHotWordList.get(position).getName());
            }
        });
    }

    /**
     * 初始化布局（历史搜索痕迹）
     */
    private void initHistoryWord() {
        //历史痕迹
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Counts rows started so far; rows past the second are created but never attached.
        int line = 0;
        // Uses the shorter screen side, so rows get the same width in portrait and landscape.
        int displayWidth = ScreenUtil.getScreenWidth(mActivity)<ScreenUtil.getScreenHeight(mActivity)?ScreenUtil.getScreenWidth(mActivity):ScreenUtil.getScreenHeight(mActivity);
        // Usable row width is that side minus 38dp; e.g. a 1080 px short side with 38dp at a 3x
        // scale (114 px) gives 966 px.
        int maxWidth = displayWidth-DimenUtil.dp2px(38);
        LinearLayout linearLayout = null;
        float totalWidth = 0;
        // Starts with the first word and comma-joins each later word the loop reaches; words after
        // the loop breaks are left out.
        String tempId = searchHistoryWordArray[0];
        for (int i = 0, size = (searchHistoryWordArray.length); i < size; i++) {
            // Stops once a third row has been started.
            if(2<line){
                break;
            }
            String tempStr =searchHistoryWordArray[i];
            if( i>0){
                tempId+=","+tempStr;
            }
            TextView textView = createTextView(i);
            if(null == textView) {
                continue;
            }

            // When the usable width is at least 1200 px the tag text is set to 16sp before
            // measuring, so the estimate uses the size that will be drawn.
            if(1200<=maxWidth) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            // Estimated tag width is text width plus 6dp margin and 18dp padding on each side, the
            // same values createTextView applies; at a 2x scale, text measuring 100 px gives 100 +
            // 24 + 72 = 196 px.
            float width = textView.getPaint().measureText(tempStr)+ DimenUtil.dp2px(6)*2 + DimenUtil.dp2px(18) * 2;
            totalWidth += width;
            // A new row starts for the first tag or when the running width would pass maxWidth,
            // and the running width then restarts at this tag's width; a third row is neither
            // attached nor filled.
            if (linearLayout == null || totalWidth > maxWidth) {
                linearLayout = getHorizontalLinearLayout(linearLayoutParams);
                if(2>=(++line)) {
                    ll_history_word.addView(linearLayout);
                }
                totalWidth = width;
            }
            if(2>=line) {
                linearLayout.addView(textView);
            }
        }
        // Hands the joined string back to SearchHistoryHelper; it includes any word that opened a
        // hidden third row and any word whose tag could not be created.
        SearchHistoryHelper.getDefault().setSearchHistoryWords(tempId);
    }

    //创建历史搜索词标签
    private TextView createTextView(final int index) {
        // Margins and padding here are the dp values initHistoryWord adds when estimating tag
        // width, so both places must change together.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DimenUtil.dp2px(6);
        layoutParams.rightMargin = DimenUtil.dp2px(6);
        layoutParams.topMargin = DimenUtil.dp2px(6);
        layoutParams.bottomMargin = DimenUtil.dp2px(8);
        TextView tv = null;
        try {
            // Leaves tv null when the activity is destroyed or inflation throws, and the method
            // then returns null; initHistoryWord skips such words.
            if(!ActivityUtil.isActivityDestroyed(mActivity)) {
                tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.search_item_history_word, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(null == tv) {
            return null;
        }
        tv.setText(searchHistoryWordArray[index]);
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(DimenUtil.dp2px(18), DimenUtil.dp2px(8), DimenUtil.dp2px(18), DimenUtil.dp2px(8));
        tv.setFocusableInTouchMode(false);
        // This second setGravity replaces CENTER_VERTICAL, so the text is centered both ways.
        tv.setGravity(Gravity.CENTER);
        // The captured index reads the word from searchHistoryWordArray when the tag is tapped;
        // with no network only a toast is shown.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网络判断
                if(!NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtil.showToast(mActivity, mActivity.getString(R.string.common_no_net));
                    return;
                }
                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_page", "点击历史搜索");

                ((SearchActivity)mActivity).loadResultFragmentByHotWord(searchHistoryWordArray[index]);
            }
        });
        return tv;
    }

    //创建水平布局
    private LinearLayout getHorizontalLinearLayout(ViewGroup.LayoutParams layoutParams) {
        // Rows are built on the application context, and every row shares the MATCH_PARENT by
        // WRAP_CONTENT params passed in.
        LinearLayout linearLayout = new LinearLayout(getActivity().getApplicationContext());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        return linearLayout;
    }
}

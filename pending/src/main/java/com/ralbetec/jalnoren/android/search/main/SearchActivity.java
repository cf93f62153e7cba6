/*
 * Runs the search screen: a toolbar with a filtered input box, a suggestion list that covers the
 * content area while shown, and a container that holds either a hot-word fragment or a result
 * fragment. loadData asks the presenter for hot and default words, and both of its callbacks end
 * by loading the hot-word fragment. Typing asks the presenter for associated words, and its
 * callbacks show or hide the suggestion list. A keyboard search, a suggestion tap or a hint search
 * builds a SearchResultFragment with the query, the hot list and intent extras, stores it in the
 * fragment field, then calls loadFragment. The saved hot-word bean and the search-action flag are
 * shared by these paths.
 */
package com.ralbetec.jalnoren.android.search.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.main.adapter.SearchAssociatedWordAdapter;
import com.ralbetec.jalnoren.android.search.main.bean.SearchAssociatedWordBean;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHotWordBean;
import com.ralbetec.jalnoren.android.search.main.mvp.SearchContract;
import com.ralbetec.jalnoren.android.search.main.mvp.SearchPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.core.c.StatusBarUtil;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.core.util.DimenUtil;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.core.c.NavigationBarUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.core.service.util.SearchUtils;
import com.ralbetec.android.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索页面Activity
 */
public class SearchActivity extends BaseActivity<SearchContract.Presenter, SearchContract.View> implements SearchContract.View {
    private Toolbar toolbar;                        //工具栏布局
    private EditText et_search_word;                //搜索词汇输入框
    private ImageView iv_delete;                    //清除输入Icon
    private TextView tv_cancel;                     //取消搜索Button
    private RelativeLayout rl_container;            //搜索布局
    private FrameLayout fl_container;               //容器布局
    private RecyclerView rv_associated_word;        //搜索联想词列表布局

    /**
     * Each load method assigns a new instance here just before calling loadFragment, which commits
     * whatever this field holds at that moment.
     */
    private Fragment fragment;                                  //展示一个Fragment(搜索热词或结果)
    private List<SearchAssociatedWordBean> searchAssociatedWordBeanList = new ArrayList<>();//搜索联想词列表
    private SearchAssociatedWordAdapter searchAssociatedWordAdapter;//搜索联想词列表适配器
    /**
     * Stays null until getSearchWordSuccess receives a non-null bean; while it is null, no hot
     * list is passed to fragments and the input click falls back to the default prompt.
     */
    private SearchHotWordBean searchHotWordBean;                    //搜索热词数据
    /**
     * Set on a keyboard search and cleared by any text change, so suggestion results that arrive
     * after a search action are dropped instead of covering the results.
     */
    private boolean isClickSearchAction = false;//是否刚点击了软键盘搜索按钮
    /**
     * setFilters 拦截含有非允许字符的输入
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches any single character outside the allowed class of letters, digits, CJK
        // ideographs and the listed ASCII and full-width punctuation.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole source is searched, so one disallowed character rejects the entire
            // insertion. Returning null keeps the input unchanged, while "" replaces the inserted
            // range with nothing; typing "a" is kept, but pasting "ab☺" inserts none of the three
            // characters.
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            }
            return "";
        }
    };

    @Override
    protected SearchContract.Presenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_search;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        // Views are bound and the filter is installed here, before bindEventListener attaches
        // listeners to the same views.
        toolbar = findViewById(R.id.search_toolbar);
        et_search_word = findViewById(R.id.search_et_search_word);
        et_search_word.setFilters(new InputFilter[]{inputFilter});
        iv_delete = findViewById(R.id.search_iv_delete);
        tv_cancel = findViewById(R.id.search_tv_cancel);
        rl_container = findViewById(R.id.search_rl_container);
        fl_container = findViewById(R.id.search_fl_container);
        rv_associated_word = findViewById(R.id.search_rv_associated_word);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.replaceable_color_navigation_bar_bg));
        // The navigation bar is tinted only when RomUtils does not report a special ROM; the
        // status bar is tinted in every case.
        if (!RomUtils.isSpecialRom()) {
            NavigationBarUtil.setColor(this, ContextCompat.getColor(this, R.color.replaceable_color_navigation_bar_bg));
        }
        //1.隐藏BaseAcivity的Toolbar
        mToolbar.setVisibility(View.GONE);
        //2.初始化SearchAcivity的Toolbar
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(80)));
        // fitsSystemWindows is applied only above API 19; on API 19 and below the toolbar keeps
        // its default padding.
        if (Build.VERSION.SDK_INT > 19) {
            toolbar.setFitsSystemWindows(true);
        }
        toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
    }

    @Override
    protected boolean isUseFragment() {
        return false;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The adapter wraps the same list instance that getSearchAssociatedWordSuccess clears and
        // refills, which is why notifyDataSetChanged is enough to refresh it.
        rv_associated_word.setLayoutManager(new LinearLayoutManager(mActivity));
        searchAssociatedWordAdapter = new SearchAssociatedWordAdapter(searchAssociatedWordBeanList);
        rv_associated_word.setAdapter(searchAssociatedWordAdapter);
    }

    @Override
    protected void bindEventListener() {
        //点击搜索联想词
        searchAssociatedWordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_page", "点击搜索联想词");
                // The position indexes the backing list directly. The word goes through the
                // hot-word path, so it ends up as the hint with empty text rather than as typed
                // text.
                loadResultFragmentByHotWord(searchAssociatedWordBeanList.get(position).getWord());
            }
        });

        //软键盘：点击搜索
        et_search_word.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search_word.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed with true; other editor actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isClickSearchAction = true;
                    String searchWord = et_search_word.getText().toString();
                    String hintWord = et_search_word.getHint().toString();
                    if (searchWord.isEmpty()) {
                        AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_page", "无输入内容时点击搜索");
                    } else {
                        AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_page", "有输入内容时点击搜索");
                    }
                    // Empty input with a non-empty hint other than the default prompt searches the
                    // hint directly; other cases go through loadResultFragmentBySearchWord.
                    if (searchWord.isEmpty() && !hintWord.isEmpty() && !getString(R.string.replaceable_string_search_default_hint).equals(hintWord)) {
                        loadResultFragmentByHotWord(hintWord);
                    } else {
                        loadResultFragmentBySearchWord();
                    }
                    return true;
                }
                return false;
            }
        });

        //点击:输入框
        et_search_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a hot-word or suggestion search, the keyword is the hint and the text is
                // empty. Tapping the box moves that keyword into the text, with the cursor at its
                // end, so it can be edited. For example, hint "cats" becomes text "cats", and the
                // hint falls back to the server default word or the default prompt.
                et_search_word.setCursorVisible(true);
                String hintWord = et_search_word.getHint().toString();
                String defaultHintWord = getString(R.string.replaceable_string_search_default_hint);
                String defaultWord = defaultHintWord;
                // defaultWord is the server default word only when the bean exists and that word
                // is non-empty; otherwise it is the built-in prompt string.
                if (searchHotWordBean != null && searchHotWordBean.getDefaultWord() != null && !"".equals(searchHotWordBean.getDefaultWord())) {
                    defaultWord = searchHotWordBean.getDefaultWord();
                }
                // Nothing is copied when the hint is empty, the default prompt, or the default
                // word, because those are placeholders and not searched keywords.
                if (!hintWord.isEmpty() && !defaultHintWord.equals(hintWord) && !defaultWord.equals(hintWord)) {
                    et_search_word.setText(hintWord);
                    et_search_word.setSelection(hintWord.length());
                    et_search_word.setHint(defaultWord);
                }
            }
        });

        //输入时联想
        et_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit, including setText calls made by this class, resets the flag, so a
                // later suggestion result can show again.
                isClickSearchAction = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //(1)展示searchAssociatedWordList
                if (editable.length() > 0) {
                    // Every non-empty change triggers a lookup. Its answer comes back through
                    // getSearchAssociatedWordSuccess or getSearchAssociatedWordError.
                    mPresenter.getSearchAssociatedWord(editable.toString());
                } else {
                    hideAssociatedWord();
                }
                //(2)删除按钮(默认不可见)
                String searchWord = et_search_word.getText().toString();
                String hintWord = et_search_word.getHint().toString();
                // The delete icon hides only when the text is empty and either the hint is empty
                // or the cursor is visible. After a hot-word search (empty text, hidden cursor,
                // hint "cats") it stays visible so the keyword can be cleared.
                if ((searchWord.isEmpty()) && (hintWord.isEmpty() || et_search_word.isCursorVisible())) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        //点击:清除Icon
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the default prompt and the cursor before clearing the text. The watcher
                // then sees an empty box and hides the suggestions, and the hot-word fragment
                // replaces any results.
                et_search_word.setHint(getString(R.string.replaceable_string_search_default_hint));
                et_search_word.setCursorVisible(true);
                et_search_word.setText("");
                loadHotWordFragment();
            }
        });

        //点击:取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_page", "取消");
                SearchUtils.onCancelSearch();
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is paired with onPageEnd in onPause under the same page name, so each
        // visible stretch is recorded once.
        AnalysisManager.getInstance().onPageStart("搜索页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisManager.getInstance().onPageEnd("搜索页");
    }

    /**
     * The presenter answers through getSearchWordSuccess or getSearchWordError, and both load the
     * hot-word fragment, so the container is filled whichever way the request ends.
     */
    @Override
    public void loadData() {
        /**
         * 初始化数据
         * */
        mPresenter.getSearchWord();
    }

    /**
     * 点击输入框外部-收回软键盘
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN, the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it, then the normal dispatch runs. Other actions go straight to the
        // window and fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideInputKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the view's window position with the event coordinates using strict bounds. With
     * left 40 and width 600, right is 640, so a touch at x = 640 counts as outside and returns
     * true. Returns false when the focus is null or is not an EditText.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 监听系统back按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {//判断是否点击系统back键
            // While suggestions are showing, Back only hides them and returns false without
            // calling super, so the activity stays open.
            if (rv_associated_word.getVisibility() == View.VISIBLE) {//联想关键字为VISIBLE时hide
                hideAssociatedWord();
                return false;
            } else {
                // The activity finishes only when the back stack holds exactly one entry; any
                // other count falls through to super.onKeyDown.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {//当FragmentManager的栈存储的Fragment为1时
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getSearchWordSuccess(SearchHotWordBean searchHotWordBean) {
        // A null bean skips the hint and focus setup, but the hot-word fragment is still loaded
        // below.
        if (searchHotWordBean != null) {
            this.searchHotWordBean = searchHotWordBean;
            if (searchHotWordBean.getDefaultWord() != null && !"".equals(searchHotWordBean.getDefaultWord())) {
                et_search_word.setHint(searchHotWordBean.getDefaultWord());
                et_search_word.setSelection(0);
            }
            // Focus and the keyboard are requested after 300 ms through a main-thread Handler; the
            // null check guards the field when the runnable runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (et_search_word != null) {
                        et_search_word.setFocusable(true);
                        et_search_word.setFocusableInTouchMode(true);
                        et_search_word.requestFocus();
                        showInputKeyboard();
                    }
                }
            }, 300);
        }
        // The bean is stored before this call, so the hot-word fragment receives the fresh hot
        // list.
        loadHotWordFragment();
    }

    @Override
    public void getSearchWordError() {
        loadHotWordFragment();
    }

    @Override
    public void getSearchAssociatedWordSuccess(List<SearchAssociatedWordBean> searchAssociatedWordBeans) {
        String searchWord = et_search_word.getText().toString();
        // Results are dropped, and the list hidden, when they are null or empty, when the box is
        // empty or only whitespace, or when a search action was just pressed. For example, text "
        // " never shows suggestions.
        if (searchAssociatedWordBeans == null || searchAssociatedWordBeans.isEmpty() || searchWord.isEmpty() || searchWord.trim().length() == 0 || isClickSearchAction) {
            hideAssociatedWord();
        } else {
            //获取完成后展示联想词列表
            searchAssociatedWordBeanList.clear();
            searchAssociatedWordBeanList.addAll(searchAssociatedWordBeans);
            searchAssociatedWordAdapter.notifyDataSetChanged();
            showAssociatedWord();
        }
    }

    @Override
    public void getSearchAssociatedWordError() {
        hideAssociatedWord();
    }

    /**
     * 1.输入框不为空时按输入内容加载SearchResultFragment
     * 2.输入框为空时按HintText加载SearchResultFragment
     * 3.输入框为空且HintText为空或为默认提示，或输入内容只有空白时，不加载SearchResultFragment，提示输入关键字
     * 4.无网络时提示无网络
     */
    public void loadResultFragmentBySearchWord() {
        // With text "  " the method shows the input prompt toast and stops. With empty text and
        // hint "cats", the text becomes "cats" and "cats" is searched.
        hideAssociatedWord();
        String searchWord = et_search_word.getText().toString();
        String hintWord = et_search_word.getHint().toString();
        String defaultHintWord = getString(R.string.replaceable_string_search_default_hint);
        if ((searchWord.isEmpty() && (hintWord.isEmpty() || defaultHintWord.equals(hintWord))) || (!searchWord.isEmpty() && searchWord.trim().length() == 0)) {
            ToastUtil.showToast(this, getString(R.string.search_please_input_word));
            return;
        }
        // Being offline stops the search before history is saved or the container is touched.
        if (!NetworkUtils.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.common_no_net));
            return;
        }
        if (searchWord.isEmpty()) {
            et_search_word.setText(hintWord);
            et_search_word.setSelection(hintWord.length());
            searchWord = hintWord;
        }
        // Saves the final word, which may be the hint, before the fragment is built.
        SearchHistoryHelper.getDefault().setSearchHistoryWord(searchWord);
        hideInputKeyboard();
        fl_container.removeAllViews();
        fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_word", searchWord);
        // The hot list is passed only when it is non-empty; otherwise the key is left out of the
        // bundle.
        if (null != searchHotWordBean && null != searchHotWordBean.getHotList() && searchHotWordBean.getHotList().size() > 0) {
            bundle.putSerializable("search_hot_word_array", (Serializable) searchHotWordBean.getHotList());
        }
        // Extras are read from the launching intent. If extras exist but hold no "column",
        // Bundle.getInt gives 0, and a missing "front" becomes "video". With no extras at all, the
        // defaults are 2 and "video".
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            bundle.putInt("column", arguments.getInt("column"));
            bundle.putString("front", arguments.getString("front") == null ? "video" : arguments.getString("front"));
        } else {
            bundle.putInt("column", 2);
            bundle.putString("front", "video");
        }
        fragment.setArguments(bundle);
        loadFragment();
    }

    public void loadResultFragmentByHotWord(String keyword) {
        hideAssociatedWord();
        // The keyword is shown as the hint with a hidden cursor and empty text. The input click
        // listener and the delete-icon rule both check for this state. Clearing the text also
        // fires the watcher, which hides the suggestions.
        et_search_word.setHintTextColor(ContextCompat.getColor(mActivity, R.color.replaceable_color_search_toolbar_edit_text_hint));
        et_search_word.setHint(keyword);
        et_search_word.setCursorVisible(false);
        et_search_word.setText("");
        SearchHistoryHelper.getDefault().setSearchHistoryWord(keyword);
        hideInputKeyboard();
        fl_container.removeAllViews();
        fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_word", keyword);
        if (null != searchHotWordBean && null != searchHotWordBean.getHotList() && searchHotWordBean.getHotList().size() > 0) {
            bundle.putSerializable("search_hot_word_array", (Serializable) searchHotWordBean.getHotList());
        }
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            bundle.putInt("column", arguments.getInt("column"));
            bundle.putString("front", arguments.getString("front") == null ? "video" : arguments.getString("front"));
        } else {
            bundle.putInt("column", 2);
            bundle.putString("front", "video");
        }
        fragment.setArguments(bundle);
        loadFragment();
    }

    public void loadHotWordFragment() {
        hideAssociatedWord();
        // Clears the container's views first; the hot list is attached only when the bean holds a
        // non-empty list.
        fl_container.removeAllViews();
        fragment = new SearchHotWordFragment();
        Bundle bundle = new Bundle();
        if (null != searchHotWordBean && null != searchHotWordBean.getHotList() && searchHotWordBean.getHotList().size() > 0) {
            bundle.putSerializable("search_hot_word_array", (Serializable) searchHotWordBean.getHotList());
        }
        fragment.setArguments(bundle);
        loadFragment();
    }

    private void showAssociatedWord() {
        // Acts only when the list is GONE, swapping it with the content layout; an INVISIBLE list
        // is left as it is.
        if (View.GONE == rv_associated_word.getVisibility()) {
            rv_associated_word.setVisibility(View.VISIBLE);
            rl_container.setVisibility(View.GONE);
        }
    }

    private void hideAssociatedWord() {
        // Acts only when the list is VISIBLE and restores the content layout, so repeated calls
        // are harmless.
        if (rv_associated_word.getVisibility() == View.VISIBLE) {
            rv_associated_word.setVisibility(View.GONE);
            rl_container.setVisibility(View.VISIBLE);
        }
    }

    private void showInputKeyboard() {
        try {
            // The lookup goes through the input's context, and the call runs inside try so that a
            // failure is printed instead of thrown.
            InputMethodManager inputMethodManager = (InputMethodManager) et_search_word.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(et_search_word, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideInputKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                // When nothing has focus, getCurrentFocus returns null; the resulting exception is
                // caught and printed and the keyboard stays as it is.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFragment() {
        // Skips the transaction when the activity is already destroyed; the fragment field still
        // holds the new instance.
        if (ActivityUtils.isActivityDestroyed(this)) {
            return;
        }
        // Each load replaces the fragment in the container with a new instance. Callers clear the
        // container's views first so that only the newest view shows.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.search_fl_container, fragment);
        // commitAllowingStateLoss lets the commit go through even after the state is saved, for
        // example when an async callback arrives in the background; that change may be lost if the
        // activity is recreated.
        ft.commitAllowingStateLoss();
    }
}

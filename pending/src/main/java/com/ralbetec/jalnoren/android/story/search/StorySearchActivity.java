/*
 * Runs a search screen with a search box over two stacked panes, one for hot words and history and
 * one for results, plus a player fragment at the bottom that the router supplies. A query comes
 * from the IME search key or the search button, which use the typed text or, when that is empty,
 * the hint. The query is stored with setSearchParams and then run by performSearch, which records
 * history, switches to the result pane and hands the word to StorySearchResultFragment. The
 * presenter sends back the hint, hot words and history through the HotWordView callbacks. Back
 * steps from results to the search pane before it leaves the screen.
 */
package com.ralbetec.jalnoren.android.story.search;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.search.mvp.StorySearchContract;
import com.ralbetec.jalnoren.android.story.search.mvp.StorySearchPresenter;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StorySearchActivity extends BaseActivity implements StorySearchContract.HotWordView {

    @BindView(R.id.search_et_search_word)
    EditText etSearchWord;
    @BindView(R.id.search_iv_delete)
    ImageView ivDelete;
    @BindView(R.id.story_search_search_frame_layout)
    FrameLayout searchFrameLayout;
    @BindView(R.id.story_search_result_frame_layout)
    FrameLayout resultFrameLayout;

    /**
     * Both references are set in initWidget, either from new instances or from the FragmentManager
     * after recreation, and can be null if that lookup finds nothing; several callers check for
     * this.
     */
    StorySearchSearchFragment searchFragment;
    StorySearchResultFragment resultFragment;

    /**
     * Under the InputFilter contract, returning "" drops the whole inserted chunk when the pattern
     * matches anywhere in it, and returning null accepts the text unchanged.
     */
    InputFilter specialCharFilter = new InputFilter() {
        Pattern pattern = Pattern.compile("");


        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher match = pattern.matcher(source);
            if (match.find()) {
                return "";
            }
            return null;
        }
    };
    /**
     * The result fragment reads these when its first page arrives, to tag search statistics, so
     * they must be set before performSearch starts a query.
     */
    public String searchType = "";
    public String searchWord = "";

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    protected StorySearchContract.Presenter createPresenter() {
        return new StorySearchPresenter();
    }

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_search_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // On first creation all three fragments are added in one transaction. After recreation the
        // FragmentManager restores them on its own, so only the references are looked up by
        // container id, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            searchFragment = new StorySearchSearchFragment();
            transaction.add(R.id.story_search_search_frame_layout, searchFragment);

            resultFragment = new StorySearchResultFragment();
            transaction.add(R.id.story_search_result_frame_layout, resultFragment);

            // The bottom fragment comes from the router rather than being built here, and the cast
            // assumes the route result is a Fragment.
            Fragment bottomfragmfent = (Fragment) RouteNavigator.getInstance().getRouteResult(105);
            transaction.add(R.id.story_bottom_player_fl_layout, bottomfragmfent);
            // Unlike commit(), this does not throw if state was already saved, but the transaction
            // can then be lost.
            transaction.commitAllowingStateLoss();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            searchFragment = (StorySearchSearchFragment) fm.findFragmentById(R.id.story_search_search_frame_layout);
            resultFragment = (StorySearchResultFragment) fm.findFragmentById(R.id.story_search_result_frame_layout);
        }
    }

    @Override
    protected void bindEventListener() {
        etSearchWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchWord.setOnEditorActionListener((v, actionId, event) -> {
            // If the trimmed text is empty and the hint is not, the hint is searched; for example,
            // input "  " with hint "abc" searches "abc". Otherwise the trimmed text is used, and
            // if it is empty performSearch shows a toast and stops. The action is consumed only
            // when this block finishes without an exception. If no hint is set, getHint() returns
            // null, the exception is caught and false is returned.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    String etSearch = etSearchWord.getText().toString().trim();
                    String hint = etSearchWord.getHint().toString();
                    if (etSearch.isEmpty() && (!hint.isEmpty())) {
                        setSearchParams(hint, "");
                        performSearch(hint);
                    } else {
                        setSearchParams(etSearch, "");
                        performSearch(etSearch);
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            return false;
        });
        etSearchWord.setOnClickListener(v -> onSearchClick(v));
        etSearchWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!etSearchWord.getText().toString().isEmpty()) {
                        ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Called after the listeners are attached, and it requests focus first so the soft
        // keyboard has a view to attach to.
        showKeyboard(etSearchWord);
    }

    private void onSearchClick(View v) {
        etSearchWord.setCursorVisible(true);
    }


    @Override
    public void loadData() {
        ((StorySearchContract.Presenter) mPresenter).loadHotWords();
    }

    /**
     * Reveals the search pane, refreshes it, asks the presenter for history (delivered to
     * showSearchHistory) and hides results. An exception, such as a null searchFragment, stops the
     * sequence at that step and is only printed.
     */
    public void showSearchView() {
        try {
            searchFrameLayout.setVisibility(View.VISIBLE);
            searchFragment.refreshView();
            ((StorySearchContract.Presenter) mPresenter).loadSearchHistory();
            hideResultView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideSearchView() {
        if (searchFrameLayout != null) {
            searchFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Showing results always hides the search pane, so only one pane is visible at a time; the
     * null check covers views that are not bound.
     */
    public void showResultView() {
        if (resultFrameLayout != null) {
            resultFrameLayout.setVisibility(View.VISIBLE);
            hideSearchView();
        }
    }

    public void hideResultView() {
        if (resultFrameLayout != null) {
            resultFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showSearchView, this calls resetView and does not reload history. The result fragment
     * calls it when a first page comes back empty.
     */
    public void resetToSearch() {
        try {
            searchFrameLayout.setVisibility(View.VISIBLE);
            searchFragment.resetView();
            hideResultView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showHint(String word) {
        // The hint changes only for a non-empty word, and that hint becomes the fallback query
        // when the box is empty.
        if (!TextUtils.isEmpty(word) && etSearchWord != null) {
            etSearchWord.setHint(word);
        }
    }

    @Override
    public void showHotWords(List<String> hotWords) {
        try {
            if (searchFragment == null) {
                return;
            }
            searchFragment.showHotWords(hotWords);

            showSearchView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showSearchHistory(List<String> hotWords) {
        if (searchFragment != null) {
            searchFragment.showSearchHistory(hotWords);
        }
    }

    /**
     * An empty word only shows a toast. Otherwise the word is written back into the box with the
     * cursor at its end, which also shows the delete icon through the watcher. It is then saved to
     * history, the keyboard is hidden and the result pane is shown before the result fragment
     * starts its search.
     */
    public void performSearch(String word) {
        try {
            if (TextUtils.isEmpty(word)) {
                ToastUtils.show(mActivity, "");
                return;
            }
            etSearchWord.setText(word);
            etSearchWord.setSelection(word.length());
            SearchHistoryHelper.getDefault().setSearchHistoryWord(word);
            hideKeyboard();
            showResultView();
            resultFragment.searchKeyword(word);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When results are visible, this returns to the search pane and logs an event. Otherwise it
     * logs a page event and finishes. If the result view is unbound, nothing happens.
     */
    @OnClick(R.id.common_main_toolbar_tv_left)
    public void onClickBack() {
        if (null == resultFrameLayout) {
            return;
        }
        if (resultFrameLayout.getVisibility() == View.VISIBLE) {
            showSearchView();
            hideKeyboard();
            StoryStatistics.onEvent("", "", 0, null, null);
        } else {
            StoryStatistics.onPageEvent("", "", false);
            finish();
        }

    }

    @OnClick(R.id.search_iv_delete)
    public void onClickDelete() {
        // Clearing the text hides the delete icon through the watcher before the search pane
        // returns.
        etSearchWord.setText("");
        showSearchView();
    }

    @OnClick(R.id.search_tv_search)
    public void onClickSearch() {
        if (null == etSearchWord) {
            return;
        }
        // Unlike the IME path, the text is not trimmed here, so whitespace-only input is searched
        // as typed instead of falling back to the hint.
        String etSearch = etSearchWord.getText().toString();
        String hint = etSearchWord.getHint().toString();
        if (etSearch.isEmpty() && (!hint.isEmpty())) {
            setSearchParams(hint, "");
            performSearch(hint);
            etSearchWord.setText(hint);
        } else {
            setSearchParams(etSearch, "");
            performSearch(etSearch);
        }
    }

    /**
     * Mirrors onClickBack but leaves the keyboard as it is and leaves the screen through
     * super.onBackPressed instead of finish.
     */
    @Override
    public void onBackPressed() {
        if (null == resultFrameLayout) {
            return;
        }
        if (resultFrameLayout.getVisibility() == View.VISIBLE) {
            showSearchView();
            StoryStatistics.onEvent("", "", 0, null, null);
        } else {
            StoryStatistics.onPageEvent("", "", false);
            super.onBackPressed();
        }
    }

    private void showKeyboard(EditText descEdit) {
        try {
            descEdit.setFocusable(true);
            descEdit.setFocusableInTouchMode(true);
            descEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) descEdit.getContext().getSystemService("");
            imm.showSoftInput(descEdit, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the window token of the focused view; with nothing focused, getCurrentFocus() is null,
     * the exception is caught and the keyboard stays as it is.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService("");
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every caller in this class passes an empty type.
     */
    public void setSearchParams(String word, String type) {
        this.searchType = type;
        this.searchWord = word;
    }
}

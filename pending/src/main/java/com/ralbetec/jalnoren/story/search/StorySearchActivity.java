/*
 * Hosts the story search screen: a search box above two stacked frames, one holding the keyword
 * page and one the result list, plus a bottom audio player. showSearchPage, showResultPage and
 * resetToSearchPage switch which frame is visible, and back navigation returns from results to the
 * keyword page before leaving. A search from the keyboard's search key, the search button or a
 * keyword chip goes through doSearch, which records history and hands the word to the result
 * fragment. searchWord and searchSource are set through setSearchInfo alongside each search and
 * are read by the result fragment when results arrive.
 */
package com.ralbetec.jalnoren.story.search;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.search.main.bean.SearchHistoryHelper;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.audio.AudioBottomPlayerFragment;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.story.search.mvp.StorySearchContract;
import com.ralbetec.jalnoren.story.search.mvp.StorySearchPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字故事搜索页
 */
public class StorySearchActivity extends BaseActivity implements StorySearchContract.View2 {


    @BindView(R.id.search_et_search_word)
    EditText etSearchWord;
    @BindView(R.id.search_iv_delete)
    ImageView ivDelete;
    @BindView(R.id.story_search_search_frame_layout)
    FrameLayout searchFrameLayout;
    @BindView(R.id.story_search_result_frame_layout)
    FrameLayout resultFrameLayout;

    /**
     * Assigned in initWidget, either newly created or recovered from the fragment manager; methods
     * below null-check these or catch the failure.
     */
    StorySearchSearchFragment searchFragment;
    StorySearchResultFragment resultFragment;

    /**
     * 搜索来源
     */
    public String searchSource = "";
    /**
     * 当前搜索词
     */
    public String searchWord = "";
    @Override
    protected int getLayoutId() {
        return R.layout.story_search_activity;
    }

   @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected StorySearchContract.Presenter createPresenter() {
        return new StorySearchPresenter();
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // On a fresh start all three fragments go in one transaction; after recreation the
        // fragment manager has already restored them, so only the references are looked up by
        // container id, which avoids adding duplicates.
        if(savedInstanceState==null){
            //一次性批量执行
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //搜索页
            searchFragment = new StorySearchSearchFragment();
            transaction.add(R.id.story_search_search_frame_layout,searchFragment);
            //结果页
            resultFragment = new StorySearchResultFragment();
            transaction.add(R.id.story_search_result_frame_layout,resultFragment);

            //播放
            transaction.add(R.id.story_bottom_player_fl_layout,new AudioBottomPlayerFragment());

            // commitAllowingStateLoss lets the commit run even after state has been saved, at the
            // cost of the change possibly being lost on a later restore.
            transaction.commitAllowingStateLoss();

        }else{
            searchFragment = (StorySearchSearchFragment) getSupportFragmentManager().findFragmentById(R.id.story_search_search_frame_layout);
            resultFragment = (StorySearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.story_search_result_frame_layout);
        }

    }


    @Override
    protected void bindEventListener() {
        //搜索
        etSearchWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning true consumes the search action; any other action id, or an exception caught
        // below, falls through to false so default handling runs.
        etSearchWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                    try {
                        String inputString = etSearchWord.getText().toString().trim();
                        String hintString = etSearchWord.getHint().toString();

                        //如果搜索词为空，搜索默认词
                        if (inputString.isEmpty() && !hintString.isEmpty()) {
                            setSearchInfo(hintString, "搜索默认关键词");
                            doSearch(hintString);
                        } else {
                            setSearchInfo(inputString, "搜索输入关键词");
                            doSearch(inputString);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        });

        etSearchWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchWord.setCursorVisible(true);
            }
        });

        etSearchWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the delete icon only while the box has text; this also fires when doSearch
                // or onClickDelete set the text from code.
                try {
                    String inputString = etSearchWord.getText().toString();
                    if (inputString.isEmpty()) {
                        ivDelete.setVisibility(View.GONE);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Focuses the box and opens the keyboard once the listeners are in place.
        showKeyboard(etSearchWord);

    }

    @Override
    public void loadData() {
        ((StorySearchContract.Presenter)mPresenter).loadHotWords();
    }


    /**
     * 过滤特殊字符
     */
    InputFilter searchInputFilter = new InputFilter() {
        //英文字符：a-zA-Z0-9   中文字符:\u4E00-\u9FA5   常用标点符号：，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]");
        // Rejects the whole inserted chunk when any of its characters falls outside the allowed
        // set: returning "" drops the input, returning null keeps it as typed, per the InputFilter
        // contract, so pasting text with one disallowed character discards the entire paste.
        @Override
        public CharSequence filter(CharSequence source,int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if(matcher.find()){
                return "";
            }
            return null;
        }
    };


    /**
     * 显示搜索页
     */
    public void showSearchPage() {
        // Unlike resetToSearchPage, this hides the empty view and asks the presenter for history
        // again; an unbound view or missing fragment ends in the catch.
        try {
            searchFrameLayout.setVisibility(View.VISIBLE);
            searchFragment.hideEmptyView();
            ((StorySearchContract.Presenter)mPresenter).loadHistory();
            hideResultPage();//隐藏结果页
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * 隐藏搜索页
     */
    public void hideSearchPage() {
        if(searchFrameLayout!=null){
            searchFrameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 显示结果页
     */
    public void showResultPage() {
        // Showing results also hides the keyword page, so after this call only the result frame is
        // visible.
        if(resultFrameLayout!=null){
            resultFrameLayout.setVisibility(View.VISIBLE);
            hideSearchPage();//隐藏搜索页
        }

    }

    /**
     * 隐藏结果页
     */
    public void hideResultPage() {
        if(resultFrameLayout!=null){
            resultFrameLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 重置到搜索页
     */
    public void resetToSearchPage(){
        // Called when a first result page comes back empty: the keyword page returns with its
        // empty view showing and its history block hidden, without reloading history.
        try {
            searchFrameLayout.setVisibility(View.VISIBLE);
            searchFragment.showEmptyView();
            hideResultPage();//隐藏结果页
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showHintWord(String hintWord) {
        // Empty hints are ignored, so the previous hint stays.
        if(!TextUtils.isEmpty(hintWord)&&etSearchWord!=null){
            etSearchWord.setHint(hintWord);
        }
    }
    @Override
    public void showHistory(List<String> history) {
        try {

            // The list is handed to the keyword fragment's showHotWords, which also switches that
            // fragment from loading to content, and then the keyword page is shown.
            if(searchFragment == null){
                return ;
            }
            searchFragment.showHotWords(history);
            showSearchPage();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showHotWords(List<String> history) {

        // This list fills the keyword fragment's history block; an empty list hides that block.
        if(searchFragment!=null){
            searchFragment.showHistory( history);
        }
    }

    /**
     * 搜索功能
     * @param searchWord 搜索词
     */
    public void doSearch(String searchWord){
       try{
           // Blank words stop here with a toast, leaving the result page and stored history
           // untouched.
           if(TextUtils.isEmpty(searchWord)){
               ToastUtil.showToast(mActivity,"搜索词不能为空");
               return ;
           }
           //输入框set搜索词
           etSearchWord.setText(searchWord);
           //光标移动到文字最后
           etSearchWord.setSelection(searchWord.length());

           //更新搜索历史
           SearchHistoryHelper.getDefault().setSearchHistoryWord(searchWord);
           //隐藏输入键盘
           hideKeyboard();
           // The result frame is shown before the request starts; the result fragment keeps the
           // word for its later page requests.
           showResultPage();
           resultFragment.search(searchWord);
       }catch (Exception e){
           e.printStackTrace();
       }


    }
    @OnClick(R.id.common_main_toolbar_tv_left)
    public void onClickBack(){
        //如果结果页显示 那么onclick_back等于switch到搜索页
        if(resultFrameLayout == null){
            return;
        }
        // While results are visible, the toolbar back button returns to the keyword page and
        // closes the keyboard; only from the keyword page does it finish the activity.
        if(resultFrameLayout.getVisibility() == View.VISIBLE){
            showSearchPage();
            hideKeyboard();
            return;
        }
        finish();
    }
    @OnClick(R.id.search_iv_delete)
    public void onClickDelete(){
        // Clearing the text hides the delete icon through the text watcher, and the keyword page
        // is shown again.
        etSearchWord.setText("");
        showSearchPage();
    }
    @OnClick(R.id.search_tv_search)
    public void onClickSearch(){//用户点击搜索：1.搜索输入关键词 2.搜索默认关键词
        if(etSearchWord == null){
            return ;
        }
        String inputString =etSearchWord.getText().toString();
        String hintString =etSearchWord.getHint().toString();

        //如果搜索词为空，搜索框set为默认词
        if(inputString.isEmpty()&&!hintString.isEmpty()){
            setSearchInfo(hintString,"搜索默认关键词");
            doSearch(hintString);
            etSearchWord.setText(hintString);
        }else{
            setSearchInfo(inputString,"搜索输入关键词");
            doSearch(inputString);
        }
    }
    @Override
    public void onBackPressed() {
        if(resultFrameLayout == null){
            return;
        }
        // System back mirrors onClickBack: from the result page it returns to the keyword page,
        // otherwise default back handling runs.
        if(resultFrameLayout.getVisibility() == View.VISIBLE){
            showSearchPage();
            return;
        }
        super.onBackPressed();

    }



    private void showKeyboard(EditText mEtSearchContent) {
        try {
            // The box must be focusable and focused before showSoftInput, or the keyboard request
            // has no target view.
            mEtSearchContent.setFocusable(true);
            mEtSearchContent.setFocusableInTouchMode(true);
            mEtSearchContent.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) mEtSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEtSearchContent, 0);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Uses the window token of whichever view has focus; if none does, the resulting
                // exception is caught and logged.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录当前搜索词 和 搜索来源
     * @param searchWord 搜索词
     * @param searchSource 搜索来源
     */
    public void setSearchInfo(String searchWord,String searchSource){
        // Both fields are read by StorySearchResultFragment.showResults to report the outcome of
        // the first result page.
        this.searchSource = searchSource;
        this.searchWord = searchWord;
    }



}

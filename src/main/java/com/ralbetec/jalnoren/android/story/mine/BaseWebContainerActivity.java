/*
 * Forwards activity results to the hosted content fragment and takes over the first press of the
 * back key. The activity finishes when no WebViewFragment is hosted, or when that fragment's page
 * reports that it cannot go back.
 */
package com.ralbetec.jalnoren.android.story.mine;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.webview.WebPage;

import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;

/**
 * 该基类主要用于承载其他包的WebViewFragment对象, 并拦截返回键,
 * 在webview无法回退时关闭页面
 */

public abstract class BaseWebContainerActivity<P extends IPresenter<V>, V extends BaseView>
        extends BaseActivity<P, V> {

    /** 承载web内容的Fragment对象 */
    protected Fragment contentFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The activity's own handling runs first, then the result goes to contentFragment if one
        // was set.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != contentFragment) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // A null page, or one that can still go back, leaves the activity open, and this method
        // does not navigate the page itself.
        if (null != contentFragment && contentFragment instanceof WebViewFragment) {
            WebPage listener = ((WebViewFragment)contentFragment).getWindow();
            if(null!=listener){
                if(!listener.canGoBack()){
                    //如果无法回退, 就关闭页面
                    this.finish();
                }
            }
        } else {
            this.finish();
        }
    }
}

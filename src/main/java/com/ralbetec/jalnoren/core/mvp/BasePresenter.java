package com.ralbetec.jalnoren.core.mvp;

/**
 * <p>
 * 描述：Presenter层基类
 * <p>
 */
public class BasePresenter<V extends BaseView> extends com.ralbetec.android.mvp.BasePresenter<V> {

}

/*
 * Presenter contract for this package, bound to a BaseView subtype.
 */
package com.ralbetec.jalnoren.core.mvp;

public interface IPresenter<V extends BaseView>  extends com.ralbetec.android.mvp.ifs.IPresenter<V>{
}

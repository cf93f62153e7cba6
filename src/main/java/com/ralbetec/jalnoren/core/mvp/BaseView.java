package com.ralbetec.jalnoren.core.mvp;

import com.ralbetec.android.mvp.ifs.IBaseView;

/**
 * <p>
 * 描述：View层
 * <p>
 */
public interface BaseView extends IBaseView {}

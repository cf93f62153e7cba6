package com.ralbetec.jalnoren.core.mvp;

/**
 * <p>
 * 描述：Model层基类
 * <p>
 */
public class BaseModel extends com.ralbetec.android.mvp.BaseModel {
}

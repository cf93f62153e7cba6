package com.ralbetec.jalnoren.core.mvp;

/**
 * <p>
 * 描述：获取数据接口
 * <p>
 */
public interface IFetchData extends com.ralbetec.android.mvp.ifs.IFetchData{

}

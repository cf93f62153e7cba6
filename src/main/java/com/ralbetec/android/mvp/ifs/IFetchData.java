package com.ralbetec.android.mvp.ifs;

/**
 * A page that loads its data on demand; the error page's retry calls it again.
 */
public interface IFetchData {
    void loadData();
}

/*
 * Click handler that receives a button's index and its ButtonListBean and returns a boolean
 * result.
 */
package com.ralbetec.android.businessconfig.interfaces;

import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;

public interface ITableScreenClickListener {
    boolean onClick(int index, TableScreenConfigBean.ButtonListBean url);

}

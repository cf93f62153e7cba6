/*
 * Contract for a controller of a dialog built from a TableScreenConfigBean. Its methods cover a
 * show check, preloading, a click listener, showing through a FragmentManager, acting on a clicked
 * button, and a don't-remind setting.
 */
package com.ralbetec.android.businessconfig.interfaces;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;

public interface ITableScreenController {
    /**
     * 显示限制
     *
     * @return 是否可以弹出
     */
    boolean isShowAble();

    void preload();

    /**
     * 点击事件的处理
     *
     * @param clickListener 点击事件的处理
     */
    void setClickListener(ITableScreenClickListener clickListener);

    void showTableScreenDialog(FragmentManager fragmentManager);

    /**
     * Receives the shown DialogFragment along with the clicked button, so an implementation can
     * act on that dialog.
     */
    void doAction(DialogFragment dialogFragment, TableScreenConfigBean.ButtonListBean buttonBean);

    /**
     * 不再提醒
     */
    void noRemindNextTime();

    TableScreenConfigBean getTableScreenConfigBean();
}

/*
 * View callbacks for toggling a loading state and receiving the list of baby records.
 */
package account.view;

import com.ralbetec.android.account.base.bean.BabyInfo;

import app.view.base.BaseView2;

import java.util.List;

/**
 * 宝宝信息回调
 */
public interface BabyView extends BaseView2 {

    void showLoading();

    void hideLoading();

    void showBabyList(List<BabyInfo> babyInfoList);

}

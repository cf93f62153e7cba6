/*
 * Handles clicks on the distance-reminder dialog's buttons. The dialog is closed, an analytics
 * event is logged, and the button's action code picks what follows: opening the distance settings
 * route, or on cancel with "don't remind" checked, saving a stored count.
 */
package app.tablescreen;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;
import com.ralbetec.jalnoren.base.dialog.screen.DistanceDialogFragment;
import com.ralbetec.jalnoren.story.base.R;

import com.ralbetec.android.base.AppContextHolder;
import common.KeyValueStore;
import com.alibaba.android.arouter.launcher.ARouter;

/** 距离提醒对话框按钮处理。 */
public class DistanceDialogHelper {

    /**
     * 距离提醒对话框按钮点击处理
     */
    public static void handleDistanceButton(DistanceDialogFragment dialog,
                                            TableScreenConfigBean.ButtonListBean buttonBean) {
        // A null button, or a dialog no longer attached to an activity, returns without dismissing
        // anything.
        if (buttonBean == null) {
            return;
        }
        if (dialog.getActivity() == null) {
            return;
        }
        dialog.dismissAllowingStateLoss();
        String title = AppContextHolder.getContext().getString(R.string.modulebase_analyse_table_screen);
        // The action code must be non-null, since a switch on a null String throws. Unknown codes
        // only close the dialog.
        switch (buttonBean.getActionCode()) {
            case "DistanceSetting":
                //设置距离
                UmengAssistHelper.eventPot(title, "offline_table_click", "去开启");
                ARouter.getInstance().build("/videoplay/distance")
                        .navigation();
                break;
            case "CloseDialog":
                //取消
                UmengAssistHelper.eventPot(title, "offline_table_click", "取消");
                if (dialog.isNoRemindChecked()) {
                    saveDistanceDialogShowTimes();
                }
                break;
            default:
                break;
        }
    }

    public static void saveDistanceDialogShowTimes() {
        // Writes the fixed value 3 rather than adding to any earlier count.
        KeyValueStore.getInstance().putInt("sp_key_distance_dialog_show_times_offline", 3);
    }
}

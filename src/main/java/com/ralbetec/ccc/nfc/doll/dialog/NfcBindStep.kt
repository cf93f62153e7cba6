/*
 * Runs the NFC doll-binding dialog through its screens: scanning for a tag, opening NFC settings,
 * loading role info, and a retry screen after a failed load. A scanned tag is always stored on the
 * dialog. It is acted on only when the dialog is showing, is on step type 2 and is not already
 * processing. A role found in DollRoleCache goes straight to the dialog's bindingListener;
 * otherwise the dialog advances its step. The loading screen fetches the role through
 * DollRoleModel and holds the result until at least three seconds after the request.
 */
package com.ralbetec.ccc.nfc.doll.dialog

import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.android.util.StringUtils
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.NfcTagInfo
import com.ralbetec.ccc.nfc.R
import com.ralbetec.ccc.nfc.dialog.BindDialogPresenter
import com.ralbetec.ccc.nfc.dialog.NfcBindDialog
import com.ralbetec.ccc.nfc.doll.DollRoleCache
import com.ralbetec.ccc.nfc.doll.DollRoleModel
import com.ralbetec.ccc.nfc.logNfc
import app.protocol.BusinessProtocolProvider as AppHost
import io.reactivex.disposables.Disposable
import app.utils.PlatformHelper

/**
 * 步骤实现类
 */
class NfcBindStep : BindDialogPresenter {

  // 倒计时起始值，显示时减 1
  private val countdown: Int = 20

  /**
   * Scanning screen: the load-state text is hidden, the scanning PAG animation starts, and the
   * title shows countdown - 1, which is 19 with a countdown of 20.
   */
  override fun renderStep(dialog: NfcBindDialog) {
    val context = dialog.context

    logNfc("显示步骤：扫描NFC")

    dialog.svgaDescView.visibility = View.VISIBLE
    dialog.loadStateView.visibility = View.GONE

    val pagView = dialog.pagAnimView
    pagView.setAutoResumeEnable(true)

    // The PAG path is set at once only when the view already has a settled layout. Otherwise a
    // layout listener sets it after the next layout pass and then removes itself, so it fires only
    // once.
    if (ViewCompat.isLaidOut(pagView) && !pagView.isLayoutRequested) {
      pagView.setPath(NfcBindDialog.scanningPagName)
    } else {
      pagView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int, top: Int, right: Int, bottom: Int,
          oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
          view.removeOnLayoutChangeListener(this)
          pagView.setPath(NfcBindDialog.scanningPagName)
        }
      })
    }

    dialog.stepNameView.text = context.getString(R.string.nfc_dialog_bind_doll_scanning_countdown, countdown - 1)

    val platformName = PlatformHelper.getPlatformName(dialog.context)
    // The description text is filled with the platform name reported for this context.
    dialog.stepDescView.text = context.getString(R.string.nfc_dialog_bind_doll_scan_desc, platformName)
    dialog.stepDescView.visibility = View.VISIBLE
  }

  override fun onNfcData(dialog: NfcBindDialog, data: NfcTagInfo) {
    // The tag is stored before any check, so a tag read while the dialog is on another step is
    // still available to fetchDollInfo later.
    dialog.currentNfcInfo = data
    // 弹窗显示状态
    if (dialog.isShowing().not() || dialog.isDismissing()) {
      logNfc("弹窗不显示或者正在关闭中")
      return
    }
    //收到GoGo卡数据，但不是步骤2就先保存数据
    if (dialog.step.stepType != 2) {
      logNfc("当前不处于扫描nfc步骤，不处理")
      return
    }

    logNfc("收到公仔扫描信息:$data")

    //正在绑定处理中，不重复触发
    if (dialog.processing) {
      logNfc("正在处理绑定...")
      return
    }

    // In GoGo-card bind mode a doll tag is refused: the user is told it is not a DIY GoGo card and
    // the dialog closes.
    if (dialog.goGocardBind) {
      if (dialog.currentNfcInfo == null) return
      AppHost.toast("这不是DIY GoGo卡，无法绑定", true)
      dialog.dismiss()
      return
    }

    // processing is set before anything else runs, so a second scan arriving meanwhile is dropped
    // by the check above. fromScanDialog is set here because it is passed on to the
    // bindingListener.
    dialog.processing = true
    dialog.fromScanDialog = true
    dialog.step.release()

    // 能直接取到角色信息则回调结果，否则刷新步骤
    val dollRoleInfo = DollRoleCache.bindDollRole(data.uid, data.ipID, data.roleID)
    dollRoleInfo?.let {
      dialog.bindingListener?.onResult(true, it, dialog.fromScanDialog)
    } ?: run {
      dialog.updateStep()
    }
  }

  /**
   * Failure screen: shows the fetch-failed title, hides the description and shows loadStateView
   * with a retry label. The failure image is loaded into the animation view once that view is laid
   * out.
   */
  override fun onSubscribed(dialog: NfcBindDialog, disposable: Disposable?) {
    dialog.stepNameView.text = dialog.context.getString(R.string.nfc_dialog_bind_doll_step_fetch_info_failed)
    dialog.stepDescView.visibility = View.GONE
    dialog.loadStateView.visibility = View.VISIBLE
    dialog.pagAnimView.apply {
      if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
        dialog.pagAnimView.loadImageResource(R.drawable.nfc_bind_fail)
      } else {
        this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            view: View,
            left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
          ) {
            view.removeOnLayoutChangeListener(this)
            dialog.pagAnimView.loadImageResource(R.drawable.nfc_bind_fail)
          }
        })
      }
    }

    dialog.loadStateView.text = dialog.context.getString(R.string.ui_3c_click_retry)
  }

  /**
   * 显示打开NFC设置步骤
   */
  override fun showOpenSettingsStep(dialog: NfcBindDialog) {
    logNfc("显示步骤：打开NFC设置")

    dialog.stepNameView.text = dialog.context.getString(R.string.nfc_dialog_bind_doll_step_open_setting)
    dialog.stepDescView.visibility = View.GONE

    dialog.svgaDescView.visibility = View.GONE
    dialog.loadStateView.visibility = View.GONE

    val pagView = dialog.pagAnimView
    pagView.setAutoResumeEnable(true)

    // Uses the same wait-for-layout rule as the scanning animation, here with the open-settings
    // animation.
    if (ViewCompat.isLaidOut(pagView) && !pagView.isLayoutRequested) {
      pagView.setPath("nfc_bind_open_settings.pag")
    } else {
      pagView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View,
          left: Int, top: Int, right: Int, bottom: Int,
          oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
          view.removeOnLayoutChangeListener(this)
          pagView.setPath("nfc_bind_open_settings.pag")
        }
      })
    }
  }

  /**
   * 正在获取公仔信息
   */
  override fun onUnsubscribed(dialog: NfcBindDialog, disposable: Disposable?) {
    // Switches to the loading screen, with countdown - 1 (19) in the title, and then starts the
    // role fetch whose result decides the next screen.
    dialog.svgaDescView.visibility = View.GONE
    dialog.stepDescView.visibility = View.GONE
    dialog.loadStateView.visibility = View.VISIBLE
    val pagView = dialog.pagAnimView
    pagView.setPath("selsaria_pag_page_loading.pag")
    dialog.stepNameView.text = StringUtils.getString(R.string.nfc_dialog_bind_doll_fetching_countdown, countdown - 1)
    dialog.loadStateView.text = dialog.context.getString(R.string.ui_3c_common_loading_2)

    fetchDollInfo(dialog, disposable)
  }

  /**
   * fetchDollInfo casts the dialog's nfcViewModel back to DollRoleModel; if that cast fails, no
   * fetch is made.
   */
  override fun createNfcViewModel(lifecycleOwner: LifecycleOwner): DollRoleModel {
    return DollRoleModel(lifecycleOwner)
  }

  /**
   * 拉取公仔角色信息
   */
  private fun fetchDollInfo(dialog: NfcBindDialog, disposable: Disposable?) {

    // With no scanned tag there is nothing to fetch, so the dialog closes and NfcManager is marked
    // not busy.
    val nfcInfo = dialog.currentNfcInfo
    if (nfcInfo == null) {
      dialog.dismiss()
      NfcManager.instance.setBusy(false)
      return
    }
    val startTime = System.currentTimeMillis()
    (dialog.nfcViewModel as? DollRoleModel)?.fetchDollRole(
      nfcInfo.uid,
      nfcInfo.ipID,
      nfcInfo.roleID
    ) { errorCode, dollRoleInfo ->
      // 从开始拉取算起至少等待 3 秒再处理结果
      val delay = (3000 - (System.currentTimeMillis() - startTime)).coerceAtLeast(0L)
      // Example: a reply after 1200 ms waits another 1800 ms, while one after 4000 ms gets a delay
      // of 0 and runs at once. The disposable is disposed when the block runs, before the dialog
      // checks.
      dialog.mHandler.postDelayed({
        disposable?.dispose()
        if (dialog.context == null) return@postDelayed
        if (dialog.isShowing().not()) return@postDelayed
        // Any non-empty code other than "0" counts as failure: the dialog closes, busy is cleared
        // and a toast is shown. A null or empty code falls through to the role check below.
        if ("0" != errorCode && TextUtils.isEmpty(errorCode).not()) {
          dialog.dismiss()
          NfcManager.instance.setBusy(false)
          AppHost.toast(dialog.context.getString(R.string.nfc_dialog_get_info_failed), true)
          return@postDelayed
        }
        // A success code with no role info advances the dialog's step. A role is handed to the
        // bindingListener together with fromScanDialog.
        if (dollRoleInfo == null) {
          dialog.updateStep()
        } else {
          dialog.bindingListener?.onResult(true, dollRoleInfo, dialog.fromScanDialog)
        }
      }, delay)
    }
  }
}

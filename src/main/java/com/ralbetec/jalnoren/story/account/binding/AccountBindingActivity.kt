/*
 * Shows and edits the signed-in account: a header with avatar and nickname (hidden in global mode)
 * above a list of setting rows built from the userBean field, the bindingText field and
 * AccountHelper's current state. The presenter loads the account and third-party bindings and
 * reports back through updateUserInfo and updateThirdXBindInfo, while EventBus events rebuild the
 * list or close the screen. A new avatar goes through a runtime permission request, then TakePhoto
 * picks or captures, crops and compresses an image into one cache file, and after a 500 ms delay
 * the presenter uploads it. Two lateinit views are assigned only when their lazy popup is first
 * built, so each popup must be touched before its view.
 */
package com.ralbetec.jalnoren.story.account.binding

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.keys.StatusBarUtils
import app.keys.StorageUtils
import app.util.bindAutoSwitch
import app.util.maskRange
import app.util.setCompoundDrawableAt
import app.util.showSoftKeyboard
import app.rx.scheduler.RxSchedulers
import app.compat.PermissionPageManager
import app.toast.ClickThrottle

import dialog.ConfirmListener
import logging.Logger2
import callback.PermissionCallback
import callback.PermissionRequest as PermissionResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.permissions.purposeui.floatbar.FloatTipBar
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem
import com.ralbetec.jalnoren.android.story.setting.provider.SettingFormAdapter
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.CommonPopupWindow as SlotPopupWindow
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.widgets.CommonPopupWindow
import com.ralbetec.jalnoren.story.account.widgets.UserAvatarPreview
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.base.widget.textview.TextWidgetType

import permission.PermissionRequesterImpl
import dialog.DialogCallbacks
import navigation.AccountHelper
import events.BabyInfoEvent
import events.LoginEvent
import events.UserInfoUpdateEvent
import events.isBabyInfoComplete
import events.isNickNameApproved
import player.events.LoginState
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.File
import java.util.concurrent.TimeUnit

import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.compress.CompressConfig
import org.devio.takephoto.model.CropOptions
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.LubanOptions
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.greenrobot.eventbus.ThreadMode

class AccountBindingActivity :
    BaseActivity<AccountBindingContract.Presenter, AccountBindingContract.View>(),
    AccountBindingContract.View, View.OnClickListener, TakePhoto.TakeResultListener,
    InvokeListener {
    
    /**
     * Read once per activity instance; it decides whether the header is hidden and which set of
     * setting rows refreshSettingItems builds.
     */
    val isGlobal by lazy { ServiceConfig.isGlobalMode() }

    /**
     * Stays null until updateUserInfo or a UserInfoUpdateEvent stores a bean, and refreshUserInfo
     * and refreshSettingItems do nothing while it is null.
     */
    private var userBean: UserBean? = null
    /**
     * Kept only when invoke() gets a WAIT result, so onRequestPermissionsResult can pass the
     * pending TakePhoto call back to PermissionManager.
     */
    private var invokeParam: InvokeParam? = null
    /**
     * Set by showReleaseDialog and cleared only by the release popup's dismiss listener, so a
     * second show request is ignored while the popup is open.
     */
    private var releaseDialogShowing = false
    /**
     * Assigned inside the releaseDialog lazy block, so it can only be used after releaseDialog has
     * been accessed once.
     */
    private lateinit var releaseConfirmDlgTvContent: TextView
    private lateinit var mSettingInfoAdapter: SettingFormAdapter
    /**
     * Text of the WeChat row: "绑定" after resetBindingText, "解除绑定" for setBindingText with an empty
     * string, and "已绑定ID：" plus the id otherwise.
     */
    private var bindingText = ""
    /**
     * TakePhotoInvocationHandler wraps TakePhotoImpl so that calls needing permissions are first
     * checked through this activity's invoke().
     */
    private val takePhoto: TakePhoto by lazy {
        TakePhotoInvocationHandler.of(this)
            .bind(TakePhotoImpl(this, this)) as TakePhoto
    }
    
    /**
     * Luban compression capped at 200 by 200 with a size limit of 10240, turned on just before
     * each gallery or camera pick.
     */
    private val compressConfig: CompressConfig by lazy {
        CompressConfig.ofLuban(
            LubanOptions.Builder()
                .setMaxHeight(200)
                .setMaxWidth(200)
                .setMaxSize(10240)
                .create()
        )
    }
    private val tempImagePath by lazy { StorageUtils.getCacheDirPath() }
    /**
     * Every pick reuses this one file URI in the cache directory. mkdir creates only the last
     * missing folder, not a whole missing path.
     */
    private val tempImageUri: Uri by lazy {
        val tempPhotoFile = File(tempImagePath, "/avatar.jpg")
        if (!tempPhotoFile.parentFile.exists()) tempPhotoFile.parentFile.mkdir()
        Uri.fromFile(tempPhotoFile)
    }
    /**
     * Square 1:1 crop with a 200 by 200 output, done by TakePhoto's own crop screen.
     */
    private val cropOptions: CropOptions by lazy {
        CropOptions.Builder()
            .setAspectX(1)
            .setAspectY(1)
            .setOutputX(200)
            .setOutputY(200)
            .setWithOwnCrop(true)
            .create()
    }

    /**
     * Assigned when nickNameDialog is first built, so onClickNickName reaches nickNameDialog
     * before it touches this field.
     */
    private lateinit var etNickName: EditText

    /**
     * Built on first use. It wires a clear button that is hidden while the field is empty, and a
     * save action that checks the typed name before asking the presenter to change it.
     */
    private val nickNameDialog: CommonPopupWindow by lazy {
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.account_view_manage_baby_info_edit_nick_name, null)
        etNickName = layout.findViewById(R.id.manage_baby_info_et_nickName)
        etNickName.bindAutoSwitch(this)
        layout.findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            etNickName.setText("")
        }
        etNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    layout.findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
                } else {
                    layout.findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
                }
            }
        })

        return@lazy CommonPopupWindow(
            this,
            "修改昵称",
            "保存"
        ) {
            val nickName = etNickName.text.toString()
            // Saving a name equal to the title's current text does nothing, so the presenter is
            // not called.
            if (nickName == findViewById<CommonTextView>(R.id.tv_user_info_title).text) {
                return@CommonPopupWindow
            }
            // A length under 2 only shows a toast. For example, "a" is rejected and "ab" is sent
            // to presenter.changeNickName. No upper limit is checked here.
            if (nickName.isEmpty() || nickName.length < 2) {
                ToastUtils.showToast(this, "请输入2-20个以内的字符")
            } else {
                presenter.changeNickName(nickName)
            }
        }.apply {
            setContentView(layout)
            isFocusable = true
            isTouchable = true
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    /**
     * Built on first show. Its slot view carries the close and confirm buttons, the popup's own
     * close control is hidden, and outside touches do not dismiss it.
     */
    private val releaseDialog: SlotPopupWindow by lazy {
        SlotPopupWindow(mContext, "", "").apply {
            val content: View =
                LayoutInflater.from(this@AccountBindingActivity.mContext)
                    .inflate(R.layout.account_release_account_dialog_view, null)
            releaseConfirmDlgTvContent =
                content.findViewById(R.id.account_rad_tv_content)
            val btnClose = content.findViewById<Button>(R.id.account_rad_btn_close)
            btnClose?.setOnClickListener {
                this.dismiss()
            }
            val btnConfirm = content.findViewById<Button>(R.id.account_rad_btn_confirm)
            btnConfirm?.setOnClickListener {
                // Confirm leaves the popup open when there is no network and dismisses it once the
                // deletion flow has been opened.
                this@AccountBindingActivity.onReleaseConfirmClick(this)
            }
            setGuidelineTopPercent(0.25f)

            setSlotView(content)
            setOutsideTouchable(false)
            setCloseListener {
            }.visibility = View.GONE
            setContainerListener {
            }
            // This is the only place the showing flag is reset, so every way of dismissing lets
            // the popup be shown again.
            setOnDismissListener {
                this@AccountBindingActivity.releaseDialogShowing = false
            }
        }
    }

    /**
     * The order matters: onAvatarDialogClick maps index 0 to the gallery and index 1 to the
     * camera.
     */
    private val photoChoiceItems: Array<String> by lazy {
        arrayOf("相册", "拍照")
    }

    override fun initPresenter(): AccountBindingPresenter {
        return AccountBindingPresenter()
    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun getLayoutId() = R.layout.account_activity_binding

    override fun isUseToolbar() = false

    /**
     * Sets light status bar icons and the status bar color before the layout is inflated. Any
     * exception is printed and the screen still opens.
     */
    override fun beforeSetContentView() {
        super.beforeSetContentView()
        try {
            //浅色状态栏（深色图标）
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            //指定状态栏颜色
            StatusBarUtils.setStatusBarColor(
                this, StatusBarUtils.getStatusBarColor(this)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters here. TakePhoto restores its saved state first, the EventBus registration is
     * undone in onDestroy, and initRvForms must run before refreshSettingItems because it creates
     * the lateinit adapter.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        takePhoto.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        initToolbar()
        // In global mode the header group is hidden and no avatar or nickname click listeners are
        // set.
        if (isGlobal) {
            hideUserInfoGroup()
        } else {
            findViewById<UserAvatarPreview>(R.id.user_avatar_preview).setOnClickListener(this)
            findViewById<CommonTextView>(R.id.tv_user_info_title).run {
                setOnClickListener(this@AccountBindingActivity)
                // This device model gets the default bold typeface instead of the medium custom
                // text widget style.
                if (Build.MODEL.contains("MI MAX 2")) {
                    typeface = Typeface.DEFAULT_BOLD
                } else {
                    this.setupCustomTextWidget(TextWidgetType.WIDGET_MEDIUM)
                }
            }
            findViewById<ImageFilterView>(R.id.tv_user_info_title_edit).setOnClickListener(this)
        }
        initRvForms()
        // With false, the phone row would show no phone or app id. The call returns at once while
        // the userBean field is still null.
        refreshSettingItems(false)
        if (!isGlobal) {
            // This local shadows the userBean field, so the title is filled here without setting
            // the field.
            val userBean = AccountHelper.AccountState.getUserBean()
            findViewById<CommonTextView>(R.id.tv_user_info_title).text =
                userBean.nickName.ifEmpty {
                    "未设置"
                }
        }
    }

    /**
     * TakePhoto calls this before methods that need permissions. A WAIT result means a system
     * request is in flight, so the parameter is kept for onRequestPermissionsResult.
     */
    override fun invoke(invokeParam: InvokeParam): PermissionManager.TPermissionType {
        val type =
            PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    /**
     * With no network it shows an info toast and skips the presenter load entirely.
     */
    override fun loadData() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showInfo(mContext, R.string.common_no_net)
            return
        }
        presenter.loadAccountInfo()
    }

    /**
     * Forwards gallery, camera and crop results to TakePhoto, which then calls takeSuccess,
     * takeFail or takeCancel. Exceptions thrown by TakePhoto are printed, not rethrown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            takePhoto.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the avatar and the two nickname views are handled. Exceptions from the nickname popup
     * are caught and printed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user_avatar_preview -> {
                onClickAvatar(v)
            }
            R.id.tv_user_info_title,
            R.id.tv_user_info_title_edit -> {
                try {
                    onClickNickName(v)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Stops if user info changes are disabled in config or there is no network, and otherwise
     * offers the gallery or camera choice.
     */
    fun onClickAvatar(view: View) {
        if (checkCanChangeUserInfo()) return
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showError(mContext, R.string.common_no_net)
            return
        }
        AlertDialog
            .Builder(this).setTitle("")
            .setItems(photoChoiceItems, this::onAvatarDialogClick)
            .create()
            .show()
    }

    /**
     * A parent-identity confirmation comes first, and only its confirm callback opens the release
     * popup. Dismissing or cancelling it does nothing.
     */
    fun onClickToReleaseAccount(view: View) {
        DialogCallbacks.show(
            mContext,
            true,
            "请确认家长身份哦",
            "",
            object : DialogCallbacks.DialogCallback {
                override fun onConfirm(isFemale: Boolean) {
                    this@AccountBindingActivity.showReleaseDialog(view)
                }

                override fun onDismiss() {
                }

                override fun cancel() {
                }

            })
    }

    /**
     * releaseDialog is shown before the text is set, because showing it is what first builds it
     * and assigns releaseConfirmDlgTvContent.
     */
    private fun showReleaseDialog(view: View) {
        if (releaseDialogShowing) return
        releaseDialogShowing = true
        releaseDialog.showAtLocation(view, Gravity.CENTER, 0, 0)
        releaseConfirmDlgTvContent.setText(R.string.account_release_account_tips)
    }

    private fun onReleaseConfirmClick(popupWindow: SlotPopupWindow) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showError(this, R.string.common_no_net)
            return
        }
        // The email comes from AccountHelper's current bean, not from the userBean field.
        val email = AccountHelper.AccountState.getUserBean().email
        AccountHelper.openAccountDeletion(email)
        //退出弹窗
        popupWindow.dismiss()
    }

    /**
     * Same config and network checks as the avatar click, and it also stops if the activity is
     * finishing or destroyed. userBean must already be set here.
     */
    fun onClickNickName(view: View) {
        if (checkCanChangeUserInfo()) return
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showError(mContext, R.string.common_no_net)
            return
        }
        if (isFinishing || isDestroyed) return
        // Showing the popup first builds it if needed, which assigns etNickName before the lines
        // below use it.
        nickNameDialog.showAtLocation(view, Gravity.CENTER, 0, 0)
        val nickName: String = userBean!!.nickName
        // The field is filled with at most 20 characters and the cursor is placed at the end. For
        // example, a 25-character name shows its first 20 characters with the cursor at 20.
        if (nickName.length > 20) {
            etNickName.setText(userBean!!.nickName.subSequence(0, 20))
            etNickName.setSelection(20)
        } else {
            etNickName.setText(userBean!!.nickName)
            etNickName.setSelection(userBean!!.nickName.length)
        }
        showSoftKeyboard(etNickName)
    }

    /**
     * Undoes the registration made in initWidget, so events stop reaching a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reloads the bean from AccountHelper. A nonzero account id asks the presenter for third-party
     * bindings. An id of 0 marks provider "3" as bound, using the nickname as its id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(updateEvent: UserInfoUpdateEvent) {
        val ub = AccountHelper.AccountState.getUserBean()
        userBean = ub
        if (null != ub) {
            val userId = ub.accountID
            if (userId != 0L) {
                presenter.loadThirdPartyBinding()
            } else {
                // This sets "解除绑定". The map call below resets the text and then sets "已绑定ID：" plus
                // the nickname, or "解除绑定" again if the nickname is empty.
                updateThirdXBindInfo("3", true)
                val mapInfo = HashMap<String, String>()
                mapInfo["3"] = ub.nickName
                updateThirdXBindInfo(mapInfo)
            }
        }
        // Runs even when the bean is null, in which case refreshUserInfo returns at once.
        refreshUserInfo()
    }

    /**
     * Presenter callback. It stores the bean so that later list rebuilds are no longer skipped.
     */
    override fun updateUserInfo(userBean: UserBean) {
        this.userBean = userBean
        refreshUserInfo()
    }

    /**
     * Starts from "绑定", and each key whose integer value is 1, 2, 3, 5, 7 or 11 overwrites the
     * text, so the last match in iteration order wins. For example, {"4":"x","3":"abc"} gives
     * "已绑定ID：abc". A non-numeric key throws NumberFormatException.
     */
    override fun updateThirdXBindInfo(infos: Map<String, String>) {
        resetBindingText()
        for ((k, v) in infos) {
            val third = arrayOf(1, 2, 3, 5, 7, 11)
            if (third.contains(k.toInt())) {
                setBindingText(v)
            }
        }
    }

    /**
     * The provider argument is not read. Only within30Days chooses between the bound and unbound
     * text.
     */
    fun updateThirdXBindInfo(provider: String, within30Days: Boolean) {
        if (within30Days) {
            setBindingText()
        } else {
            resetBindingText()
        }
    }

    /**
     * Closes the screen only for login events whose showToast flag is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        if (!event.showToast) {
            finish()
        }
    }

    /**
     * On a logged-out state it clears the local account through AccountHelper and closes the
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginState) {
        Logger2.info("AccountBindingActivity.onEventMainThread>>>")
        //退出用户
        if (!event.isLogin) {
            AccountHelper.AccountState.logoutAccount()
            finish()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BabyInfoEvent) {
        refreshSettingItems()
    }


    /**
     * Lets TakePhoto's PermissionManager read the grant results and resume or drop the call that
     * invoke() stored as invokeParam.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val typeTaken = PermissionManager.onRequestPermissionsResult(
            requestCode, permissions, grantResults
        )
        PermissionManager.handlePermissionsResult(this, typeTaken, invokeParam, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // TakePhoto writes its state into the bundle before the superclass saves, and initWidget
        // reads it back through takePhoto.onCreate.
        takePhoto.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun takeCancel() {
        Logger2.debug("TakePhoto", "takeCancel")
    }

    override fun takeFail(result: TResult?, msg: String?) {
        Logger2.debug("TakePhoto", "takeFail: $result, $msg")
    }

    /**
     * Uploads the compressed path after a 500 ms timer, with the presenter called on the main
     * thread. A null result is ignored.
     */
    override fun takeSuccess(result: TResult?) {
        if (null != result) {
            Logger2.debug("result.image.originalPath", result.image.originalPath + "")
            Logger2.debug("result.image.compressPath", result.image.compressPath + "")
            //上传图片
            io.reactivex.Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenter.uploadAvatar(result.image.compressPath)
                }
        }
    }

    /**
     * Used only to choose between the camera and storage wording in the camera-denied dialog.
     */
    private fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Opens phone login in a mode that binds the given provider to the current user code.
     */
    fun toBindPhone(oAuthProvider: Int, userCode: String) {
        // 跳转手机登录绑定第三方
        val bundle = Bundle()
        bundle.putInt("oAuthProvider", oAuthProvider) // 绑定的oAuthProvider 类型
        bundle.putString("userCode", userCode) // 当前userCode
        bundle.putString("target", "bindingPhone")
        AccountHelper.openPhoneLogin(bundle)
    }

    private fun showWechatBound() {
        bindingText.startsWith("已绑定ID")
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showError(mContext, R.string.common_no_net)
        }
    }

    /**
     * An account with a nonzero id goes to the change-phone screen. An id of 0 goes to phone
     * binding with provider 3 and the current user code.
     */
    private fun bindAccountOrPhone() {
        val userBean1 = AccountHelper.AccountState.getUserBean()
        if (userBean1.accountID != 0L) {
            val bundle = Bundle()
            bundle.putString("from", "帐号绑定页")
            AccountHelper.openChangePhone(bundle)
        } else {
            //手机号码
            val userCode = userBean1.userCode
            toBindPhone(3, userCode)
        }
    }

    private fun hideUserInfoGroup() {
        findViewById<Group>(R.id.group_user_info_title).visibility = View.GONE
    }

    /**
     * Updates the title and, outside global mode, the review label, then rebuilds the list. It
     * does nothing while userBean is null.
     */
    private fun refreshUserInfo() {
        if (userBean == null) return
        findViewById<CommonTextView>(R.id.tv_user_info_title).text =
            userBean!!.nickName.ifEmpty {
                "未设置"
            }
        if (!isGlobal) {
            findViewById<CommonTextView>(R.id.tv_user_info_title_under_review).visibility =
                if (userBean!!.isNickNameApproved()) View.VISIBLE else View.INVISIBLE
        }
        refreshSettingItems()
    }

    /**
     * Replaces the whole adapter data on every call. Global mode gets email, separator and
     * change-password rows. Otherwise it builds baby info, separator, phone and WeChat rows, each
     * row tagged with an action string that handleSettingItem dispatches on.
     */
    private fun refreshSettingItems(isShowWechatPhone: Boolean = true) {
        if (userBean == null) return
        val settingInfos = ArrayList<SettingInfoItem>()
        if (isGlobal) {
            val userItem = SettingInfoItem()
            userItem.viewType = 9
            userItem.name = getString(R.string.account_email)
            userItem.groupPosition = 3
            userItem.selected = AccountHelper.AccountState.getUserBean().email
            settingInfos.add(userItem)

            val grayTitle = SettingInfoItem()
            grayTitle.viewType = 1
            settingInfos.add(grayTitle)

            val changePswItem = SettingInfoItem()
            changePswItem.viewType = 3
            changePswItem.name = getString(R.string.account_change_password)
            changePswItem.groupPosition = 3
            val changePswAction = Bundle()
            changePswAction.putString("action", ACTION_CHANGE_PSW)
            changePswItem.extras = changePswAction
            settingInfos.add(changePswItem)

        } else {
            //宝宝信息
            val babyInfoItem = SettingInfoItem()
            babyInfoItem.viewType = 3
            babyInfoItem.name = getString(R.string.account_baby_info)
            babyInfoItem.groupPosition = 3
            val babyAction = Bundle()
            babyAction.putString("action", ACTION_BABY_INFO)
            babyInfoItem.extras = babyAction
            val baby = AccountHelper.AccountState.getBabyInfo()
            // isBabyInfoComplete() is true while sex, birthday or nickname is missing, so an
            // incomplete profile shows the default nickname string and a complete one its own.
            babyInfoItem.selected = if (baby.isBabyInfoComplete())
                resources.getString(R.string.account_default_babynickname1)
            else
                baby.nickName
            settingInfos.add(babyInfoItem)

            val grayTitle = SettingInfoItem()
            grayTitle.viewType = 1
            settingInfos.add(grayTitle)
            //手机号
            val phoneItem = SettingInfoItem()
            phoneItem.viewType = 4
            phoneItem.name = getString(R.string.account_phone_number)
            phoneItem.groupPosition = 1

            // When true, the phone row shows either the bind prompt or the masked phone number
            // from AccountHelper's bean, plus the formatted app id when idApp is not blank. When
            // false, both are blank.
            if (isShowWechatPhone) {
                phoneItem.spaceInfo = if (userBean!!.phone.isNullOrEmpty())
                    "绑定"
                else
                    AccountHelper.AccountState.getUserBean().phone.maskRange(3, 4)

                userBean
                    ?.takeIf { !it.idApp.isNullOrBlank() }
                    ?.let { bean ->
                        phoneItem.path = String.format(
                            getString(R.string.account_user_info_app_id),
                            bean.idApp
                        )
                    } ?: run {
                    phoneItem.path = ""
                }
            } else {
                phoneItem.spaceInfo = ""
                phoneItem.path = ""
            }

            val bindPhoneAction = Bundle()
            bindPhoneAction.putString("action", ACTION_BIND_PHONE_OR_ACCOUNT)
            phoneItem.extras = bindPhoneAction
            settingInfos.add(phoneItem)

            //微信号
            val wechatItem = SettingInfoItem()
            wechatItem.viewType = 3
            wechatItem.name = getString(R.string.account_wechat_number)
            wechatItem.groupPosition = 2
            // Reads bindingText as it is at the time of the rebuild, which is why setBindingText
            // and resetBindingText call this method after changing it.
            wechatItem.selected = bindingText
            val bindWxAction = Bundle()
            bindWxAction.putString("action", ACTION_BIND_WECHAT)
            wechatItem.extras = bindWxAction
            settingInfos.add(wechatItem)
        }
        mSettingInfoAdapter.setNewData(settingInfos)
    }

    /**
     * Creates the adapter bound to the form list, and routes child clicks through the click
     * throttle to handleSettingItem.
     */
    private fun initRvForms() {
        val rvForm = findViewById<RecyclerView>(R.id.rv_form_list)
        mSettingInfoAdapter = SettingFormAdapter().apply {
            bindToRecyclerView(rvForm)
        }

        mSettingInfoAdapter.setOnItemChildClickListener { adapter, view, position ->
            onSettingItemChildClick(adapter, view, position)
        }
    }

    private fun onSettingItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickThrottle.isCalledTooQuickly()) return
        // The row is read back from the adapter by position. A null row or one without an action
        // matches no branch in handleSettingItem.
        handleSettingItem(mSettingInfoAdapter.getItem(position) as SettingInfoItem?, view)
    }

    /**
     * Returns true when changes are blocked, after showing a warning. A missing common config
     * counts as allowed, so the result is false.
     */
    private fun checkCanChangeUserInfo(): Boolean {
        val canChangeUserInfo =
            GlobalConfigDataHelper.getInstance().commonConfig
                ?.isCanChangeUserInfo() ?: true
        if (!canChangeUserInfo) {
            ToastUtils.showWarning(mContext, "该功能正在升级维护中，暂不支持修改。")
        }
        return !canChangeUserInfo
    }

    private fun onAvatarDialogClick(dialog: DialogInterface, which: Int) {
        when (which) {
            0 -> openGallery()

            1 -> openCamera()
        }
    }

    /**
     * Requests camera and both storage permissions with request code 1. Full grant starts capture
     * with crop into tempImageUri. A non-empty denied list shows a toast. Otherwise it shows the
     * tip bar and a dialog that offers the system permission settings.
     */
    private fun openCamera() {
        PermissionRequesterImpl.Builder(this)
            .setUseVersionPrefix(false)
            .setRequestCode(1)
            .setCallback(object : PermissionCallback {
                override fun onResult(isAllGranted: Boolean, result: PermissionResult) {
                    Logger2.log("AccountBindingActivity", "onResult isAllGranted: $isAllGranted")
                    if (isAllGranted) {
                        FloatTipBar.hideAnimated()
                        takePhoto.onEnableCompress(compressConfig, true)
                        takePhoto.onPickFromCaptureWithCrop(tempImageUri, cropOptions)
                    } else {
                        if (!result.deniedPermissions.isNullOrEmpty()) {
                            FloatTipBar.hideAnimated()
                            ToastUtils.showToast(mContext, "请授权后再拍照")
                        } else {
                            showCameraPermissionTip()
                            // The dialog names the camera when CAMERA is not granted and storage
                            // otherwise.
                            val text = "无" + (if (!hasPermission(Manifest.permission.CAMERA)) "相机" else "存储") + "权限".plus(
                                "，请前往权限设置中开启。"
                            )
                            StoryBaseDialog(this@AccountBindingActivity, "取消", "去开启", text,
                                object : ConfirmListener {
                                    override fun confirmClick() {
                                        PermissionPageManager(this@AccountBindingActivity.mContext).openPermissionSettings()
                                        FloatTipBar.hideAnimated()
                                    }

                                    override fun cancelClick() {
                                        FloatTipBar.hideAnimated()
                                    }
                                }, true, true, false, false, 0.9f).show()
                        }
                    }
                }
            })
            .build()
            .withRequestMode(1)
            .request(
                { showCameraPermissionTip() },
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
    }

    /**
     * Same flow as openCamera, but it asks only for the two storage permissions and picks from the
     * gallery with the same crop and compression.
     */
    private fun openGallery() {
        PermissionRequesterImpl.Builder(this)
            .setUseVersionPrefix(false)
            .setRequestCode(1)
            .setCallback(object : PermissionCallback {
                override fun onResult(isAllGranted: Boolean, result: PermissionResult) {
                    Logger2.log("AccountBindingActivity", "onResult isAllGranted: $isAllGranted")
                    if (isAllGranted) {
                        FloatTipBar.hideAnimated()
                        takePhoto.onEnableCompress(compressConfig, true)
                        takePhoto.onPickFromGalleryWithCrop(tempImageUri, cropOptions)
                    } else {
                        if (!result.deniedPermissions.isNullOrEmpty()) {
                            FloatTipBar.hideAnimated()
                            ToastUtils.showToast(mContext, "请授权后再选择照片")
                        } else {
                            showStoragePermissionTip()
                            val text = "无SD卡权限，请前往权限设置中开启。"
                            StoryBaseDialog(this@AccountBindingActivity, "取消", "去开启", text,
                                object : ConfirmListener {
                                    override fun confirmClick() {
                                        PermissionPageManager(this@AccountBindingActivity.mContext).openPermissionSettings()
                                        FloatTipBar.hideAnimated()
                                    }

                                    override fun cancelClick() {
                                        FloatTipBar.hideAnimated()
                                    }
                                }, true, true, false, false, 0.9f).show()
                        }
                    }
                }
            })
            .build()
            .withRequestMode(1)
            .request(
                { showStoragePermissionTip() },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
    }

    /**
     * Replaces any visible tip bar with a new one explaining camera and storage use. The title is
     * set but hidden. Any failure is printed and ignored.
     */
    private fun showCameraPermissionTip() {
        try {
            FloatTipBar.hideAnimated()
            val floatBar = FloatTipBar.createHost(this)
            floatBar.getView(this) {
                val title = "相机权限"
                findViewById<TextView>(R.id.tvTitle).run {
                    visibility = View.GONE
                    text = title
                }
                findViewById<TextView>(R.id.tvDetail).text =
                    "相机权限：用于使用摄像头，更换帐号头像等功能\n存储权限：用于更换帐号头像、在线客服沟通提供证明图片、视频。"
            }.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Storage-only version of the camera tip, with the same hide, replace and swallow behaviour.
     */
    private fun showStoragePermissionTip() {
        try {
            FloatTipBar.hideAnimated()
            val floatBar = FloatTipBar.createHost(this)
            floatBar.getView(this) {
                val title = "存储权限"
                findViewById<TextView>(R.id.tvTitle).run {
                    visibility = View.GONE
                    text = title
                }
                findViewById<TextView>(R.id.tvDetail).text =
                    "存储权限：用于更换帐号头像、在线客服沟通提供证明图片、视频"
            }.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on the "action" string stored in the row's extras by refreshSettingItems. Only
     * the baby info branch checks the network first.
     */
    private fun handleSettingItem(item: SettingInfoItem?, view: View?) {
        val extrasBundle = item?.extras
        when (extrasBundle?.getString("action", "")) {
            ACTION_BABY_INFO -> {
                if (!NetworkUtils.isConnected(mContext)) {
                    ToastUtils.showInfo(mContext, R.string.common_no_net)
                    return
                }
                AccountHelper.openBabyInfoManager(Bundle())
            }
            ACTION_BIND_PHONE_OR_ACCOUNT -> {
                bindAccountOrPhone()
            }
            ACTION_BIND_WECHAT -> {
                showWechatBound()
            }
            ACTION_CHANGE_PSW -> {
                AccountHelper.openModifyPasswordByEmail()
            }
        }
    }

    /**
     * Both views are looked up as nullable and configured only if present. The back view's text is
     * cleared, it gets the back drawable, and tapping it finishes the activity.
     */
    private fun initToolbar(){
        val tvCenterTitle = findViewById<CommonTextView>(R.id.account_main_toolbar_tv_title)
        tvCenterTitle?.let {
            it.visibility = View.VISIBLE
            it.text = "帐号信息"
        }
        val tvBack = findViewById<TextView>(R.id.account_main_toolbar_tv_left)
        tvBack?.let {
            it.visibility = View.VISIBLE
            it.text = ""
            it.setCompoundDrawableAt(com.ralbetec.jalnoren.story.account.R.drawable.setting_drawable_back, 0)
            it.setOnClickListener {
                this.finish()
            }
        }
    }

    /**
     * The default empty string gives "解除绑定". A non-empty id gives "已绑定ID：" plus the id. Either way
     * the list is rebuilt at once.
     */
    private fun setBindingText(str: String = "") {
        bindingText = "解除绑定"
        if (!TextUtils.isEmpty(str)) {
            bindingText = "已绑定ID：$str"
        }
        refreshSettingItems()
    }

    private fun resetBindingText() {
        bindingText = "绑定"
        refreshSettingItems()
    }

    companion object {
        private val THIRD_X_NAME = hashMapOf(
            1 to "新浪",
            2 to "QQ",
            3 to "微信",
            4 to "小程序",
            5 to "小米",
            7 to "华为帐号",
            11 to "小米帐号"
        )
        /**
         * These values are only tags written into row extras and compared in handleSettingItem, so
         * each must stay distinct.
         */
        private const val ACTION_BABY_INFO = "24"
        private const val ACTION_BIND_PHONE_OR_ACCOUNT = "25"
        private const val ACTION_BIND_WECHAT = "26"

        private const val ACTION_CHANGE_PSW = "28"
    }

}

/*
 * Lets the user edit a baby's nickname, sex, avatar and birthday in a working copy, and save the
 * changes only when they commit. The screen fills from the account's baby info, and each edit
 * updates both the working copy and the view. refreshCommitButton then decides whether the commit
 * button is enabled, and that flag is also what the back button checks for unsaved edits. A camera
 * or gallery avatar arrives from the photo helper as a local path, so committing uploads it first
 * and saves the baby info only after the presenter returns a remote URL. Runtime permission
 * results are routed back into the photo helper through invoke and onRequestPermissionsResult.
 */
package com.ralbetec.jalnoren.story.account.babyInfo

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.android.permissions.purposeui.floatbar.FloatTipBar
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.BaseActivity
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.manager.StoryBaseDialog
import app.audio4.AudioPlayer
import app.toast.ToastUtils
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.helpers.AccountPrefs
import com.ralbetec.jalnoren.story.account.widgets.BabyAvatarPreview
import com.ralbetec.jalnoren.story.account.widgets.CommonPopupWindow
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.dialog.TextDialogContent
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import dialog.ConfirmListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.BabyInfoEvent
import events.isNickNameChecking
import callback.PermissionCallback
import callback.PermissionRequest
import io.reactivex.Observable
import app.util.bindAutoSwitch
import app.util.showSoftKeyboard
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers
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
import permission.PermissionRequesterImpl
import app.keys.StatusBarUtils
import app.keys.StorageUtils
import navigation.AccountHelper
import navigation.AccountHelper.AccountState
import app.compat.PermissionPageManager
import app.rx.scheduler.RxSchedulers
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 文 件 名: ManageBabyInfoActivity
 * 内容摘要: 宝宝信息管理页
 */
class ManageBabyInfoActivity : BaseActivity<ManageBabyInfoContract.Presenter, ManageBabyInfoContract.View>(), ManageBabyInfoContract.View, TakePhoto.TakeResultListener,
    InvokeListener {

    /** 原始的宝宝信息（从账号信息中获取，不应直接修改） */
    private val originalBabyInfo: BabyInfo by lazy { AccountHelper.AccountState.getBabyInfo() }

    /** 编辑中的宝宝信息（用于临时编辑，提交前不保存到账号状态） */
    private var editingBabyInfo: BabyInfo = BabyInfo()

    override fun initPresenter(): ManageBabyInfoPresenter {
        return ManageBabyInfoPresenter()
    }

    override fun getContext(): FragmentActivity {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.account_activity_manage_baby_info
    }

    override fun isUseToolbar(): Boolean {
        return false
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        try {
            // Asks for dark status-bar icons on a light background; any exception from either call
            // is printed and ignored, so the screen still opens.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this))
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    private fun initToolbar() {
        // The title and back views are looked up as nullable, so a layout without them simply
        // skips that part of the setup.
        val titleView: CommonTextView? = findViewById(R.id.account_main_toolbar_tv_title)
        if (titleView != null) {
            titleView.visibility = View.VISIBLE
            titleView.text = "宝宝信息"
            (titleView.parent as RelativeLayout).setBackgroundColor(Color.WHITE)
        }

        val leftView: TextView? = findViewById(R.id.account_main_toolbar_tv_left)
        if (leftView != null) {
            leftView.visibility = View.VISIBLE
            leftView.text = ""
            val drawable: Drawable? = ContextCompat.getDrawable(mContext, R.drawable.setting_drawable_back)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            leftView.setCompoundDrawables(drawable, null, null, null)
            // 点击返回
            leftView.setOnClickListener {
                // 检测有没有已编辑数据，如果有，询问是否提交保存
                if (findViewById<CommonConstrainLayout>(R.id.btn_commit).isEnabled) {
                    // The commit button's enabled state is the only "has unsaved edits" signal;
                    // "save" runs the same commit path as the button, so leaving depends on the
                    // save succeeding and calling finish.
                    val dialogBuilder = DialogUtils.createDialogBuilder(this).useStoryCommonStyle()
                    dialogBuilder.enableKeepOnBackPress().setContentProvider(TextDialogContent(this, dialogBuilder))
                        .setMessage("是否保存当前修改?")
                        .setDismissOnTouchOutside(false)
                        .setCancelable(false)
                        .setFirstButton("保存") { dialog ->
                            dialog.dismiss() // 关闭弹窗
                            commitBabyInfo(findViewById<CommonConstrainLayout>(R.id.btn_commit))
                        }
                        .setSecondButton("不保存") { dialog ->
                            dialog.dismiss() // 关闭弹窗
                            finish()
                        }.display()
                } else {
                    finish()
                }
            }
        }
    }

    /** 点击提交 */
    fun commitBabyInfo(view: View) {
        // Returns early when reportNetworkUnavailable reports no network.
        if (reportNetworkUnavailable()) return

        // 优先上传头像，上传成功后再调保存宝宝信息接口
        if (!editingBabyInfo.avatarUrl.isNullOrEmpty() && !editingBabyInfo.avatarUrl.startsWith("http")) {
            // An avatar value that is non-empty and does not start with "http" is the local
            // compressed file from takeSuccess. It is uploaded first, and onUploadAvatarSuccess
            // swaps in the returned URL and then saves. The preset avatars and existing remote
            // URLs skip this step.
            presenter.uploadAvatar(editingBabyInfo.avatarUrl)
            return
        }

        // 保存宝宝信息
        presenter.saveBabyInfo(this, editingBabyInfo, "")
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        // Touching takePhoto here also forces its lazy creation, and passing savedInstanceState
        // lets it restore what onSaveInstanceState stored.
        takePhoto.onCreate(savedInstanceState)
        // The registration is undone in onStop when finishing, or else in onDestroy, which checks
        // isRegistered first so it is never removed twice.
        EventBus.getDefault().register(this)

        // 初始化 ToolBar
        initToolbar()

        // 设置 Listeners
        findViewById<BabyAvatarPreview>(R.id.baby_avatar_preview).setOnClickListener {
            // 点击头像预览
            if (!isFinishing && !isDestroyed) {
                // The avatar popup is built lazily on the first tap, and the finishing/destroyed
                // check keeps it from being shown on a window that is going away.
                avatarPopup.showAtLocation(it, Gravity.CENTER, 0, 0)
            }
        }
        findViewById<ConstraintLayout>(R.id.manage_baby_info_boy_layout).setOnClickListener {
            // 点击男生
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastResource(mContext, R.string.common_no_net)
                return@setOnClickListener
            }
            // Sex values are 1 for boy and 2 for girl, matching updateSexBackground; any other
            // value, including 0, shows neither as selected. These taps are not gated by
            // isChangeUserInfoDisabled.
            editingBabyInfo.sex = 1
            updateSexBackground(editingBabyInfo.sex)
            refreshCommitButton()
            // Plays a spoken clip for the chosen sex; the player is released in onDestroy.
            AudioPlayer.play(this, "http://audio.example/qq-i-am-boy.mp3", null)
        }
        findViewById<ConstraintLayout>(R.id.manage_baby_info_girl_layout).setOnClickListener {
            // 点击女生
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastResource(mContext, R.string.common_no_net)
                return@setOnClickListener
            }
            editingBabyInfo.sex = 2
            updateSexBackground(editingBabyInfo.sex)
            refreshCommitButton()
            AudioPlayer.play(this, "http://audio.example/mm-i-am-girl.mp3", null)
        }
    }

    /** 首次获取数据 */
    override fun loadData() {
        // When offline, the method returns before updateBabyInfo, so the working copy stays an
        // empty BabyInfo and nothing is shown from the account.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showResource(mContext, R.string.common_no_net)
            return
        }
        updateBabyInfo()
        // Forced off right after filling the working copy, even though a default birthday may
        // already differ from a zero original. It only changes again when an edit handler calls
        // refreshCommitButton.
        findViewById<CommonConstrainLayout>(R.id.btn_commit).isEnabled = false
    }

    /** 刷新当前宝宝信息 */
    override fun updateBabyInfo() {
        // This reads the lazily captured original and rebuilds the working copy from it, so
        // calling it again from onEventMainThread replaces any unsaved edits.
        val originalBabyInfo = originalBabyInfo

        // 初始化界面
        findViewById<CommonTextView>(R.id.iv_nickName_checking).visibility = if (originalBabyInfo.isNickNameChecking()) View.VISIBLE else View.INVISIBLE
        findViewById<CommonTextView>(R.id.tv_baby_nickName).text = if (originalBabyInfo.nickName.isNullOrEmpty()) resources.getString(R.string.account_bb_baby_no_nickname) else originalBabyInfo.nickName
        updateSexBackground(originalBabyInfo.sex)
        val babyAge = formatBabyAge(originalBabyInfo.birthday)
        findViewById<CommonTextView>(R.id.tv_baby_birthday).text = "$babyAge"

        // 缓存一份数据用于编辑和提交修改
        editingBabyInfo.babyID = originalBabyInfo.babyID
        // A zero original birthday is replaced with a default derived from the stored age
        // preference, so the working copy always holds a usable timestamp for the date picker.
        editingBabyInfo.birthday = if (originalBabyInfo.birthday == 0L) {
            getDefaultBirthday()
        } else {
            originalBabyInfo.birthday
        }
        editingBabyInfo.sex = originalBabyInfo.sex
        editingBabyInfo.avatarUrl = originalBabyInfo.avatarUrl
        editingBabyInfo.nickName = originalBabyInfo.nickName
        editingBabyInfo.age = originalBabyInfo.age
    }

    /** 提交宝宝信息成功 */
    override fun commitBabyInfoSucceed() {
        // Called by the presenter after a save succeeds; the screen closes without updating its
        // own fields.
        finish()
    }

    /** 上传头像成功，开始更新宝宝信息 */
    override fun onUploadAvatarSuccess(avatarUrl: String) {
        // The remote URL replaces the local path, so a later commit no longer sees a non-http
        // value and will not upload again.
        editingBabyInfo.avatarUrl = avatarUrl
        presenter.saveBabyInfo(this, editingBabyInfo, "")
    }

    /** 根据性别（1 男，2 女）刷新选中状态 */
    private fun updateSexBackground(sex: Int) {
        if (sex == 1) {
            findViewById<ConstraintLayout>(R.id.manage_baby_info_boy_layout).setBackgroundResource(R.drawable.account_babyinfo_sex_select_bg)
            findViewById<ConstraintLayout>(R.id.manage_baby_info_girl_layout).setBackgroundResource(R.drawable.account_change_nickname_bg)

            findViewById<ImageFilterView>(R.id.tv_boy_icon_item).visibility = View.VISIBLE
            findViewById<ImageFilterView>(R.id.tv_girl_icon_item).visibility = View.GONE
        } else if (sex == 2) {
            findViewById<ConstraintLayout>(R.id.manage_baby_info_boy_layout).setBackgroundResource(R.drawable.account_change_nickname_bg)
            findViewById<ConstraintLayout>(R.id.manage_baby_info_girl_layout).setBackgroundResource(R.drawable.account_babyinfo_sex_select_bg)

            findViewById<ImageFilterView>(R.id.tv_boy_icon_item).visibility = View.GONE
            findViewById<ImageFilterView>(R.id.tv_girl_icon_item).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.manage_baby_info_boy_layout).setBackgroundResource(R.drawable.account_change_nickname_bg)
            findViewById<ConstraintLayout>(R.id.manage_baby_info_girl_layout).setBackgroundResource(R.drawable.account_change_nickname_bg)

            findViewById<ImageFilterView>(R.id.tv_boy_icon_item).visibility = View.GONE
            findViewById<ImageFilterView>(R.id.tv_girl_icon_item).visibility = View.GONE
        }
    }


    /**
     * Compression limits the picked image to 200 by 200 with a maximum size of 10 * 1024; it is
     * enabled just before each pick in the permission callbacks.
     */
    private val compressConfig: CompressConfig by lazy { CompressConfig.ofLuban(LubanOptions.Builder().setMaxHeight(200).setMaxWidth(200).setMaxSize(10 * 1024).create()) }
    private val takePhoto: TakePhoto by lazy {
        // The photo helper is wrapped by a permission invocation handler bound to this activity,
        // so its calls are checked through invoke() before they run.
        val handler = TakePhotoInvocationHandler.of(this) // 设置权限处理事件
        handler.bind(TakePhotoImpl(this, this)) as TakePhoto
    }

    private val tempImagePath: String by lazy { StorageUtils.getCacheDirPath() }
    private val cropOptions: CropOptions by lazy { CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(200).setOutputY(200).setWithOwnCrop(true).create() }
    /**
     * Crops always write to the same avatar.jpg under the cache directory, creating one missing
     * parent level first; each new pick reuses that file.
     */
    private val tempImageUri: Uri by lazy {
        val file = File(tempImagePath, "/avatar.jpg")
        if (!file.parentFile.exists()) {
            file.parentFile.mkdir()
        }
        Uri.fromFile(file)
    }

    private val avatarPopup: CommonPopupWindow by lazy {
        val headView: View = LayoutInflater.from(this).inflate(R.layout.account_view_manage_baby_info_change_sex, null)
        val selectBoyItem: View = headView.findViewById(R.id.rl_baby_sex_boy)
        val selectGirlItem: View = headView.findViewById(R.id.rl_baby_sex_girl)
        // The popup's extra "其他" button opens the album/camera chooser, while the two items in the
        // inflated view pick the preset boy or girl avatar.
        val popupWindow = CommonPopupWindow(this, "请选择头像", "其他") {
            showAvatarPicker()
        }

        // The check mark reflects the original avatar at the time the popup is first built.
        // Because the popup is lazy, later picks do not move it.
        if (originalBabyInfo.avatarUrl == SEX_BOY_AVATAR) {
            headView.findViewById<View>(R.id.iv_baby_sex_boy_icon).visibility = View.VISIBLE
        } else if (originalBabyInfo.avatarUrl == SEX_GIRL_AVATAR) {
            headView.findViewById<View>(R.id.iv_baby_sex_girl_icon).visibility = View.VISIBLE
        }

        popupWindow.contentView = headView
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        // A ColorDrawable of 0x000000 has zero alpha, so the popup background is fully
        // transparent.
        popupWindow.setBackgroundDrawable(ColorDrawable(0x000000))

        selectBoyItem.setOnClickListener {
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastResource(mContext, R.string.common_no_net)
                return@setOnClickListener
            }
            // Preset avatars are remote https URLs, so committing saves them directly without an
            // upload.
            editingBabyInfo.avatarUrl = SEX_BOY_AVATAR
            findViewById<BabyAvatarPreview>(R.id.baby_avatar_preview).setEditBabyInfo(editingBabyInfo)
            refreshCommitButton()
            popupWindow.dismiss()
        }
        selectGirlItem.setOnClickListener {
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastResource(mContext, R.string.common_no_net)
                return@setOnClickListener
            }
            editingBabyInfo.avatarUrl = SEX_GIRL_AVATAR
            findViewById<BabyAvatarPreview>(R.id.baby_avatar_preview).setEditBabyInfo(editingBabyInfo)
            refreshCommitButton()
            popupWindow.dismiss()
        }

        popupWindow
    }

    /** 当前是否禁止修改宝宝信息，禁止时给出提示 */
    private fun isChangeUserInfoDisabled(): Boolean {
        // A missing config counts as allowed. Only a config that explicitly forbids changes shows
        // the maintenance toast and blocks nickname, birthday and custom-avatar edits.
        val isChangeUserInfo = GlobalConfigDataHelper.getInstance().commonConfig?.isCanChangeUserInfo() ?: true
        if (!isChangeUserInfo) {
            ToastUtils.showText(mContext, "该功能正在升级维护中，暂不支持修改。")
        }
        return !isChangeUserInfo
    }

    /** 显示头像上传选择框 */
    private fun showAvatarPicker() {
        // Reading the lazy property here forces the account's baby info to load before any picker
        // callback uses it.
        originalBabyInfo // 确保原始宝宝信息已加载

        if (isChangeUserInfoDisabled()) return
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.toastResource(mContext, R.string.common_no_net)
            return
        }

        // 选择相册或拍照获头像的回调
        val onAvatarOptionSelected = DialogInterface.OnClickListener { _, which ->
            if (which == 0) { // 相册
                requestGalleryPhoto()
            } else if (which == 1) { // 拍照
                requestCameraPhoto()
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("")
        builder.setItems(photoSourceOptions, onAvatarOptionSelected)
        builder.create().show()
    }

    /** 头像选择框中的选项 */
    private val photoSourceOptions: Array<String> by lazy { arrayOf("相册", "拍照") }

    //region ************************************* 【权限申请代码】 *************************************

    private var pendingInvokeParam: InvokeParam? = null

    /**
     * 请求拍照的权限
     */
    private fun requestCameraPhoto() {
        // The same builder pattern is used for gallery access. A grant goes straight into a
        // cropped capture, a permanent denial only shows a toast, and any other denial shows the
        // tip bar plus a dialog that can open the system permission page.
        PermissionRequesterImpl.Builder(this).setUseVersionPrefix(false)
            .setRequestCode(1)
            .setCallback(object : PermissionCallback {
                override fun onResult(isAllGranted: Boolean, result: PermissionRequest) {
                    Logger2.log("ManageBabyInfoActivity", "onResult isAllGranted: $isAllGranted")
                    if (isAllGranted) {
                        FloatTipBar.hideAnimated()
                        // Compression must be enabled on each request before the pick call,
                        // because the pick reads whatever config the helper holds at that moment.
                        takePhoto.onEnableCompress(compressConfig, true)
                        takePhoto.onPickFromCaptureWithCrop(tempImageUri, cropOptions)
                        return
                    }

                    // A null permanentlyDenied list is treated as no permanent denial, which leads
                    // to the settings dialog instead of the toast.
                    val isPermanentlyDenied = result.permanentlyDenied()?.isNotEmpty() ?: false
                    if (isPermanentlyDenied) { // 被永久拒绝，提示授权
                        FloatTipBar.hideAnimated()
                        ToastUtils.toastText(mContext, "请授权后再拍照")

                    } else {
                        showCameraPermissionTip()

                        StoryBaseDialog(
                            this@ManageBabyInfoActivity, "取消", "去开启", "无相机权限，请前往权限设置中开启。", object : ConfirmListener {
                                override fun confirmClick() {
                                    PermissionPageManager(mContext).openPermissionSettings()
                                    FloatTipBar.hideAnimated()
                                }

                                override fun cancelClick() {
                                    FloatTipBar.hideAnimated()
                                }
                            }, true, true, false, false, 0.9f
                        ).show()
                    }
                }
            })
            .build()
            .withRequestMode(1)
            .request(
                {
                    // This lambda passed to request shows the camera tip bar, the same one shown
                    // on a non-permanent denial.
                    showCameraPermissionTip()
                }, Manifest.permission.CAMERA
            )
    }

    /**
     * 请求获取图片的权限
     */
    private fun requestGalleryPhoto() {
        PermissionRequesterImpl.Builder(this).setUseVersionPrefix(false)
            .setRequestCode(1)
            .setCallback(object : PermissionCallback {
                override fun onResult(isAllGranted: Boolean, result: PermissionRequest) {
                    Logger2.log("ManageBabyInfoActivity", "onResult isAllGranted: $isAllGranted")
                    if (isAllGranted) {
                        FloatTipBar.hideAnimated()
                        takePhoto.onEnableCompress(compressConfig, true)
                        // The gallery pick goes through the same crop options and output URI as
                        // the camera, so both paths produce a 200 by 200 image at the same
                        // location.
                        takePhoto.onPickFromGalleryWithCrop(tempImageUri, cropOptions)
                        return
                    }

                    val isPermanentlyDenied = result.permanentlyDenied()?.isNotEmpty() ?: false
                    if (isPermanentlyDenied) { // 被永久拒绝，提示授权
                        FloatTipBar.hideAnimated()
                        ToastUtils.toastText(mContext, "请授权后再选择照片")

                    } else {
                        showStoragePermissionTip()

                        val context = this@ManageBabyInfoActivity
                        StoryBaseDialog(
                            context, "取消", "去开启", "无SD卡权限，请前往权限设置中开启。", object : ConfirmListener {
                                override fun confirmClick() {
                                    PermissionPageManager(mContext).openPermissionSettings()
                                    FloatTipBar.hideAnimated()
                                }

                                override fun cancelClick() {
                                    FloatTipBar.hideAnimated()
                                }
                            }, true, true, false, false, 0.9f
                        ).show()
                    }
                }
            })
            .build()
            .withRequestMode(1)
            .request(
                {
                    // Both storage read and write permissions are requested together, and
                    // isAllGranted is true only if both are granted.
                    showStoragePermissionTip()
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
    }

    /** 显示存储权限浮层 */
    private fun showStoragePermissionTip() {
        try {
            // Any existing tip bar is hidden first so at most one is on screen. The title is given
            // text but kept GONE, so only the detail line appears. Exceptions are printed and
            // swallowed.
            FloatTipBar.hideAnimated()

            FloatTipBar.from(this).getView(this) {
                findViewById<TextView>(R.id.tvTitle).let {
                    it.visibility = View.GONE
                    it.text = "存储权限"
                }
                findViewById<TextView>(R.id.tvDetail).text = "存储权限：用于更换帐号头像、在线客服沟通提供证明图片、视频"

            }.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 显示相机权限浮层 */
    private fun showCameraPermissionTip() {
        try {
            FloatTipBar.hideAnimated()

            FloatTipBar.from(this).getView(this) {
                findViewById<TextView>(R.id.tvTitle).let {
                    it.visibility = View.GONE
                    it.text = "相机权限"
                }
                findViewById<TextView>(R.id.tvDetail).text = "相机权限：用于使用摄像头，更换帐号头像等功能。"

            }.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        // invokeParam is dereferenced with !!, so the helper must always pass a non-null value. A
        // WAIT result keeps the call so onRequestPermissionsResult can resume it after the system
        // dialog.
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        if (PermissionManager.TPermissionType.WAIT == type) {
            pendingInvokeParam = invokeParam
        }
        return type
    }

    //endregion


    override fun takeSuccess(result: TResult?) {
        if (result != null) {
            // The original and compressed paths are logged; only the compressed path is used
            // afterwards.
            Logger2.debug("result.image.originalPath", "" + result.image.originalPath)
            Logger2.debug("result.image.compressPath", "" + result.image.compressPath)
            // The UI update waits 500 ms and then runs on the main thread. It stores the local
            // compressed path, which is what makes commitBabyInfo upload it, and refreshes the
            // preview and the commit button. A null result is ignored.
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    editingBabyInfo.avatarUrl = result.image.compressPath
                    findViewById<BabyAvatarPreview>(R.id.baby_avatar_preview).setEditBabyInfo(editingBabyInfo)
                    refreshCommitButton()
                }
        }
    }

    override fun takeFail(result: TResult?, msg: String?) {
        // Failures and cancellations are only logged, so the working copy and the preview keep
        // their previous avatar.
        Logger2.debug("TakePhoto", "takeFail: $result, $msg")
    }

    override fun takeCancel() {
        Logger2.debug("TakePhoto", "takeCancel")
    }

    /** 点击生日 */
    fun onClickBirthday(view: View) {
        if (isChangeUserInfoDisabled()) return
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.toastResource(mContext, R.string.common_no_net)
            return
        }

        val calendar = Calendar.getInstance()
        // An unset working birthday falls back to the original; if both are 0, the calendar ends
        // up at the epoch, which the year check below treats as unset.
        calendar.timeInMillis = if (editingBabyInfo.birthday != 0L) editingBabyInfo.birthday else originalBabyInfo.birthday

        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // Year 1970 is treated as no birthday. A stored age of 1000 or less becomes a date in the
        // current year minus (age - 1), on month index 5 and day 15; for example, age 3 in year Y
        // gives Y - 2. Larger values are used as a timestamp, and 0 means the current year.
        if (year == 1970) {
            val nowCal = Calendar.getInstance()
            nowCal.timeInMillis = System.currentTimeMillis()
            val nowY = nowCal.get(Calendar.YEAR)
            val selectedAge = AccountPrefs.instance.getLong("setting_babyage_selected_age", 0L)
            if (selectedAge <= 1000L) {
                year = if (selectedAge == 0L) nowY else (nowY - selectedAge + 1).toInt()
                dayOfMonth = 15
                month = 5
            } else {
                calendar.timeInMillis = selectedAge
                year = calendar.get(Calendar.YEAR)
                month = calendar.get(Calendar.MONTH)
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            }
        }

        // The date picker is built once and reused, so each click only moves it to the computed
        // date before showing it.
        birthdayDialog.updateDate(year, month, dayOfMonth)
        birthdayDialog.show()
    }

    //region ************************************* 【选择生日】 *************************************

    /** 生日选择框 */
    private val birthdayDialog: DatePickerDialog by lazy {
        // Today's date is the initial date; the same calendar is then moved back 18 years to set
        // the lower bound, so the picker spans from 18 years ago to now.
        val calendar: Calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        // 生日选择回调
        val dpd = DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, { _, selectedYear, selectedMonth, selectedDay ->
            editingBabyInfo.birthday = Calendar.getInstance().apply {
                set(selectedYear, selectedMonth, selectedDay, 0, 0, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            findViewById<CommonTextView>(R.id.tv_baby_birthday).text = formatBabyAge(editingBabyInfo.birthday)
            refreshCommitButton()
        }, year, month, day)
        val datePicker = dpd.datePicker
        // maxDate is read from the current time when the dialog is first built, not refreshed on
        // later shows.
        datePicker.maxDate = Date().time
        calendar.set(Calendar.YEAR, year - 18)
        datePicker.minDate = calendar.timeInMillis

        dpd
    }

    /** 刷新提交按钮可用状态 */
    private fun refreshCommitButton() {
        // With no baby ID, any set field enables commit: a positive birthday, a non-empty avatar
        // or nickname, or a non-zero sex. With an ID, commit is enabled only while at least one of
        // those four fields differs from the original.
        if (originalBabyInfo.babyID == 0L) { // 无宝宝ID
            findViewById<CommonConstrainLayout>(R.id.btn_commit).isEnabled = editingBabyInfo.birthday > 0L || !editingBabyInfo.avatarUrl.isNullOrEmpty() || !editingBabyInfo.nickName.isNullOrEmpty() || editingBabyInfo.sex != 0
        } else { // 未作修改时不可提交
            findViewById<CommonConstrainLayout>(R.id.btn_commit).isEnabled = originalBabyInfo.birthday != editingBabyInfo.birthday
                    || originalBabyInfo.avatarUrl != editingBabyInfo.avatarUrl
                    || originalBabyInfo.nickName != editingBabyInfo.nickName
                    || originalBabyInfo.sex != editingBabyInfo.sex
        }
    }


    //endregion

    //region ************************************* 【Life Cycle 生命周期】 *************************************

    override fun onStop() {
        super.onStop()
        // The EventBus registration from initWidget is removed here when the activity is really
        // finishing, and otherwise at destroy. A plain stop keeps receiving BabyInfoEvent.
        if (isFinishing) {
            // Unregistering only when finishing keeps events arriving while another screen, such
            // as the camera or cropper, covers this one.
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Releases the player used by the boy and girl taps, after the EventBus registration is
        // removed if it is still present.
        AudioPlayer.release()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The photo helper must see camera, gallery and crop results before super; any
            // exception it throws is printed and the result still reaches super.
            takePhoto?.onActivityResult(requestCode, resultCode, data)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val invokeParam = pendingInvokeParam
        // The pending call saved by invoke is handed back together with the parsed result, so a
        // call that was waiting for permission can continue.
        val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the helper's state before super lets initWidget restore it through
        // takePhoto.onCreate after the activity is recreated.
        takePhoto.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    //endregion

    companion object {
        /** 获取 DefaultBirthday */
        private fun getDefaultBirthday(): Long {
            val calendar = Calendar.getInstance()
            // A stored value above 1000 is used as a timestamp and 0 means today. Anything else is
            // a number of years subtracted from today; for example, 3 keeps today's month and day
            // three years back. The time of day is then cleared to midnight.
            val selectedAge = AccountPrefs.instance.getLong("setting_babyage_selected_age", 0)
            if (selectedAge > 1000L) {
                calendar.timeInMillis = selectedAge
            } else if (selectedAge == 0L) {
                calendar.timeInMillis = System.currentTimeMillis()
            } else {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - selectedAge.toInt())
            }
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)

            return calendar.timeInMillis
        }

        /** 根据生日计算年龄 */
        fun formatBabyAge(birthday: Long): String {
            val age = Calendar.getInstance()
            // A zero birthday falls back to the stored age preference: 0 gives "未设置", a value up
            // to 1000 is shown as a whole number of years such as "3岁", and larger values are used
            // as a timestamp.
            if (birthday == 0L) {
                val selectedAge = AccountPrefs.instance.getLong("setting_babyage_selected_age", 0)
                if (selectedAge > 1000L) {
                    age.timeInMillis = selectedAge
                } else if (selectedAge == 0L) {
                    return "未设置"
                } else {
                    return selectedAge.toString() + "岁"
                }
            } else {
                age.time = Date(birthday)
            }
            val now = Calendar.getInstance()
            now.timeInMillis = System.currentTimeMillis()

            // The age is counted in whole months from the year and month fields only, ignoring
            // days. For example, a birthday in month index 10 of last year with the current month
            // index 2 gives 12 + (2 - 10) = 8, so "8个月".
            val ageYCount = now.get(Calendar.YEAR) - age.get(Calendar.YEAR)
            val ageMCount = if (ageYCount < 0) abs(ageYCount * 12) else if (ageYCount > 0) ageYCount * 12 else 0
            val ageMCountReally = ageMCount + (now.get(Calendar.MONTH) - age.get(Calendar.MONTH))
            var avatarStr = ""
            if (ageMCountReally / 12 != 0) {
                avatarStr += (ageMCountReally / 12).toString() + "岁"
            }
            if (ageMCountReally % 12 != 0) {
                avatarStr += (ageMCountReally % 12).toString() + "个月"
            }

            // An age of zero months, such as a birthday earlier in the current month, is shown as
            // "1个月" instead of an empty string.
            return if (avatarStr.isEmpty()) "1个月" else avatarStr
        }

        /** 男孩头像 */
        const val SEX_BOY_AVATAR = "https://avatar.example/user_avatar/default/6999B7B1B8588818B8429FF7EE66E120.png"

        /** 女孩头像 */
        const val SEX_GIRL_AVATAR = "https://avatar.example/user_avatar/default/6999B7B1B8588818B8429FF7EE66E122.png"
    }

    /** 宝宝信息变更了，刷新显示 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BabyInfoEvent) {
        // Rebuilds the display and the working copy from the original info on the main thread; the
        // commit button's state is not recalculated here.
        updateBabyInfo()
    }

// region ************************************* 【昵称修改相关】 *************************************

    private lateinit var nickNameInput: EditText

    /** 昵称弹窗 */
    private val nickNamePopup: CommonPopupWindow by lazy {

        // The save action compares the input with the label's current text, which may be the "no
        // nickname" placeholder. An unchanged name does nothing, and only names shorter than 2
        // characters are rejected with a toast.
        val popupWindow = CommonPopupWindow(this, "修改昵称", "保存") {
            // 保存昵称
            val nickName = nickNameInput.text.toString()
            if (nickName != findViewById<CommonTextView>(R.id.tv_baby_nickName).text) {
                if (TextUtils.isEmpty(nickName) || nickName.length < 2) {
                    ToastUtils.toastText(this, "请输入2-20个以内的字符")
                } else {
                    editingBabyInfo.nickName = nickName
                    findViewById<CommonTextView>(R.id.tv_baby_nickName).text = nickName
                    refreshCommitButton()
                }
            }
        }
        val headView: View = LayoutInflater.from(this).inflate(R.layout.account_view_manage_baby_info_edit_nick_name, null)
        // nickNameInput is lateinit and assigned only here, so the popup must be built before the
        // field is used; onClickNickName meets this by showing nickNamePopup first.
        nickNameInput = headView.findViewById(R.id.manage_baby_info_et_nickName)
        nickNameInput.bindAutoSwitch(this)

        headView.findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            nickNameInput.setText("")
        }

        nickNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // An empty input hides the clear icon and disables the popup's save button, so an
                // empty name cannot be submitted from the popup.
                if (s.toString().isEmpty()) {
                    headView.findViewById<ImageView>(R.id.iv_clear).visibility = View.GONE
                    popupWindow.submitBtn.isEnabled = false
                } else {
                    headView.findViewById<ImageView>(R.id.iv_clear).visibility = View.VISIBLE
                    popupWindow.submitBtn.isEnabled = true
                }
            }
        })

        popupWindow.contentView = headView
        popupWindow.isFocusable = true
        popupWindow.isTouchable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0x000000))

        popupWindow
    }

    /** 点击昵称 */
    fun onClickNickName(view: View) {
        val babyInfo = originalBabyInfo
        if (isChangeUserInfoDisabled()) return
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.toastResource(mContext, R.string.common_no_net)
            return
        }

        // nickNamePopup is accessed here before nickNameInput, so building the popup is what
        // initializes the input field the next lines use.
        if (isFinishing || isDestroyed) return
        nickNamePopup.showAtLocation(view, Gravity.CENTER, 0, 0)

        val cachingNickName = editingBabyInfo.nickName
        val preNickName = babyInfo.nickName

        // The input is prefilled with the edited name if there is one, or else the original, with
        // the cursor at the end; if both are empty, the field keeps whatever it held from the last
        // time.
        if (!cachingNickName.isNullOrEmpty()) {
            nickNameInput.setText(cachingNickName)
            nickNameInput.setSelection(cachingNickName.length)
        } else if (!preNickName.isNullOrEmpty()) {
            nickNameInput.setText(preNickName)
            nickNameInput.setSelection(preNickName.length)
        }

        // 展示键盘
        this.showSoftKeyboard(nickNameInput)
    }

//endregion

}

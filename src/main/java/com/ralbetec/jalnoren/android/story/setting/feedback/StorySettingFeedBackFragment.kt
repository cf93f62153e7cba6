/*
 * Collects user feedback: one problem tag picked from a grid, a description and a contact text,
 * and sends them through the view model. Text watchers copy both EditText contents into
 * viewModel.feedbackBean as the user types, and the grid's checked callback writes the chosen tag
 * into the same bean, so that bean is the shared state read at submit time. On submit,
 * validateFeedback decides whether the request goes out. On success a dialog appears, and
 * dismissing it finishes the host activity. Tag models come from viewModel.initTagItems() at setup
 * and are replaced each time the tagList LiveData emits.
 */
package com.ralbetec.jalnoren.android.story.setting.feedback

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import app.imageviewer.SimpleViewerListener
import app.toast.KeyboardUtils
import app.toast.ResourceUtils
import app.toast.ToastUtils
import app.view.isTablet
import com.ralbetec.jalnoren.android.story.setting.feedback.vm.SettingFeedBackViewModel
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import feedback.FeedbackTagBean
import kotlinx.android.synthetic.main.story_setting_feedback_fragment.*
import com.drake.brv.annotaion.DividerOrientation

class StorySettingFeedBackFragment : BaseFragment<SettingFeedBackViewModel>() {
    /**
     * These views are resolved lazily from synthetic accessors, so they must not be read before
     * the fragment's view exists; lazy keeps the first instance it gets.
     */
    private val rvSelect: RecyclerView by lazy { story_setting_rl_select }
    private val evMessage: EditText by lazy { story_setting_feedback_et_content }
    private val evContact: EditText by lazy { story_setting_feedback_et_contact }
    private val submitButton: CommonSubmitButton by lazy { story_setting_feedback_btn_submit }

    /**
     * 获取焦点并弹出键盘
     */
    private fun focusAndShowKeyboard(view: EditText) {
        // Both focus flags are set before requestFocus, which has no effect on a view that cannot
        // take focus.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(requireActivity())
        // Focus is cleared on both fields so neither keeps a cursor once the keyboard is gone.
        evMessage.clearFocus()
        evContact.clearFocus()
    }

    /**
     * 检查反馈数据是否合法,拦截网络请求前的数据检验
     */
    private fun validateFeedback(): Boolean {
        // Returns true when submission must be blocked and false when it may proceed; the checks
        // run in the order network, tag, description, and the first failing one stops the rest.
        val activity = requireActivity()

        // 检查网络环境
        if (activity.reportNetworkUnavailable()) {
            // A true result from reportNetworkUnavailable blocks submission without any toast from
            // this method.
            return true
        }

        // 检查反馈数据
        val feedbackBean = viewModel.feedbackBean
        // 检验是否选择了问题标签
        if (rvSelect.bindingAdapter.checkedCount == 0) {
            // The tag check reads the adapter's checked count, not feedbackBean.feedbackTags, so a
            // tag must be checked right now.
            ToastUtils.showShortToast("请先选择问题类型")
            return true
        }

        // 检验问题描述是否为空
        if (feedbackBean.option.isNullOrBlank()) {
            // option holds the description field's text, so blank or whitespace-only input is
            // rejected; the contact text is never checked.
            ToastUtils.showShortToast("请先填写问题描述")
            return true
        }
        return false
    }

    /**
     * 适配标签列表,相关的checked逻辑可以放到Bean里面(通用)
     */
    private fun setupTagList() {
        // Example: a tablet gets 3 columns with a divider of 25, any other device 2 columns with
        // 15.
        val isPad = isTablet()
        val count = if (isPad) 3 else 2
        rvSelect.grid(count).divider {
            if (isPad) {
                setDivider(25, true)
            } else {
                setDivider(15, true)
            }
            orientation = DividerOrientation.GRID
        }.setup {
            // singleMode lets at most one tag be checked at a time.
            singleMode = true
            addType<FeedbackTagBean>(R.layout.story_setting_feedback_tag_item)
            onBind {
                val text = findView<TextView>(R.id.story_setting_feedback_tag_title)
                val subtitle = findView<TextView>(R.id.story_setting_feedback_tag_subtitle)
                val background = findView<CommonConstrainLayout>(R.id.story_setting_feedback_tag_background)
                val itemData = getModel<FeedbackTagBean>()
                text.text = itemData.type
                subtitle.text = itemData.subtitle
                // 单次点击事件
                background.setOnClickListener {
                    // 切换选中状态
                    itemData.isChecked = !itemData.isChecked
                    // The click flips the model flag and passes it to setChecked, which reaches
                    // onChecked below; colors are not changed here but on the next bind.
                    setChecked(modelPosition, itemData.isChecked)
                }
                // Colors are chosen from isChecked on every bind, so a row's look follows its
                // model after a rebind.
                if (itemData.isChecked) {
                    background.setBackgroundResource(R.color.selsaria_color_2ED15F)
                    text.setTextColor(ResourceUtils.getColorCompat(R.color.common_white))
                    subtitle.setTextColor(ResourceUtils.getColorCompat(R.color.common_white))
                } else {
                    background.setBackgroundResource(R.color.common_white) // 设置默认的背景
                    text.setTextColor(ResourceUtils.getColorCompat(R.color.story_color_242B33))
                    subtitle.setTextColor(ResourceUtils.getColorCompat(R.color.story_color_525C66))
                }
            }
            onChecked { position, checked, allChecked -> // 获取要更新的列表项
                val itemData = getModel<FeedbackTagBean>(position) // 设置选中状态

                itemData.isChecked = checked
                if (checked) {
                    // Only a check writes feedbackTags; an uncheck leaves the last value. Example:
                    // checking a tag whose type is "A" and subtitle "B" stores "A, B;". The text
                    // comes from viewModel.tagList, so if tagList holds no value the template
                    // yields "null, null;".
                    viewModel.feedbackBean.feedbackTags =
                        "${viewModel.tagList.value?.get(position)?.type}, ${viewModel.tagList.value?.get(position)?.subtitle};"
                }
                // Rebinds every row so both the newly checked and the unchecked tag repaint.
                rvSelect.adapter?.notifyDataSetChanged()
            }
        }.models = viewModel.initTagItems()
    }

    /** 反馈的结果弹窗 */
    private fun showSuccessDialog() {
        // The keyboard is hidden first so it does not stay over the dialog.
        hideKeyboard()
        // Only the confirm button is set, so the dialog shows no cancel button.
        DialogUtils.createDialogBuilder(requireActivity())
            .setDismissOnTouchOutside(false)
            .setCallback(object : SimpleViewerListener() {
                override fun onDismiss() {
                    super.onDismiss()
                    // Any dismissal, including through the confirm button, finishes the host
                    // activity and closes the feedback screen.
                    requireActivity().finish()
                }
            })
            .setTitle("反馈成功")
            .setMessage("我们将在3~7个工作日内回复~\n您可以在【我的反馈】中查看回复内容")
            .setFirstButton(requireActivity().getString(R.string.mall_feed_back_suc_popup_btn)) { dialog ->
                dismissDialog(dialog)
            }
            .display()
    }

    // 取消弹窗
    private fun dismissDialog(dialog: CommonDialog) {
        dialog.dismiss()
    }

    override fun onViewModelReady() {
        // Each emission replaces the models that setupTagList set from initTagItems().
        viewModel.tagList.observe(this) { tagList ->
            rvSelect.models = tagList
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // 初始化问题选择器
        setupTagList()
        // 提交按钮
        submitButton.submitClickBlock = {
            if (!validateFeedback()) {
                // 调用提交接口
                viewModel.submitFeedback(viewModel.feedbackBean) {
                    // After a successful submit the fields are cleared, which fires their
                    // TextWatchers and resets option and message to empty strings; the checked tag
                    // and feedbackTags stay as they were.
                    showSuccessDialog()
                    evContact.text.clear()
                    evMessage.text.clear()
                }
            }
        }

        // 点击容器区域隐藏键盘
        story_setting_feedback_cl_container.setOnClickListener { hideKeyboard() }

        // 点击Message输入框时弹出键盘
        evMessage.setOnClickListener { focusAndShowKeyboard(evMessage) }
        // 监听输入Message内容改变
        evMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The description field's text is stored in feedbackBean.option.
                viewModel.feedbackBean.option = s.toString()
            }
        })
        if (isTablet()) {
            // On tablets both fields use 16sp text.
            evMessage.textSize = 16f
        }

        // 点击Contact输入框时弹出键盘
        evContact.setOnClickListener { focusAndShowKeyboard(evContact) }
        if (isTablet()) {
            evContact.textSize = 16f
        }
        // 监听输入内容改变
        evContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The contact field's text is stored in feedbackBean.message.
                viewModel.feedbackBean.message = s.toString()
            }
        })
    }

    override fun loadData() {
        showContent()
        // The return value is dropped here; tag models reach the grid only through setupTagList
        // and the tagList observer.
        viewModel.initTagItems()
    }

    override fun getStatusLayoutId() = R.layout.story_setting_feedback_fragment

    override fun getHeaderTitle(): String {
        return "意见反馈"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

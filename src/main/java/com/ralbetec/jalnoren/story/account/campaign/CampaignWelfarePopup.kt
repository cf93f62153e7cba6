/*
 * Keeps one shared entry in StoryDialogManager that opens the welfare screen for the configured
 * registration campaign, and remembers per account which campaign ids were already claimed. The
 * ids live in AccountPrefs as one comma-joined string under "KeyAlreadyGotWelfareIds" plus the
 * account id. enqueue queues the entry with the campaign id, display opens the screen with it, and
 * register removes the entry again.
 */
package com.ralbetec.jalnoren.story.account.campaign

import android.os.Bundle
import com.ralbetec.android.businessconfig.GlobalConfigDataProvider
import com.ralbetec.android.util.TimeUtils
import navigation.AccountHelper
import com.ralbetec.jalnoren.story.account.helpers.AccountPrefs
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager

/**
 * 福利活动跳转页信息管理类，负责福利活动跳转页显示控制
 */
class CampaignWelfarePopup private constructor() : BaseDialog2 {
    private val helperLazy = lazy { AccountPrefs.instance }

    private var bundle: Bundle? = null
    private var alreadyGotIds = mutableListOf<String>()
    private var idsKey = ""
    private var priority: Int

    companion object {
        fun getInstance() = instance
        private val instance: CampaignWelfarePopup = CampaignWelfarePopup()
    }

    init {
        val accountId = AccountHelper.AccountState.getAccountId()
        // Splitting an empty stored value yields one empty string, so the list is never empty;
        // enqueue rejects empty ids, so that entry never matches.
        getSharedPrefHelper().getString("KeyAlreadyGotWelfareIds$accountId", "")
            .split(",").toMutableList().let {
                alreadyGotIds = it
            }
        idsKey = "KeyAlreadyGotWelfareIds$accountId"
        priority = 50
    }

    /**
     * Appends without checking for duplicates and writes the whole list back; from a stored "" the
     * list [""] becomes ["", "a7"], saved as ",a7", which reads back as the same list.
     */
    fun addAlreadyGotId(activityId: String) {
        currentIds().add(activityId)
        val accountId = AccountHelper.AccountState.getAccountId()
        getSharedPrefHelper().put(
            "KeyAlreadyGotWelfareIds$accountId",
            alreadyGotIds.joinToString(",")
        )
    }

    /**
     * Queues the welfare page of the config's registration campaign (registerActivityInfo) with the
     * app's dialogs while the campaign runs, unless this account has received its awards already.
     */
    fun enqueue() {
        val campaign = GlobalConfigDataProvider.getInstance().registerActivityInfo ?: return
        val activityId = campaign.activityID
        if (activityId.isNullOrEmpty() || currentIds().contains(activityId)
            || !TimeUtils.compareTimeCurrentStamp(campaign.startTime, campaign.endTime)) {
            return
        }
        bundle = Bundle().apply { putString("activity_id", activityId) }
        StoryDialogManager.getInstance().addDialog(this)
    }

    override fun display() {
        bundle?.let {
            AccountHelper.openCampaignWelfareDialog(it)
        }
    }

    /**
     * Nothing is closed here; the welfare screen closes itself.
     */
    override fun dismiss() {
        // Do nothing
    }

    override fun getPriority(): Int = priority

    fun register() {
        StoryDialogManager.getInstance().removeDialog(this)
    }

    private fun getSharedPrefHelper() = helperLazy.value

    /**
     * The cached idsKey detects an account switch, and the stored list for the new account
     * replaces the cache before it is returned.
     */
    private fun currentIds(): MutableList<String> {
        val key = "KeyAlreadyGotWelfareIds${AccountHelper.AccountState.getAccountId()}"
        if (key != idsKey) {
            alreadyGotIds = getSharedPrefHelper().getString(key, "").split(",").toMutableList()
            idsKey = key
        }
        return alreadyGotIds
    }
}

/*
 * Builds the page's view of the user's VIP state: when logged in, subscription contracts are
 * queried through VipViewModel, and the reply is assembled from the account's userInfo. Each VIP
 * group in that reply has its subscription fields overridden by a matching contract. Replies
 * "Login" when logged out and "error" when the query fails.
 */
package com.ralbetec.jalnoren.story.hybridapp.vip.method

import android.text.TextUtils
import app.webframework.JsCallback
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.mvvm.VipViewModel
import navigation.AccountHelper
import org.json.JSONArray
import org.json.JSONObject
import services.ServiceManagerImpl.Services

/**
 * 获取用户的VIP状态与账户信息
 */
class UserInfoMethod(hostActivity: HybridJianMuActivity) : BusinessMethod(true) {
    private val viewModel: VipViewModel by lazy { VipViewModel(hostActivity, hostActivity) }

    override fun call(param: String?, callback: JsCallback?) {
        // Without a callback nothing runs, not even the query.
        callback ?: return
        if (AccountHelper.AccountState.isLoggedIn()) {
            viewModel.queryAccountSubscriptionData { isSuccess, contractList ->
                if (isSuccess) {
                    // userInfo is read only after the query completes.
                    val userInfo = Services.getAccount().userInfo
                    val jsonObject = JSONObject().apply {
                        put("avatarReviewStatus", userInfo.avatarStatus)
                        put("nickNameReviewStatus", userInfo.nickNameStatus)
                    }
                    val vipList = JSONArray()
                    // A null group list produces an empty vipGroupList array.
                    userInfo.vipGroupList?.forEach { vipGroupInfo ->
                        val vipJson = JSONObject().apply {
                            put("vipGroupID", vipGroupInfo.vipGroupID)
                            put("vipExpiry", vipGroupInfo.vipExpiry)
                            put("vipStartTime", vipGroupInfo.vipStartTime)
                            put("vipEndTime", vipGroupInfo.vipEndTime)
                            put("subscribeType", vipGroupInfo.subscribeType)
                            put("isSubscribe", vipGroupInfo.isSubscribe)

                            // 涉及字段：packageId, packageName。表示某个会员权益对应的商品包id以及商品包名称。
                            put("packageID", 0L)
                            put("packageName", "")

                            // The first matching contract wins; a contract group "1" also matches
                            // VIP group 2001, as does a contract group "2001".
                            contractList?.firstOrNull {
                                it.subscribeGroupID == vipGroupInfo.vipGroupID.toString()
                                        || (it.subscribeGroupID == "1" && vipGroupInfo.vipGroupID == 2001)
                            }?.run {
                                // put replaces the subscribeType and isSubscribe values written
                                // above from the group.
                                put("subscribeType", 5)
                                put("isSubscribe", 1)
                                // For example, "12345" gives 12345, while "A12", an empty string,
                                // or a digit string too long for Long gives 0.
                                put(
                                    "packageID",
                                    if (TextUtils.isDigitsOnly(objectID)) objectID.toLongOrNull() ?: 0L else 0L
                                )
                                put("packageName", contractName)
                            }
                        }
                        vipList.put(vipJson)
                    }
                    jsonObject.put("vipGroupList", vipList)
                    callback.replyWith(jsonObject.toString())
                } else {
                    callback.reply("error", "", "")
                }
            }
        } else {
            callback.reply("Login", "", "")
        }
    }

    override fun getMethodName() = "getUserInfo"

}

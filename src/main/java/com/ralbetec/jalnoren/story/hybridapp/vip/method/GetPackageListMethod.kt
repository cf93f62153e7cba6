package com.ralbetec.jalnoren.story.hybridapp.vip.method

import androidx.annotation.Keep
import app.webframework.JsCallback
import app.keys.JsonUtils
import com.ralbetec.jalnoren.story.hybridapp.HybridJianMuActivity
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.mvvm.VipViewModel
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 获取套餐列表实现类
 * @param hostActivity [HybridJianMuActivity]
 *
 */
class GetPackageListMethod(hostActivity: HybridJianMuActivity) : BusinessMethod() {

    private val hostActivityRef = WeakReference(hostActivity)
    /**
     * The view model is built on the first request, not when this method object is created.
     */
    private val viewModelLazy =
        lazy { VipViewModel(hostActivity, hostActivity) }
    private val viewModel: VipViewModel
        get() = viewModelLazy.value

    private fun toPackageInfo(
        pck: com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean,
        vipGroupID: Int
    ): VipPackageInfoBean {
        // packageTag is not copied, so it always serializes as an empty string.
        return VipPackageInfoBean(
            packageID = pck.packageID,
            name = pck.name,
            description = pck.description,
            price = pck.price.toDouble(),
            live_Time_Num = pck.live_Time_Num,
            live_Time_Type = pck.live_Time_Type,
            markText = pck.markText,
            subscribeType = pck.subscribeType,
            apple_ProductID = pck.apple_ProductID,
            subscribeMarket = pck.subscribeMarket,
            isHide = pck.isHide,
            isDefault = pck.isDefault,
            vipGroupID = vipGroupID,
            iconUrl = pck.iconUrl,
            rightIconUrl = pck.rightIconUrl,
            targetUrl = pck.targetUrl
        )
    }

    override fun call(params: String?, jsCallback: JsCallback?) {
        params ?: return
        // If the activity has been collected, the request is dropped and the page never gets a
        // reply.
        hostActivityRef.get() ?: return
        // A missing key, malformed JSON or a non-numeric value all fall back to 1, so a bad
        // parameter never aborts the request.
        val isIncludeRights = try {
            JSONObject(params).optInt("isIncludeRights", 1)
        } catch (e: Exception) {
            1
        }
        // The request is sent even when jsCallback is null; only the reply is skipped.
        viewModel.getVipSuperAndProductPackage(isIncludeRights) { isSuccess, code, data ->
            jsCallback ?: return@getVipSuperAndProductPackage
            // A success flag with null data is reported as a failure, using the code the view
            // model returned.
            if (isSuccess && data != null) {
                // Entries from packageInfoList get group ID 2001 and entries from
                // packageInfoProductList get 3014. The response's own group ID is not used.
                val superVipPackageList =
                    data.packageInfoList?.map { toPackageInfo(it, 2001) } ?: emptyList()
                val vipPackageList =
                    data.packageInfoProductList?.map { toPackageInfo(it, 3014) } ?: emptyList()

                val packageResultBean = PackageAndRightsBean(
                    packageInfoList = superVipPackageList,
                    packageInfoProductList = vipPackageList,
                    vipSpreadInfoList = data.vipSpreadInfoList?.map { SpreadBean(it.picUrls) }
                        ?: emptyList(),
                    tipsArticleList = data.tipsArticleList?.map {
                        ArticleBean(
                            it.articleTitle,
                            it.articleContent,
                            sortIndex = it.sortIndex.toInt()
                        )
                    } ?: emptyList()
                )
                jsCallback.replyWith(JsonUtils.toJson(packageResultBean))
            } else {
                jsCallback.reply(
                    code,
                    "getVipSuperAndProductPackage error ",
                    ""
                )
            }
        }
    }

    override fun getMethodName(): String = "getVipSuperAndProductPackage"

    @Keep
    private data class PackageAndRightsBean(
        val packageInfoList: List<VipPackageInfoBean>,
        val packageInfoProductList: List<VipPackageInfoBean>,
        val vipSpreadInfoList: List<SpreadBean>,
        val tipsArticleList: List<ArticleBean>
    )


    @Keep
    private data class SpreadBean(
        val picUrls: String = "",
    )


    @Keep
    private data class ArticleBean(
        val articleTitle: String = "",
        val articleContent: String = "",
        val sortIndex: Int = 0
    )

    @Keep
    private data class VipPackageInfoBean(
        /**
         * The id of the package. default -1
         */
        val packageID: Long = -1,
        /**
         * The name of the package. default empty string
         */
        val name: String = "",
        /**
         * The description of the package. default empty string
         */
        val description: String = "",
        /**
         * The price of the package. default 0.0
         */
        val price: Double = 0.0,
        /**
         * The duration of the package. default 0
         */
        val live_Time_Num: Int = 0,
        /**
         * The duration type of the package. default 0
         */
        val live_Time_Type: Int = 0,
        /**
         * The mark text of the package. default empty string
         */
        val markText: String = "",
        /**
         * The subscribe type of the package. default 0
         */
        val subscribeType: Int = 0,
        /**
         * The product id of the package. default empty string
         */
        val apple_ProductID: String = "",
        /**
         * The tag of the package. default empty string
         */
        val packageTag: String = "",
        /**
         * The subscribe id of the package. default empty string
         */
        val subscribeMarket: String = "",
        /**
         * The hide flag of the package. default 0
         */
        val isHide: Int = 0,
        /**
         * The default flag of the package. default 0
         */
        val isDefault: Int = 0,
        /**
         * The vip group id of the package. default 0
         */
        val vipGroupID: Int = 0,
        val iconUrl: String = "",
        val rightIconUrl: String = "",
        /**
         * The target url of the package. default empty string
         */
        val targetUrl: String = ""
    )

}

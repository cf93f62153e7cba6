/*
 * Serves as this app's module service for the service router. init registers a fixed list of
 * actions, and hasAction and queryAction look them up by name. Before init nothing is found, so
 * queryAction returns a NoAction. If two actions share a name, the first one registered wins.
 */
package com.ralbetec.jalnoren.android.main.servicerouter

import android.content.Context
import action.BaseAction
import action.NoAction
import com.alibaba.android.arouter.facade.template.IProvider
import com.ralbetec.android.story.dynamichost.SwitchToEmailDomainHandler
import com.ralbetec.android.story.dynamichost.UpdateDynamicHostSuffixHandler
import com.ralbetec.ccc.servicerouter.ModuleService
import com.ralbetec.xbg.gp.sr.QueryGooglePayPackagesHandler
import com.ralbetec.xbg.gp.sr.ResumePurchaseHandler

/**
 * 小布咕App提供的服务
 */
class XbgAppService : ModuleService, IProvider {
    /**
     * Only init fills this list, and each init call adds the full set again.
     */
    private val actions = ArrayList<BaseAction>()

    override fun getName(): String = "XbgAppService"

    val desc: String
        get() = "小布咕App提供的服务"

    override fun init(context: Context) {
        actions.add(TargetTagAction())
        actions.add(ChooseElreZoAction())
        actions.add(TagAction())
        actions.add(AnalyticsAction())
        actions.add(GlobalModeAction())
        actions.add(CloseLoginActivitiesAction())
        actions.add(CrashlyticsParamsAction())
        actions.add(DomainSuffixAction())
        actions.add(QueryGooglePayPackagesHandler())
        actions.add(ResumePurchaseHandler())
        actions.add(UpdateDynamicHostSuffixHandler())
        actions.add(SwitchToEmailDomainHandler())
    }

    override fun hasAction(actionName: String): Boolean {
        return actions.any { it.name == actionName }
    }

    override fun queryAction(actionName: String): BaseAction {
        val action = actions.find {
            it.name == actionName
        }
        // An unknown name gets a new NoAction instead of null, so callers always receive a
        // BaseAction.
        return action ?: NoAction()
    }
}

package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.DefaultClickCommand
import com.ralbetec.jalnoren.core.mvp.BaseModel

 /**
 * 各个具体模块模版的基类
 * 封装所有子类的公共字段
 */
open class BasePageAreaData(
    /** 区域ID**/
    var areaID: String = "",
    /** 页面ID**/
    var pageID: String = "",
    /** 模块code**/
    var moduleCode: String = "",
    /** 模块名称**/
    var moduleName: String = "",
    /** 头标题**/
    var headTitle: String = "",
    /** 头副标题**/
    var headSubtitle: String = "",
    /** 集合ID **/
    var collectionID: String = "",
    //上报埋点 区域中第几个，子类不可以重写这个字段
    var analyticsIndex: Int = 0,
) : BaseModel() {

    /**
     * 区域中的位置，从1开始
     */
    open val analyticsIndexInArea: String
        // analyticsIndex counts from 0 but is reported from 1, so index 0 gives "1" and index 2
        // gives "3".
        get() = (analyticsIndex + 1).toString()

    /**
     * Subclasses may override this; by default each read returns a new DefaultClickCommand.
     */
    open val clickCommand: ClickCommand
        get() = DefaultClickCommand()
}

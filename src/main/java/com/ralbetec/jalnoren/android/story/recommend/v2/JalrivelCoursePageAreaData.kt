/*
 * Holds the fields of a course card in a page area and supplies its click command, which is built
 * from this instance on first access of clickCommand and reused after that.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import com.ralbetec.jalnoren.android.story.recommend.v2.command.ClickCommand
import com.ralbetec.jalnoren.android.story.recommend.v2.command.JalrivelCourseClickCommand

/**
 * 类描述：启蒙课程区域数据
 */
data class JalrivelCoursePageAreaData(
    /** 课程ID **/
    var courseID: String = "",
    /** 课程名称 **/
    var courseName: String = "",
    /** 课程封面 **/
    var picUrl: String = "",
    /** 课程描述文字 **/
    var subTitle: String = "",
    /** 课程一句话描述 **/
    var shortSummary: String = "",
    /** 课程描述 **/
    var summary: String = "",
    /** 学习课程的人数 */
    var userCount: Long = 0,
    /** 横幅图片地址 **/
    var bannerPicUrl: String = "",
    /** 路由地址 **/
    var routePath: String = "",
    /** 课程角标 */
    var coverTag: Int = 0,
    /**
     * 中间插入的信息块
     */
    var showFields: String = "",
    /**
     * 上述中间插入信息块的位置
     */
    var showFieldsLocation: Int = 0,
    /**
     * 中间插入信息块的title
     */
    var showTitle: String = ""

) : BasePageAreaData() {

    /**
     * Declared in the body, the delegate is left out of equals, hashCode and copy, so a copy
     * builds its own command; Transient keeps it out of serialized form.
     */
    @delegate:Transient
    private val mClickCommand: JalrivelCourseClickCommand by lazy {
        // The command keeps this instance, so it sees later changes to the var fields.
        JalrivelCourseClickCommand(this)
    }

    /**
     * Every read returns the same cached command.
     */
    override val clickCommand: ClickCommand
        get() = mClickCommand
}

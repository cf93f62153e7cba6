package com.ralbetec.jalnoren.base.bean.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * Every constructor parameter has a default, so the JVM class also gets a no-argument constructor.
 * Kotlin callers read the fields as properties; their JVM accessors are renamed, so these
 * hand-written get/set methods (what Java callers use) cause no signature clash.
 */
data class AreaData(
    @get:JvmName("data") @set:JvmName("data")
    var data: List<AreaDataItem>? = null,
    @get:JvmName("areaTab") @set:JvmName("areaTab")
    var areaTab: List<AreaDataTabItem>? = null,
    @get:JvmName("areaID") @set:JvmName("areaID")
    var areaID: String = "",
    @get:JvmName("areaName") @set:JvmName("areaName")
    var areaName: String = "",
    @get:JvmName("moduleCode") @set:JvmName("moduleCode")
    var moduleCode: String = "",
    @get:JvmName("style") @set:JvmName("style")
    var style: AreaDataStyle<CustomAreaDataStyle>? = null,
    @get:JvmName("areaTabFlag") @set:JvmName("areaTabFlag")
    var isAreaTab: Int = 0
) : BaseModel() {

    fun getAreaTab(): List<AreaDataTabItem>? {
        return areaTab
    }

    fun setAreaTab(areaTab: List<AreaDataTabItem>?) {
        this.areaTab = areaTab
    }

    /**
     * Returns the Int flag, not a Boolean. It is 0 unless set.
     */
    fun isAreaTab(): Int {
        return isAreaTab
    }

    // Setter for the isAreaTab flag; shares its name with the list setter above
    fun setAreaTab(isAreaTab: Int) {
        this.isAreaTab = isAreaTab
    }

    fun getAreaID(): String {
        return areaID
    }

    fun getAreaName(): String {
        return areaName
    }

    fun getData(): List<AreaDataItem>? {
        return data
    }

    fun getModuleCode(): String {
        return moduleCode
    }

    fun getStyle(): AreaDataStyle<CustomAreaDataStyle>? {
        return style
    }

    fun setAreaID(areaID: String) {
        this.areaID = areaID
    }

    fun setAreaName(areaName: String) {
        this.areaName = areaName
    }

    fun setData(data: List<AreaDataItem>?) {
        this.data = data
    }

    fun setModuleCode(moduleCode: String) {
        this.moduleCode = moduleCode
    }

    fun setStyle(style: AreaDataStyle<CustomAreaDataStyle>?) {
        this.style = style
    }
}

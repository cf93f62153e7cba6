/*
 * Holds one entry of area content as a mutable data class with twelve properties, which default to
 * zero, an empty string or a plain object. Kotlin code reads and writes the properties directly.
 * Their renamed JVM accessors leave the getX and setX names free for the hand-written methods
 * below, which only return or assign the matching property with no checks or conversion. The class
 * keeps no other state and needs no order of calls.
 */
package com.ralbetec.jalnoren.base.bean.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * All parameters have defaults, so a no-argument constructor exists. equals, hashCode and copy
 * still cover every property, so calling a setter on an item held in a hash-based
 * collection leaves it under a stale hash.
 */
data class AreaDataItem(
    @get:JvmName("collectDataID") @set:JvmName("collectDataID")
    var collectDataID: Long = 0,
    @get:JvmName("areaDataID") @set:JvmName("areaDataID")
    var areaDataID: Long = 0,
    @get:JvmName("dataCode") @set:JvmName("dataCode")
    var dataCode:  String = "",
    @get:JvmName("fieldData") @set:JvmName("fieldData")
    var fieldData: Any = Any(),
    @get:JvmName("id") @set:JvmName("id")
    var id:  String = "",
    @get:JvmName("markTag") @set:JvmName("markTag")
    var markTag: String = "",
    @get:JvmName("picUrl") @set:JvmName("picUrl")
    var picUrl: String = "",
    @get:JvmName("refDataCode") @set:JvmName("refDataCode")
    var refDataCode: String = "",
    @get:JvmName("refID") @set:JvmName("refID")
    var refID:String = "",
    @get:JvmName("publicDate") @set:JvmName("publicDate")
    var publicDate:  Long = 0,
    @get:JvmName("sortIndex") @set:JvmName("sortIndex")
    var sortIndex: Int = 0,
    @get:JvmName("title") @set:JvmName("title")
    var title:  String = ""
) : BaseModel() {

    fun getAreaDataID(): Long {
        return areaDataID
    }

    fun getCollectDataID(): Long {
        return collectDataID
    }

    fun getDataCode(): String {
        return dataCode
    }

    /**
     * The value is typed Any, so callers must check or cast it themselves. By default each
     * instance gets its own fresh Any(), which compares by identity, so AreaDataItem() ==
     * AreaDataItem() is false even though every other field matches.
     */
    fun getFieldData(): Any {
        return fieldData
    }

    fun getId(): String {
        return id
    }

    fun getMarkTag(): String {
        return markTag
    }

    fun getPicUrl(): String {
        return picUrl
    }

    fun getPublicDate(): Long {
        return publicDate
    }

    fun getRefDataCode(): String {
        return refDataCode
    }

    fun getRefID(): String {
        return refID
    }

    fun getSortIndex(): Int {
        return sortIndex
    }

    fun getTitle(): String {
        return title
    }

    fun setAreaDataID(areaDataID: Long) {
        this.areaDataID = areaDataID
    }

    fun setCollectDataID(collectDataID: Long) {
        this.collectDataID = collectDataID
    }

    fun setDataCode(dataCode: String) {
        this.dataCode = dataCode
    }

    /**
     * The parameter is non-null, so Kotlin callers cannot pass null. A Java caller that passes
     * null gets a NullPointerException before the assignment, and the String setters behave the
     * same way.
     */
    fun setFieldData(fieldData: Any) {
        this.fieldData = fieldData
    }

    fun setId(id: String) {
        this.id = id
    }

    fun setMarkTag(markTag: String) {
        this.markTag = markTag
    }

    fun setPicUrl(picUrl: String) {
        this.picUrl = picUrl
    }

    fun setPublicDate(publicDate: Long) {
        this.publicDate = publicDate
    }

    fun setRefDataCode(refDataCode: String) {
        this.refDataCode = refDataCode
    }

    fun setRefID(refID: String) {
        this.refID = refID
    }

    /**
     * Any Int is stored as given, including negatives, and no range or uniqueness is enforced
     * here.
     */
    fun setSortIndex(sortIndex: Int) {
        this.sortIndex = sortIndex
    }

    fun setTitle(title: String) {
        this.title = title
    }
}

/*
 * Holds a list of schedule data beans and flattens it into a Parcel as a count followed by each
 * bean's own fields. The creator reads them back in the same order to rebuild the list. An empty
 * list writes only a zero count.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * 启蒙课表数据
 */
@Keep
class JalrivelScheduleDataRsp constructor(
	val jalrivelScheduleDataResult: MutableList<JalrivelScheduleDataBean> = arrayListOf()
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			// The count comes first so that createFromParcel knows how many beans to read. For
			// three beans, the parcel holds 3 and then three bean bodies.
			writeInt(jalrivelScheduleDataResult.size)
			jalrivelScheduleDataResult.forEach {
				// Beans are written inline without a class name, so the reader must rebuild each
				// one through JalrivelScheduleDataBean.CREATOR in the same order.
				it.writeToParcel(this, flags)
			}
		}
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<JalrivelScheduleDataRsp> = object : Parcelable.Creator<JalrivelScheduleDataRsp> {
			override fun createFromParcel(source: Parcel): JalrivelScheduleDataRsp {
				val jalrivelScheduleDataResultSize: Int = source.readInt()
				val jalrivelScheduleDataResult = arrayListOf<JalrivelScheduleDataBean>()
				(0 until jalrivelScheduleDataResultSize).forEach { _ ->
					jalrivelScheduleDataResult.add(JalrivelScheduleDataBean.CREATOR.createFromParcel(source))
				}
				return JalrivelScheduleDataRsp(jalrivelScheduleDataResult)
			}

			override fun newArray(size: Int): Array<JalrivelScheduleDataRsp?> = arrayOfNulls(size)
		}
	}
}

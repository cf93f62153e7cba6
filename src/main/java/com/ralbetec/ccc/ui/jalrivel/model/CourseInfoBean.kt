/*
 * Describes a course with its ID, name, summary, day count, audio count and play duration, all
 * kept as strings, and can be passed through a Parcel.
 */
package com.ralbetec.ccc.ui.jalrivel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class CourseInfoBean() : Parcelable {
    var courseID: String = ""               //ID
    var courseName: String = ""             //名称
    var summary: String = ""                //几个简述
    var dayCount: String = ""               //一共几天
    var audioCount: String = ""             //几篇音频
    var playDuration: String = ""           //播放时长

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the int 1, and createFromParcel consumes that int and returns a new instance, so
     * no field values travel through the Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<CourseInfoBean> {
        override fun createFromParcel(parcel: Parcel): CourseInfoBean {
            parcel.readInt()
            return CourseInfoBean()
        }

        override fun newArray(size: Int): Array<CourseInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}

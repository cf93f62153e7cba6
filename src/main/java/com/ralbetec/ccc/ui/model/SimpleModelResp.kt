/*
 * Wraps one model string, written to and read back from a parcel as that single value.
 */
package com.ralbetec.ccc.ui.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SimpleModelResp(val model: String = ""):Parcelable{
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(model)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleModelResp> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SimpleModelResp> {
        /**
         * Throws if the parcel holds null here.
         */
        override fun createFromParcel(parcel: Parcel): SimpleModelResp = SimpleModelResp(parcel.readString()!!)
        override fun newArray(size: Int): Array<SimpleModelResp?> {
            return arrayOfNulls(size)
        }
    }
}

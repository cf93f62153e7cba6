/*
 * Carries a device's configuration steps, product and model through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must use exactly the same sequence: a presence flag,
 * a count and the steps for the list; then the parcelable product; then a presence flag and the
 * model's own fields.
 */
package com.ralbetec.ccc.ui.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ralbetec.ccc.core.model.ProductInfo

import java.util.ArrayList

@Keep
data class DeviceNetWorkResp(
    val deviceNetwork: ArrayList<ConfigStep>? = null,
    val deviceProduct: ProductInfo? = null,
    val deviceModel: SimpleModelResp? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a null list, so the reader can tell it apart from an empty list, which
        // is written as 1 followed by a size of 0.
        if (deviceNetwork == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(deviceNetwork.size)
            deviceNetwork.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // writeParcelable records null by itself, so the product needs no separate presence flag.
        dest.writeParcelable(deviceProduct, flags)
        if (deviceModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deviceModel.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeviceNetWorkResp> {
        /**
         * Kotlin evaluates constructor arguments from left to right, so the reads follow the write
         * order: list flag, count, steps, product, model flag, model.
         */
        override fun createFromParcel(parcel: Parcel): DeviceNetWorkResp {
            return DeviceNetWorkResp(
                if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    ArrayList<ConfigStep>(count).apply {
                        for (index in 0 until count) {
                            add(ConfigStep.CREATOR.createFromParcel(parcel))
                        }
                    }
                }, parcel.readParcelable(DeviceNetWorkResp::class.java.classLoader),
                if (parcel.readInt() == 0) null else SimpleModelResp.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DeviceNetWorkResp?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds purchase parameters (SKUs, pay type, channel and price ids, extra string map) and makes
 * them Parcelable. writeToParcel and ParcelCreator.createFromParcel define the same positional
 * layout, and CREATOR is the field Android looks up to rebuild instances.
 */
package com.ralbetec.xbg.gp.vo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PayInfo(
    val oldSkuPurchaseToken: String = "",
    val oldSku: String = "",
    val payType: String = "PAY_GOOGLE_CONSUMABLE",
    val payChannelID: Int = -1,
    val extraParams: Map<String, String>? = null,
    val skuId: String = "",
    val packageId: String = "",
    val priceID: Int = -1,
    val targetSkuID: String = "",
    val includeHiddenPrice: Boolean = false
) : Parcelable {

    /**
     * The order of the writes is the format: each write must match the read at the same position
     * in createFromParcel, so a new field has to go into both at the same index.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oldSkuPurchaseToken)
        parcel.writeString(oldSku)
        parcel.writeString(payType)
        parcel.writeInt(payChannelID)
        parcel.writeMap(extraParams)
        parcel.writeString(skuId)
        parcel.writeString(packageId)
        parcel.writeInt(priceID)
        parcel.writeString(targetSkuID)
        // The Boolean is stored as an Int; on reading, only 1 counts as true.
        parcel.writeInt(if (includeHiddenPrice) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<PayInfo> {
        override fun createFromParcel(parcel: Parcel): PayInfo {
            // Null strings come back as empty strings, and a map that fails the cast comes back as
            // null.
            return PayInfo(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readHashMap(String::class.java.classLoader) as? Map<String, String>,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readInt() == 1)
        }

        override fun newArray(size: Int): Array<PayInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}

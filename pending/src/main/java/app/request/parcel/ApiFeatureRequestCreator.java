/*
 * Rebuilds an ApiFeatureRequest from a Parcel. The object header gives the end position, and each
 * field header's id chooses which value to read. Unknown ids are skipped, and newArray gives typed
 * arrays to the Parcelable framework.
 */
package app.request.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import parcel.ParcelReader;

import java.util.ArrayList;

public final class ApiFeatureRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel keeps its default here: null for the list and strings,
        // false for the flag.
        String stringField4 = null;
        boolean flag = false;
        String stringField3 = null;
        ArrayList features = null;
        // Fields can come in any order; if an id repeats, the later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    features = ParcelReader.createTypedList(parcel, header, Feature.CREATOR);
                    break;
                case 2:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    stringField3 = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    stringField4 = ParcelReader.readString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.assertEnd(parcel, end);
        // The arguments follow field ids 1 to 4 in order.
        return new ApiFeatureRequest(features, flag, stringField3, stringField4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ApiFeatureRequest[size];
    }
}

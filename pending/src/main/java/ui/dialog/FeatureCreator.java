/*
 * Rebuilds a Feature from a Parcel written in the header-tagged field format that ParcelReader
 * reads. createFromParcel reads fields up to the end offset given by the object header. It keeps
 * field 1 as the name, 2 as an int and 3 as a long, and skips unknown ids.
 */
package ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import parcel.ParcelReader;

public final class FeatureCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String fieldName = null;
        int fieldIndex = 0;
        // Defaults apply when a field is absent: a null name, 0 for the int and -1 for the long.
        long fieldValue = -1L;
        while (parcel.dataPosition() < end) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 1:
                    fieldName = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 2:
                    fieldIndex = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 3:
                    fieldValue = ParcelReader.readLong(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
            }
        }
        // Confirms the reads stopped exactly at the end offset before the Feature is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Feature(fieldName, fieldIndex, fieldValue);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Feature[size];
    }
}

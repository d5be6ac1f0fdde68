/*
 * Parcelable creator that rebuilds a SplitEntity through its (Parcel, byte) constructor with 0,
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.SplitEntity;

public final class SplitEntityCreator implements Parcelable.Creator<SplitEntity> {
    @Override
    public final SplitEntity createFromParcel(Parcel source) {
        return new SplitEntity(source, (byte) 0);
    }

    @Override
    public final SplitEntity[] newArray(int size) {
        return new SplitEntity[size];
    }
}

/*
 * Parcelable creator that rebuilds a SectionEntity through its (Parcel, byte) constructor with 0,
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.SectionEntity;

public final class SectionEntityCreator implements Parcelable.Creator<SectionEntity> {
    @Override
    public final SectionEntity createFromParcel(Parcel source) {
        return new SectionEntity(source, (byte) 0);
    }

    @Override
    public final SectionEntity[] newArray(int size) {
        return new SectionEntity[size];
    }
}

/*
 * Parcelable creator that rebuilds a TakeOrderEntity through its (Parcel, byte) constructor with
 * 0, and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.TakeOrderEntity;

public final class TakeOrderEntityCreator implements Parcelable.Creator<TakeOrderEntity> {
    @Override
    public final TakeOrderEntity createFromParcel(Parcel source) {
        return new TakeOrderEntity(source, (byte) 0);
    }

    @Override
    public final TakeOrderEntity[] newArray(int size) {
        return new TakeOrderEntity[size];
    }
}

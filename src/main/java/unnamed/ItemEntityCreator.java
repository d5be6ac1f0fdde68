/*
 * Parcelable creator that rebuilds an ItemEntity through its (Parcel, byte) constructor with 0,
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.ItemEntity;

public final class ItemEntityCreator implements Parcelable.Creator<ItemEntity> {
    @Override
    public final ItemEntity createFromParcel(Parcel source) {
        return new ItemEntity(source, (byte) 0);
    }

    @Override
    public final ItemEntity[] newArray(int size) {
        return new ItemEntity[size];
    }
}

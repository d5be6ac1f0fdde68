/*
 * Parcelable creator that rebuilds an OrderEntity through its (Parcel, byte) constructor with 0,
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.OrderEntity;

public final class OrderEntityCreator implements Parcelable.Creator<OrderEntity> {
    @Override
    public final OrderEntity createFromParcel(Parcel source) {
        return new OrderEntity(source, (byte) 0);
    }

    @Override
    public final OrderEntity[] newArray(int size) {
        return new OrderEntity[size];
    }
}

/*
 * Parcelable creator that rebuilds a PaymentEntity through its (Parcel, byte) constructor with 0,
 * and allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.PaymentEntity;

public final class PaymentEntityCreator implements Parcelable.Creator<PaymentEntity> {
    @Override
    public final PaymentEntity createFromParcel(Parcel source) {
        return new PaymentEntity(source, (byte) 0);
    }

    @Override
    public final PaymentEntity[] newArray(int size) {
        return new PaymentEntity[size];
    }
}

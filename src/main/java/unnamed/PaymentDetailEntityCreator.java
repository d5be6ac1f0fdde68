/*
 * Parcelable creator that rebuilds a PaymentDetailEntity through its (Parcel, byte) constructor
 * with 0, and allocates typed arrays of the requested size for Parcel array reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.PaymentDetailEntity;

public final class PaymentDetailEntityCreator implements Parcelable.Creator<PaymentDetailEntity> {
    @Override
    public final PaymentDetailEntity createFromParcel(Parcel source) {
        return new PaymentDetailEntity(source, (byte) 0);
    }

    @Override
    public final PaymentDetailEntity[] newArray(int size) {
        return new PaymentDetailEntity[size];
    }
}

/*
 * Parcelable creator that rebuilds a TaxDiscountEntity through its (Parcel, byte) constructor with
 * 0, and allocates typed arrays of the requested size for Parcel array reads.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.TaxDiscountEntity;

public final class TaxDiscountEntityCreator implements Parcelable.Creator<TaxDiscountEntity> {
    @Override
    public final TaxDiscountEntity createFromParcel(Parcel source) {
        return new TaxDiscountEntity(source, (byte) 0);
    }

    @Override
    public final TaxDiscountEntity[] newArray(int size) {
        return new TaxDiscountEntity[size];
    }
}

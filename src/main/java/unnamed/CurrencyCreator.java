/*
 * Parcelable creator that rebuilds a Currency through its (Parcel, byte) constructor with 0, and
 * allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.sellaza.entity.Currency;

public final class CurrencyCreator implements Parcelable.Creator<Currency> {
    @Override
    public final Currency createFromParcel(Parcel source) {
        return new Currency(source, (byte) 0);
    }

    @Override
    public final Currency[] newArray(int size) {
        return new Currency[size];
    }
}

/*
 * Describes one share of a split payment, as a percentage and an amount, together with the payment
 * it belongs to, how it was paid, and a color value. It is built from explicit shares, from a
 * Cursor row, or from a Parcel.
 */
package com.sellaza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SplitEntityCreator;

public class SplitEntity implements Parcelable {

    public long id;
    public long paymentId;
    public double percentShare;
    public double amountShare;
    /**
     * The share constructor keeps this default; the Cursor constructor replaces it with the
     * paidwith column.
     */
    public String paymentType = "cash";
    public int color;

    public SplitEntity(Parcel in, byte ignored) {
        this(in);
    }

    /**
     * Leaves id and paymentId at 0 for the caller to set.
     */
    public SplitEntity(double percentShare, double amountShare, int color) {
        super();
        this.percentShare = percentShare;
        this.amountShare = amountShare;
        this.color = color;
    }

    /**
     * The value_percent column fills percentShare, and the value column fills amountShare.
     */
    public SplitEntity(Cursor data) {
        this.id = data.getLong(data.getColumnIndex("_id"));
        this.percentShare = data.getDouble(data.getColumnIndex("value_percent"));
        this.paymentType = data.getString(data.getColumnIndex("paidwith"));
        this.paymentId = data.getLong(data.getColumnIndex("payment_id"));
        this.amountShare = data.getDouble(data.getColumnIndex("value"));
        this.color = data.getInt(data.getColumnIndex("color"));
    }

    private SplitEntity(Parcel in) {
        id = in.readLong();
        paymentId = in.readLong();
        paymentType = in.readString();
        percentShare = in.readDouble();
        amountShare = in.readDouble();
        color = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes six values in the order the private Parcel constructor reads them back; both
        // sides must change together.
        dest.writeLong(this.id);
        dest.writeLong(this.paymentId);
        dest.writeString(this.paymentType);
        dest.writeDouble(this.percentShare);
        dest.writeDouble(this.amountShare);
        dest.writeInt(this.color);
    }

    public static final Parcelable.Creator CREATOR = new SplitEntityCreator();

    @Override
    public String toString() {
        return "SplitEntity [id=" + id + ", paymentId=" + paymentId + ", percentShare=" + percentShare + ", amountShare=" + amountShare + ", color=" + color
                + ", paymentType=" + paymentType + "]";
    }

}

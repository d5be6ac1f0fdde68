/*
 * Holds one recorded payment: when it was paid, the amounts, and how it was paid. It is filled
 * from a Cursor row or a Parcel, and isSplit tells whether payWith names one of the split modes.
 */
package com.sellaza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.PaymentEntityCreator;

public class PaymentEntity implements Parcelable {

    public long id;
    public Date paidOn;
    public float amount;
    public float subtotal;
    public float discount;
    public float tax;
    public String payWith;

    public PaymentEntity(Parcel in, byte ignored) {
        this(in);
    }

    public PaymentEntity() {
    }

    public PaymentEntity(Cursor data) {
        this.id = data.getLong(data.getColumnIndex("_id"));
        // Only the date parse sits inside the try, so a bad paid_on string is logged and leaves
        // paidOn null while the amount columns are still read.
        try {
            String dateStr = data.getString(data.getColumnIndex("paid_on"));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            paidOn = f.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        this.payWith = data.getString(data.getColumnIndex("paywith"));
        this.subtotal = data.getFloat(data.getColumnIndex("subtotal"));
        this.discount = data.getFloat(data.getColumnIndex("discount"));
        this.tax = data.getFloat(data.getColumnIndex("tax"));
        this.amount = data.getFloat(data.getColumnIndex("amount"));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Carries id, paidOn as epoch milliseconds, amount and payWith, in the order the Parcel
        // constructor reads them; paidOn must be non-null here.
        dest.writeLong(id);
        dest.writeLong(paidOn.getTime());
        dest.writeFloat(amount);
        dest.writeString(payWith);
    }

    private PaymentEntity(Parcel in){
        id = in.readLong();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(in.readLong());
        paidOn = cal.getTime();
        amount = in.readFloat();
        payWith = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new PaymentEntityCreator();

    /**
     * An exact, case-sensitive match against the three split-mode strings; any other value, such
     * as cash, gives false.
     */
    public final boolean isSplit() {
        return payWith.equals("split_evenly") || payWith.equals("split_orders")
                || payWith.equals("split_parts");
    }

}

/*
 * Represents a placed order, built from a Cursor row or a Parcel, with helpers that turn the
 * stored timestamp string into a Date and the float total into a rounded BigDecimal. equals and
 * hashCode cover the same seven fields (id, identifier, dateOrdered, status, subtotal, tax and
 * total), so equal orders hash alike. The Parcel constructor reads back, in order, the six values
 * that writeToParcel writes.
 */
package com.sellaza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.OrderEntityCreator;

public class OrderEntity implements Parcelable {

    public long id;
    public String identifier;
    public String dateOrdered;
    public float total;
    public float subtotal;
    public float tax;
    private int status;

    /**
     * Public entry to the private Parcel constructor; the byte argument only picks this overload.
     */
    public OrderEntity(Parcel in, byte ignored) {
        this(in);
    }

    public OrderEntity() {
    }

    public OrderEntity(Cursor data) {
        this.id = (long) data.getInt(data.getColumnIndex("_id"));
        this.dateOrdered = data.getString(data.getColumnIndex("date_ordered"));
        this.total = data.getFloat(data.getColumnIndex("total"));
        this.subtotal = data.getFloat(data.getColumnIndex("subtotal"));
        this.tax = data.getFloat(data.getColumnIndex("tax"));
        this.status = data.getInt(data.getColumnIndex("status"));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((identifier == null) ? 0 : identifier.hashCode());
        result = prime * result + ((dateOrdered != null) ? dateOrdered.hashCode() : 0);
        result = prime * result + status;
        result = prime * result + Float.floatToIntBits(subtotal);
        result = prime * result + Float.floatToIntBits(tax);
        result = prime * result + Float.floatToIntBits(total);
        return result;
    }

    /**
     * Parses dateOrdered with a millisecond pattern and a numeric zone offset such as +0000. A
     * string in any other shape is logged and null comes back, so callers must handle null.
     */
    public final Date getOrderedDate() {
        // Created on each call, so no formatter state is shared between callers.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date d = null;
        try {
            d = f.parse(dateOrdered);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        OrderEntity other = (OrderEntity) obj;
        if (id != other.id)
            return false;
        if (identifier == null) {
            if (other.identifier != null)
                return false;
        } else if (!identifier.equals(other.identifier))
            return false;
        if (dateOrdered == null) {
            if (other.dateOrdered != null)
                return false;
        } else if (!dateOrdered.equals(other.dateOrdered))
            return false;
        if (status != other.status)
            return false;
        // Bit-pattern comparison, matching floatToIntBits in hashCode, so NaN equals NaN but 0.0f
        // and -0.0f differ.
        if (Float.floatToIntBits(subtotal) != Float.floatToIntBits(other.subtotal))
            return false;
        if (Float.floatToIntBits(tax) != Float.floatToIntBits(other.tax))
            return false;
        if (Float.floatToIntBits(total) != Float.floatToIntBits(other.total))
            return false;
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read by the private Parcel constructor: id, date string,
        // total, subtotal, tax, status.
        dest.writeLong(this.id);
        dest.writeString(this.dateOrdered);
        dest.writeFloat(this.total);
        dest.writeFloat(this.subtotal);
        dest.writeFloat(this.tax);
        dest.writeInt(this.status);
    }

    public static final Parcelable.Creator CREATOR = new OrderEntityCreator();

    @Override
    public String toString() {
        return "OrderEntity [id=" + id + ", identifier=" + identifier + ", total=" + total + ", ordered=" + dateOrdered
                + ", status=" + status + "]";
    }

    private OrderEntity(Parcel in) {
        this.id = in.readLong();
        this.dateOrdered = in.readString();
        this.total = in.readFloat();
        this.subtotal = in.readFloat();
        this.tax = in.readFloat();
        this.status = in.readInt();
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value before rounding to one decimal,
     * half up. For example, 2.25f is exact and gives 2.3, but 2.35f is stored as 2.3499999... and
     * also gives 2.3.
     */
    public final BigDecimal getTotalAmount() {
        return new BigDecimal(total).setScale(1, RoundingMode.HALF_UP);
    }

}

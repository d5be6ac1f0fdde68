/*
 * Describes one paid line, with a price, quantity, note and seat number, and can be passed between
 * components as a Parcelable. Its two field constructors differ in how the line is identified: one
 * uses name and category, the other uses the item id and keeps the category id in type.
 */
package com.sellaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.PaymentDetailEntityCreator;

public class PaymentDetailEntity implements Parcelable {

    public String name;
    public int itemId;
    public float price;
    public String note;
    public int seatNumber;
    public int quantity;
    public String type;
    public String category;

    /**
     * Public entry to the private Parcel constructor; the byte only picks this overload.
     */
    public PaymentDetailEntity(Parcel in, byte ignored) {
        this(in);
    }

    public PaymentDetailEntity() {
    }

    public PaymentDetailEntity(String name, float price, String note, int seatNumber, int quantity, String category) {
        super();
        this.name = name;
        this.price = price;
        this.note = note;
        this.seatNumber = seatNumber;
        this.quantity = quantity;
        this.category = category;
        this.type = null;
    }

    public PaymentDetailEntity(int itemId, float price, String note, int seatNumber, int quantity, String categoryId) {
        super();
        this.itemId = itemId;
        this.price = price;
        this.type = categoryId;
        this.note = note;
        this.seatNumber = seatNumber;
        this.quantity = quantity;
    }

    /**
     * Computes price times quantity in float arithmetic and widens the result to double; price 2.5
     * with quantity 3 gives 7.5.
     */
    @Deprecated
    public final double getTotalValue() {
        return price * quantity;
    }

    /**
     * Multiplies exact BigDecimal forms of price and quantity, then rounds to one decimal half up:
     * 1.25 × 3 = 3.75 becomes 3.8.
     */
    public final BigDecimal getTotal() {
        return new BigDecimal(price).multiply(new BigDecimal(quantity)).setScale(1, RoundingMode.HALF_UP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads these back in this same order.
        dest.writeString(this.name);
        dest.writeInt(this.itemId);
        dest.writeFloat(this.price);
        dest.writeString(this.note);
        dest.writeInt(this.seatNumber);
        dest.writeInt(this.quantity);
        dest.writeString(this.category);
    }

    private PaymentDetailEntity(Parcel in){
        this.name = in.readString();
        this.itemId = in.readInt();
        this.price = in.readFloat();
        this.note = in.readString();
        this.seatNumber = in.readInt();
        this.quantity = in.readInt();
        this.category = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new PaymentDetailEntityCreator();

}

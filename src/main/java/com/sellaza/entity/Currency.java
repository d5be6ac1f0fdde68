/*
 * Holds a currency as a display symbol plus an ISO 4217 code, and passes it between Android
 * components as a Parcelable. Two currencies are equal when both symbol and code match. The custom
 * flag is set only by the three-argument constructor and takes no part in equality or parceling.
 */
package com.sellaza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CurrencyCreator;

/**
 * Custom model to describe a country currency for a ISO4217 code
 */
public class Currency implements Parcelable {

    public String symbol;
    public String code;
    public boolean custom;

    /**
     * Public entry to the private Parcel constructor; the byte argument only picks this overload.
     */
    public Currency(Parcel in, byte ignored) {
        this(in);
    }

    public Currency(String symbol, String code) {
        this.symbol = symbol;
        this.code = code;
    }

    /**
     * The byte argument only selects this overload, which marks the currency as custom.
     */
    public Currency(String symbol, String code, byte ignored) {
        this.symbol = symbol;
        this.code = code;
        this.custom = true;
    }

    /**
     * Represent this currency by its common symbol (as displayed in general, example US$)
     */
    @Override
    public String toString() {
        return symbol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Currency currency = (Currency) o;

        if (!code.equals(currency.code)) return false;
        if (!symbol.equals(currency.symbol)) return false;

        return true;
    }

    /**
     * Mixes the same two fields that equals compares, so equal currencies hash alike; both fields
     * must be non-null.
     */
    @Override
    public int hashCode() {
        int result = symbol.hashCode();
        result = 31 * result + code.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The private Parcel constructor reads symbol, then code, so this order must stay in step with
     * it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.symbol);
        dest.writeString(this.code);
    }

    public static final Parcelable.Creator CREATOR = new CurrencyCreator();

    private Currency(Parcel in) {
        this.symbol = in.readString();
        this.code = in.readString();
    }

    public static Currency defaultCurrency(){
        return new Currency("$", "USD");
    }
}

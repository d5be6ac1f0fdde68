/*
 * Models a tax or discount rule: a name, a BigDecimal value, a numeric type, an enabled flag, and
 * an optional list of items it applies to. Values come from float sources, so each BigDecimal
 * holds the float's exact binary value. setType accepts a type only when the value's sign suits
 * it, and appliesTo checks the lazily created items list.
 */
package com.sellaza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.TaxDiscountEntityCreator;

public class TaxDiscountEntity implements Parcelable {

    public long id;
    public String name;
    public BigDecimal value;
    public int type = 0;
    public boolean enabled = true;

    /**
     * Created on the first getItems call; appliesTo relies on ItemEntity.equals to test
     * membership.
     */
    public List items;

    private int flagResId;

    public TaxDiscountEntity(Parcel in, byte ignored) {
        this(in);
    }

    /**
     * Leaves type at 0 and enabled true; unlike setType, no sign check runs here.
     */
    public TaxDiscountEntity(String name, float value) {
        this.name = name;
        this.value = new BigDecimal(value);
    }

    public TaxDiscountEntity(String name, float value, int flagResId) {
        this.name = name;
        this.value = new BigDecimal(value);
        this.flagResId = flagResId;
    }

    public TaxDiscountEntity(Cursor data) {
        this.id = data.getLong(data.getColumnIndex("_id"));
        this.name = data.getString(data.getColumnIndex("name"));
        // The percentage column supplies value, and only a status of 1 means enabled.
        this.value = new BigDecimal(data.getFloat(data.getColumnIndex("percentage")));
        this.type = data.getInt(data.getColumnIndex("type"));
        this.enabled = data.getInt(data.getColumnIndex("status")) == 1;

    }

    private TaxDiscountEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.value = new BigDecimal(in.readFloat());
        this.type = in.readInt();
        this.enabled = in.readInt() == 1;
    }

    public final List getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // Written as a float, so a value with more precision than a float holds comes back
        // rounded; items and flagResId are not written.
        dest.writeFloat(this.value.floatValue());
        dest.writeInt(this.type);
        dest.writeInt(this.enabled ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new TaxDiscountEntityCreator();

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + ((int) (id ^ (id >>> 32)));
        result = 31 * result + ((name == null) ? 0 : name.hashCode());
        // Hashes value through floatValue, while equals compares the BigDecimals directly, which
        // also checks scale; values built the same way from one float match in both.
        result = 31 * result + Float.floatToIntBits(value.floatValue());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TaxDiscountEntity other = (TaxDiscountEntity) obj;
        if (id != other.id)
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        return value.equals(other.value);
    }

    @Override
    public String toString() {
        return "TaxDiscountEntity [name=" + name + ", value=" + value + ", type=" + type + ", enabled=" + enabled + ", flagRes=" + flagResId + ", id=" + id + "]";
    }

    public final boolean appliesTo(ItemEntity item) {
        return getItems().contains(item);
    }

    /**
     * For example, value -10 with type 3 is stored, value 5 with type 3 throws, and type 2 or a
     * zero value throws for any sign; the current type is left unchanged when it throws.
     */
    public final void setType(int type) {
        // types 3 and 4 need a negative value, types 0 and 1 a positive one
        boolean isDiscount = value.floatValue() < 0.0f && (type == 4 || type == 3);
        boolean isTax = value.floatValue() > 0.0f && (type == 0 || type == 1);
        if (isDiscount || isTax) {
            this.type = type;
        } else {
            throw new RuntimeException(String.format("Discount or Tax type=%s is invalid and value=%s", type, value.floatValue()));
        }
    }

}

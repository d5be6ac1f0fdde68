/*
 * Models a sellable item, built from a content-provider Cursor row or from a Parcel so it can pass
 * between Android components. The Cursor constructor looks up each column by name. The Parcel
 * constructor must read fields in exactly the order that writeToParcel writes them.
 */
package com.sellaza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ProviderContract;
import unnamed.ItemEntityCreator;

public class ItemEntity implements Parcelable {

    public long id;
    public String name;
    public String description;
    public float price;
    public String picturePath;
    public String category;
    public boolean deleted;
    public int flags;
    public String sectionKey;
    public int priceCount;

    /**
     * Public entry to the private Parcel constructor; the byte argument only picks this overload.
     */
    public ItemEntity(Parcel in, byte ignored) {
        this(in);
    }

    /**
     * Leaves every field at its Java default (0, null or false) for callers that fill it in by
     * hand.
     */
    public ItemEntity() {

    }

    /**
     * Reads the row at the Cursor's current position, so the cursor must already sit on a row.
     */
    public ItemEntity(Cursor data) {
        this.id = data.getLong(data.getColumnIndex("_id"));
        this.name = data.getString(data.getColumnIndex("name"));
        this.description = data.getString(data.getColumnIndex("description"));
        this.price = data.getFloat(data.getColumnIndex("price"));
        this.category = data.getString(data.getColumnIndex("category"));
        // Stored as an integer; only 1 counts as deleted, and any other value reads as false.
        this.deleted = data.getInt(data.getColumnIndex(ProviderContract.DELETED)) == 1;
        this.picturePath = data.getString(data.getColumnIndex("picture_path"));
        this.flags = data.getInt(data.getColumnIndex(ProviderContract.DELETED));
        this.sectionKey = data.getString(data.getColumnIndex(ProviderContract.CATEGORY));
        this.priceCount = data.getInt(data.getColumnIndex("price_count"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only a count of two or more gives true; 0 and 1 both give false.
     */
    public final boolean hasMultiplePrices() {
        return priceCount > 1;
    }

    /**
     * Uses the same six fields as equals. Deleted, flags, sectionKey and priceCount take no part
     * in either.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((category == null) ? 0 : category.hashCode());
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((picturePath == null) ? 0 : picturePath.hashCode());
        result = prime * result + Float.floatToIntBits(price);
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
        ItemEntity other = (ItemEntity) obj;
        if (category == null) {
            if (other.category != null)
                return false;
        } else if (!category.equals(other.category))
            return false;
        if (description == null) {
            if (other.description != null)
                return false;
        } else if (!description.equals(other.description))
            return false;
        if (id != other.id)
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (picturePath == null) {
            if (other.picturePath != null)
                return false;
        } else if (!picturePath.equals(other.picturePath))
            return false;
        // Compares bit patterns rather than using ==, so NaN matches NaN while 0.0f and -0.0f
        // differ, which keeps equals consistent with hashCode.
        if (Float.floatToIntBits(price) != Float.floatToIntBits(other.price))
            return false;
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the format: the private Parcel constructor reads these ten values back in
        // the same sequence, so adding or moving a field means changing both.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeFloat(this.price);
        dest.writeString(this.picturePath);
        dest.writeString(this.category);
        dest.writeInt(this.priceCount);
        // deleted travels as a single byte, 1 or 0, and is read back as true only for 1.
        dest.writeByte((byte) (this.deleted ? 1 : 0));
        dest.writeInt(this.flags);
        dest.writeString(this.sectionKey);
    }

    public static final Parcelable.Creator CREATOR = new ItemEntityCreator();

    @Override
    public String toString() {
        return "ItemEntity [id=" + id + "]";
    }

    /**
     * Mirror of writeToParcel; each read takes the next value, so one mismatch shifts every later
     * field.
     */
    private ItemEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.price = in.readFloat();
        this.picturePath = in.readString();
        this.category = in.readString();
        this.priceCount = in.readInt();
        this.deleted = in.readByte() == 1;
        this.flags = in.readInt();
        this.sectionKey = in.readString();
    }

}

/*
 * Carries a section's id and category name, read from a Cursor row or passed as a Parcelable.
 */
package com.sellaza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.SectionEntityCreator;

public class SectionEntity implements Parcelable {
    public long id;
    public String category;

    /**
     * Public route to the private Parcel constructor; the byte only picks this overload.
     */
    public SectionEntity(Parcel in, byte ignored) {
        this(in);
    }

    public SectionEntity() {

    }

    public SectionEntity(Cursor data) {
        this.id = data.getLong(data.getColumnIndex("_id"));
        this.category = data.getString(data.getColumnIndex("category"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The private Parcel constructor reads id, then category, so this order must stay in step
        // with it.
        dest.writeLong(this.id);
        dest.writeString(this.category);
    }

    public static final Parcelable.Creator CREATOR = new SectionEntityCreator();

    private SectionEntity(Parcel in){
        this.id = in.readLong();
        this.category = in.readString();
    }

}

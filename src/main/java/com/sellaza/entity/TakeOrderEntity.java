/*
 * Represents one line of an order being taken: the item, its quantity and price, free-text notes,
 * a portion count, and a list of MultiPrice modifiers. Notes are stored in the database as one
 * '^'-joined string, split by the Cursor constructor and rejoined by getNotesJoined. getTotalPrice
 * switches from price times quantity to a sum over the modifiers once portions exceeds 1. Equality
 * and hashing use only itemId, while compareTo orders lines by category.
 */
package com.sellaza.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MultiPrice;
import unnamed.TakeOrderEntityCreator;

public class TakeOrderEntity implements Parcelable, Comparable {

    public int id;
    public int itemId;
    public String name;
    public int quantity;
    public double price;
    public String[] notes;
    public String picturePath;
    public String category;
    /**
     * 1 means a single portion; hasPortions and getTotalPrice treat anything above 1 as split into
     * priced portions.
     */
    public int portions = 1;
    public List<MultiPrice> modifiers = new ArrayList<MultiPrice>();
    
    final int unsetValue = -1;
    final int zero = 0;
    final int defaultQuantity = 1;

    public TakeOrderEntity(Parcel in, byte ignored) {
        this(in);
    }

    public TakeOrderEntity() {
    }

    public TakeOrderEntity(int itemId, String name, double price, int quantity, String category, String picturePath) {
        this.itemId = itemId;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.category = category;
        this.picturePath = picturePath;
    }

    /**
     * Reads columns by name. Portions, modifiers and picturePath are not in the row and keep their
     * defaults.
     */
    public TakeOrderEntity(Cursor data) {
        id = data.getInt(data.getColumnIndex("_id"));
        itemId = data.getInt(data.getColumnIndex("item_id"));
        name = data.getString(data.getColumnIndex("name"));
        price = data.getDouble(data.getColumnIndex("price"));
        quantity = data.getInt(data.getColumnIndex("quantity"));
        category = data.getString(data.getColumnIndex("category"));
        // notes are stored as one string joined by '^'
        String notesJoined = data.getString(data.getColumnIndex("note"));
        // For example, 'no ice^extra lemon' yields two notes, a string without '^' yields one, and
        // a null column leaves notes null.
        if (notesJoined != null && notesJoined.contains("^")) {
            notes = notesJoined.split("\\^");
        } else if (notesJoined != null) {
            notes = new String[] { notesJoined };
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemId);
        dest.writeString(this.name);
        dest.writeString(this.category);
        dest.writeDouble(this.price);
        dest.writeInt(this.quantity);
        dest.writeString(this.picturePath);
        // The order's lines cross to TakeOrderSyncService in an Intent, so the notes and the
        // chosen prices travel with them.
        dest.writeInt(this.id);
        dest.writeStringArray(this.notes);
        dest.writeInt(this.portions);
        // The count comes first so the reader knows how many four-value modifier records follow.
        dest.writeInt(this.modifiers.size());
        for (MultiPrice modifier : this.modifiers) {
            dest.writeInt(modifier.id);
            dest.writeInt(modifier.quantity);
            dest.writeString(modifier.priceName);
            // The price travels in string form so that new BigDecimal(String) restores its exact
            // value and scale.
            dest.writeString(modifier.price.toString());
        }
    }

    public static final Parcelable.Creator CREATOR = new TakeOrderEntityCreator();

    @Override
    public int hashCode() {
        // Only itemId, as in equals, so entries that are equal hash alike.
        return 31 + itemId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Two lines for the same item are equal even when notes, quantity or price differ, which
        // affects List.contains and remove.
        TakeOrderEntity other = (TakeOrderEntity) obj;
        if (itemId != other.itemId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TakeOrderEntity [_id=" + id + ", itemId=" + itemId + ", quantity=" + quantity + ", price=" + price + ", name=" + name + ", category=" + category
                + ", notes=" + Arrays.toString(notes) + ", picturePath=" + picturePath + "]";
    }

    private TakeOrderEntity(Parcel in) {
        this.itemId = in.readInt();
        this.name = in.readString();
        this.category = in.readString();
        this.price = in.readDouble();
        this.quantity = in.readInt();
        this.picturePath = in.readString();
        this.id = in.readInt();
        this.notes = in.createStringArray();
        this.portions = in.readInt();
        for (int count = in.readInt(); count > 0; count--) {
            int priceId = in.readInt();
            int quantity = in.readInt();
            // Java evaluates arguments left to right, so priceName is read before the price
            // string, matching the write order.
            MultiPrice modifier = new MultiPrice(this, priceId, in.readString(), new BigDecimal(in.readString()));
            modifier.quantity = quantity;
            this.modifiers.add(modifier);
        }
    }

    /**
     * Prefixes every note with '^' and drops the first character: ['a', 'b'] gives '^a^b' and then
     * 'a^b'. A null or empty array gives null.
     */
    public final String getNotesJoined() {
        String joined = null;
        if (notes != null && notes.length > 0) {
            joined = "";
            for (String s : notes) {
                joined += "^" + s;
            }
            joined = joined.substring(1);
        }
        return joined;
    }

    public final boolean hasPortions() {
        return portions > 1;
    }

    public final boolean hasModifiers() {
        return modifiers != null && modifiers.size() > 0;
    }

    /**
     * With portions above 1, the item's own price and quantity are ignored: modifiers of 1.50×2
     * and 0.75×1 sum to 3.75 and round to 3.8. Otherwise price×quantity is computed as a double,
     * and new BigDecimal keeps its binary value before rounding to one decimal, half up.
     */
    public final BigDecimal getTotalPrice() {
        BigDecimal quantityTotal;
        if (hasPortions()) {
            BigDecimal total = new BigDecimal(0);
            for (MultiPrice multi : modifiers) {
                total = total.add(multi.price.multiply(BigDecimal.valueOf(multi.quantity)));
            }
            quantityTotal = total.setScale(1, RoundingMode.HALF_UP);
        } else {
            quantityTotal = new BigDecimal(price * quantity).setScale(1, RoundingMode.HALF_UP);
        }
        return quantityTotal;
    }

    @Override
    public int compareTo(Object another) {
        TakeOrderEntity entity = (TakeOrderEntity) another;
        if(this == entity){
            return 0;
        }
        // Lines in the same category compare as 0, so only category decides the order and their
        // order within a category is left to the sort.
        int compare = this.category.compareTo(entity.category);
        if (compare != 0) {
            return compare;
        }
        return 0;
    }

}

/*
 * Owns the local SQLite database "kitch_pos" at schema version 9. onCreate builds every table in
 * its latest layout and seeds the category table from a string-array resource. onUpgrade brings an
 * older file forward through cumulative version steps. When the database is opened, the platform
 * helper calls exactly one of three methods: onCreate for a new file, onUpgrade when the stored
 * version is below 9, or onDowngrade when it is above 9. Table and column names are literal
 * strings, except the deleted, position and extra columns, which come from CommonColumns.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.sellaza.R;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept so that onCreate can read the seed category names from resources.
     */
    private Context context;

    public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        // The version 9 passed here is the target onUpgrade works toward. If it is raised without
        // a matching guarded step, existing files keep their old layout.
        super(context, "kitch_pos", factory, 9);
        this.context = context;
    }

    // Create the complete schema for a fresh install
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Every table carries the extra text column. In item, deleted defaults to 0 and position to
        // -1. Any table or column added here also needs a matching onUpgrade step for existing
        // installs.
        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement, %s text not null, %s text, %s text not null, %s real not null, %s integer not null default 1, %s text, %s integer not null default %s, %s integer not null default %s, %s text )",
            "item",
            "_id",
            "name",
            "category",
            "description",
            "price",
            "price_count",
            "picture_path",
            CommonColumns.DELETED, "0",
            CommonColumns.POSITION, -1,
            CommonColumns.EXTRA));

        // Every order_taken column except uuid has a default: status 0, date_ordered 0, and tax,
        // subtotal and total 0. An insert that supplies only uuid therefore meets the not-null
        // constraints.
        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement, %s text not null, %s integer not null default 0, %s text not null default 0, %s real not null default 0, %s real not null default 0, %s real not null default 0, %s text) ",
            "order_taken",
            "_id",
            "uuid",
            "status",
            "date_ordered",
            "tax",
            "subtotal",
            "total",
            CommonColumns.EXTRA));

        // Each order line stores its own copies of name, price and category next to item_id and
        // order_id. The category, note, extra and item_price_id columns may be null.
        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement, %s integer not null, %s text not null, %s real not null, %s integer not null, %s integer not null, %s text, %s text, %s text, %s integer) ",
            "orderdetail",
            "_id",
            "item_id",
            "name",
            "price",
            "order_id",
            "quantity",
            "category",
            "note",
            CommonColumns.EXTRA,
            "item_price_id"));

        // The four money columns default to 0, while paywith and paid_on must always be given as
        // text.
        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement,%s real not null default 0, %s real not null default 0, %s real not null default 0, %s real not null default 0,%s text not null, %s text not null, %s text) ",
            "payment",
            "_id",
            "amount",
            "discount",
            "tax",
            "subtotal",
            "paywith",
            "paid_on",
            CommonColumns.EXTRA));

        // Payment lines refer to both payment_id and order_id and carry their own name, price and
        // quantity. Every column except extra is required.
        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement,%s integer not null, %s text not null, %s real not null, %s integer not null, %s text not null, %s integer not null, %s text) ",
            "payment_detail",
            "_id",
            "payment_id",
            "name",
            "price",
            "order_id",
            "paid_on",
            "quantity",
            CommonColumns.EXTRA));

        // The position column here has no default, so each insert must give one; the seed loop at
        // the end of onCreate does so.
        db.execSQL(String.format(
                "CREATE TABLE %s ( %s integer primary key autoincrement, %s text not null, %s integer not null, %s integer not null default %s, %s text) ",
            "category",
            "_id",
            "category",
            "position",
            CommonColumns.DELETED,"0",
            CommonColumns.EXTRA));

        // unique(name) on conflict replace: inserting a tax whose name already exists removes the
        // old row and stores the new one, so names stay unique without an error.
        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement, %s text not null, %s real not null, %s integer not null default 0, %s integer not null default 0, %s text , unique(%s) on conflict replace) ",
            "tax",
            "_id",
            "name",
            "percentage",
            "type",
            "status",
            CommonColumns.EXTRA,
            "name"));

        // Each split row belongs to a payment through payment_id and records the method, value,
        // percentage share and a color, all required.
        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement, %s text not null, %s real not null, %s integer not null, %s integer not null, %s real not null, %s text not null, %s text) ",
            "splitpayment",
            "_id",
            "paidwith",
            "value",
            "payment_id",
            "color",
            "value_percent",
            "paid_on",
            CommonColumns.EXTRA));

        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement,%s integer not null, %s text not null, %s real not null, %s integer not null, %s text) ",
            "splitpaymentdetail",
            "_id",
            "payment_split_id",
            "name",
            "price",
            "quantity",
            CommonColumns.EXTRA));

        db.execSQL(String.format(
            "CREATE TABLE %s ( %s integer primary key autoincrement,%s text not null, %s real not null, %s integer not null default 0, %s text)",
            "tipping",
            "_id",
            "name",
            "value",
            "type",
            CommonColumns.EXTRA));

        // The composite key allows each tax and item pair only once. item_id defaults to 0.
        db.execSQL(String.format(
            "CREATE TABLE %s (%s integer not null, %s integer not null default 0, %s text, primary key(%s,%s))",
            "tax_item",
            "tax_id",
            "item_id",
            CommonColumns.EXTRA,
            "tax_id",
            "item_id"));

        // _id is an integer primary key without autoincrement. SQLite assigns it when it is
        // omitted and may reuse the number of a deleted highest row. value is stored as text.
        db.execSQL(String.format(
            "CREATE TABLE %s (%s integer not null primary key, %s text not null, %s text not null, %s int not null, %s text)",
            "item_price",
            "_id",
            "name",
            "value",
            "item_id",
            CommonColumns.EXTRA));

        // The order of the resource array becomes the category position, starting at 1. With three
        // names, they get positions 1, 2 and 3.
        final String[] categories = context.getResources().getStringArray(R.array.categories);
        for (int i = 0; i < categories.length; ++i) {
            db.execSQL(String.format(
                "insert into %s(%s, %s) values ( '%s', %d ) ",
                "category",
                "category",
                "position",
                categories[i],
                i + 1));
        }
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // The blocks are cumulative and run top to bottom. A file at version 3 skips this block
        // and the next, then runs the <4, <5, <6, <7 and <9 blocks in that order.
        if (oldVersion < 2) {
            // Creates the tax table in its version 2 shape, with only name and percentage. The
            // version 4 step adds type and status and the version 7 step adds extra, so those
            // steps depend on this table existing.
            db.execSQL(String.format(
                "CREATE TABLE %s ( %s integer primary key autoincrement, %s text not null, %s real not null, unique(%s) on conflict replace) ",
                "tax",
                "_id",
                "name",
                "percentage",
                "name"));

            // Each new money column defaults to 0, so existing orders and payments read as zero
            // tax, discount and subtotal.
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s real not null default 0",
                "order_taken",
                "tax"));
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s real not null default 0",
                "order_taken",
                "subtotal"));
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s real not null default 0",
                "payment",
                "tax"));
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s real not null default 0",
                "payment",
                "discount"));
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s real not null default 0",
                "payment",
                "subtotal"));
        }

        if (oldVersion < 3) {
            // Both split tables are created here without extra. The version 7 step adds that
            // column later.
            db.execSQL(String.format(
                "CREATE TABLE %s ( %s integer primary key autoincrement, %s text not null, %s real not null, %s integer not null, %s integer not null, %s real not null, %s text not null) ",
                "splitpayment",
                "_id",
                "paidwith",
                "value",
                "payment_id",
                "color",
                "value_percent",
                "paid_on"));
            db.execSQL(String.format(
                "CREATE TABLE %s ( %s integer primary key autoincrement,%s integer not null, %s text not null, %s real not null, %s integer not null) ",
                "splitpaymentdetail",
                "_id",
                "payment_split_id",
                "name",
                "price",
                "quantity"));
        }

        if (oldVersion < 4) {
            db.execSQL(String.format(
                "CREATE TABLE %s ( %s integer primary key autoincrement,%s text not null, %s real not null, %s integer not null default 0)",
                "tipping",
                "_id",
                "name",
                "value",
                "type"));
            // Existing tax rows get type 0 here and status 1 in the next statement. These are the
            // values PriceCalculator.reload selects for its general tax list.
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s integer not null default 0",
                "tax",
                "type"));
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s integer not null default 1",
                "tax",
                "status"));
            // The new category column has no default, so existing order lines get null.
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s text ",
                "orderdetail",
                "category"));
            db.execSQL(String.format(
                "CREATE TABLE %s (%s integer not null, %s integer not null, primary key(%s,%s))",
                "tax_item",
                "tax_id",
                "item_id",
                "tax_id",
                "item_id"));
        }

        if (oldVersion < 5) {
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s text ",
                "orderdetail",
                "note"));
            // This first item_price table stores value as a real. The version 7 step replaces the
            // whole table.
            db.execSQL(String.format(
                "CREATE TABLE %s (%s integer not null primary key, %s text not null, %s real not null, %s int not null)",
                "item_price",
                "_id",
                "name",
                "value",
                "item_id"));
        }

        if (oldVersion < 6) {
            // Existing items get deleted 0 and position -1, the same defaults a fresh install
            // gives.
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s integer not null default %s",
                "item",
                CommonColumns.DELETED,
                "0"));
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s integer not null default %s",
                "item",
                CommonColumns.POSITION,
                -1));
        }

        if (oldVersion < 7) {
            String[] tables = new String[] {
                "item",
                "order_taken",
                "orderdetail",
                "payment",
                "payment_detail",
                "category",
                "tax",
                "splitpayment",
                "splitpaymentdetail",
                "tipping",
                "tax_item",
                "item_price"};
            // Adds the extra text column to all twelve tables, including item_price, which is then
            // dropped and recreated just below.
            for (int i = 0; i < tables.length; ++i) {
                db.execSQL(String.format(
                    "ALTER TABLE %s ADD COLUMN %s text",
                    tables[i],
                    CommonColumns.EXTRA));
            }
            // Taxes with a negative percentage get type 3. That is one of the types
            // PriceCalculator.reload loads into its general list, where negative values act as
            // discounts.
            db.execSQL(String.format(
                "update %s set %s=%s where %s < 0",
                "tax",
                "type", 3,
                "percentage"));
            // Dropping and recreating item_price discards every existing row. The new table stores
            // value as text and includes extra.
            db.execSQL(String.format(
                "DROP TABLE %s",
                "item_price"));
            db.execSQL(String.format(
                "CREATE TABLE %s (%s integer not null primary key, %s text not null, %s text not null, %s int not null, %s text)",
                "item_price",
                "_id",
                "name",
                "value",
                "item_id",
                CommonColumns.EXTRA));
            // Existing items get price_count 1 and existing order lines get a null item_price_id.
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s integer not null default 1",
                "item",
                "price_count"));
            db.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s integer",
                "orderdetail",
                "item_price_id"));
        }

        // A file at version 7 or 8 runs only this block. Version 8 has no block of its own.
        if (oldVersion < 9) {
            // The category flag that onCreate makes has no step of its own: a database that
            // already has it keeps it.
            try {
                // If the column already exists, the ALTER throws SQLiteException. The empty catch
                // swallows it so that opening the database still succeeds.
                db.execSQL(String.format(
                    "ALTER TABLE %s ADD COLUMN %s integer not null default %s",
                    "category",
                    CommonColumns.DELETED,
                    "0"));
            } catch (SQLiteException e) {
            }
        }
    }

    /**
     * The empty override replaces the base class behavior, which fails on a downgrade. A file with
     * a higher stored version therefore opens with its tables unchanged, and the helper then
     * records version 9.
     */
    @Override
    public final void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

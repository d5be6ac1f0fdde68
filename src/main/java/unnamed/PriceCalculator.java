/*
 * Computes taxes, discounts and tax-inclusive prices from tax rows read through the content
 * resolver. reload fills two static caches. taxEntries holds rows with status 1 and type 0, 3 or
 * 4; the methods below apply them to every item. itemTaxes holds rows with positive percentage,
 * type 1 and status 1, grouped by item_id. The static helpers only read these caches, so they
 * reflect the most recent reload and stay empty until getInstance has built the singleton. A
 * positive value acts as a tax rate in percent and a negative value as a discount.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;

import com.sellaza.R;
import com.sellaza.entity.TaxDiscountEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PriceCalculator extends ContextWrapper {
    public boolean enabled;
    // Tax & Discount
    private static Map taxByCountry = new HashMap();
    private static List<TaxDiscountEntity> taxEntries;
    private static Map<Integer, List<TaxDiscountEntity>> itemTaxes;
    /**
     * getInstance stores the application context, so the singleton is not tied to the caller's
     * activity.
     */
    private static PriceCalculator instance;

    static {
        taxByCountry.put("ni", new TaxDiscountEntity("IVA", 15f, R.drawable.flag_ni));
        taxByCountry.put("nic", new TaxDiscountEntity("IVA", 15f, R.drawable.flag_ni));

        taxByCountry.put("HN", new TaxDiscountEntity("ISV", 12f, R.drawable.flag_hn));
        taxByCountry.put("HND", new TaxDiscountEntity("ISV", 12f, R.drawable.flag_hn));

        taxByCountry.put("SV", new TaxDiscountEntity("IVA", 13f, R.drawable.flag_sv));
        taxByCountry.put("SLV", new TaxDiscountEntity("IVA", 13f, R.drawable.flag_sv));

        taxByCountry.put("GT", new TaxDiscountEntity("IVA", 12f, R.drawable.flag_gt));
        taxByCountry.put("GTM", new TaxDiscountEntity("IVA", 12f, R.drawable.flag_gt));

        taxByCountry.put("PA", new TaxDiscountEntity("ITBMS", 7f, R.drawable.flag_pa));
        taxByCountry.put("PAN", new TaxDiscountEntity("ITBMS", 7f, R.drawable.flag_pa));

        taxByCountry.put("CR", new TaxDiscountEntity("IV", 13f, R.drawable.flag_cr));
        taxByCountry.put("CRI", new TaxDiscountEntity("IV", 13f, R.drawable.flag_cr));

        taxEntries = new ArrayList();
        itemTaxes = new HashMap();
    }

    private PriceCalculator(final Context context) {
        super(context);
        // The caches are filled as soon as the singleton is built. Later changes to tax rows only
        // show up after another explicit reload.
        reload();
    }

    public static PriceCalculator getInstance(final Context context) {
        if (instance == null)
            instance = new PriceCalculator(context.getApplicationContext());
        return instance;
    }

    public final PriceCalculator reload() {
        // Clearing first means a reload replaces the cached rows instead of adding to them. Every
        // caller shares the same static caches.
        taxEntries.clear();
        itemTaxes.clear();

        String where = SelectionBuilder.combine(
            "status = ?",
            "type in (?,?,?)");
        // The arguments fill the placeholders in order: status 1, then types 0, 3 and 4.
        String[] selectionArgs = { "1", "0", "3", "4"};
        Cursor cursor = getContentResolver().query(
            TaxesTable.CONTENT_URI,
            null,
            where,
            selectionArgs,
            null);
        while (cursor.moveToNext())
            taxEntries.add(new TaxDiscountEntity(cursor));
        cursor.close();

        where = SelectionBuilder.combine(
            "percentage > ?",
            "type = ?",
            "status=?");
        // The arguments fill the placeholders in order: percentage above 0, type 1 and status 1.
        selectionArgs  = new String[] { "0", "1", "1"};
        cursor = getContentResolver().query(
            TaxItemUris.TAX_JOIN_URI,
            null,
            where,
            selectionArgs,
            null);
        while (cursor.moveToNext()) {
            List entries;
            TaxDiscountEntity entry = new TaxDiscountEntity(cursor);
            int itemId = cursor.getInt(cursor.getColumnIndex("item_id"));
            // Groups the joined rows by item. Two rows with item_id 5 end up as a two-element list
            // under key 5; putting the same list back again is harmless.
            if (itemTaxes.containsKey(itemId))
                entries = itemTaxes.get(itemId);
            else
                entries = new ArrayList();
            entries.add(entry);
            itemTaxes.put(itemId, entries);
        }
        cursor.close();
        return this;
    }

    public static ArrayList getDiscounts() {
        ArrayList<TaxDiscountEntity> discounts = new ArrayList();
        for (TaxDiscountEntity discount : taxEntries)
            if (discount.value.floatValue() < 0)
                discounts.add(discount);
        return discounts;
    }

    /**
     * Sums the negated negative values and truncates the sum. Discounts of -10 and -5.5 give 15.5
     * and return "%15". A null or empty argument falls back to every cached discount.
     */
    public static String getDiscountPercent(ArrayList<TaxDiscountEntity> discounts) {
        float discountSum = 0f;
        if (discounts == null || discounts.size() == 0)
            discounts = getDiscounts();
        for (TaxDiscountEntity discount : discounts)
            discountSum = discount.value.floatValue() < 0 ? discountSum - discount.value.floatValue() : discountSum;
        return String.format("%%%s",Integer.toString((int)discountSum));
    }

    public static String getTaxAmount(TaxDiscountEntity taxDiscount, BigDecimal value) {
        // Computes value times rate divided by 100. Dividing by 100 always gives a terminating
        // decimal, so the exact BigDecimal divide cannot throw.
        return PriceFormatter.format(value
            .multiply(taxDiscount.value)
            .divide(new BigDecimal(100))
            .floatValue());
    }

    @Deprecated
    public static float applyTaxes(float price, int itemId) {
        // Starts the multiplier at 1 and adds each positive rate divided by 100, from both the
        // general list and the item's own list. A price of 10 with a general rate of 15 and an
        // item rate of 5 gives 10 × 1.20 = 12.0.
        float newPrice = 1;
        for (TaxDiscountEntity ft : taxEntries)
            newPrice = ft.value.floatValue() > 0 ? newPrice + (ft.value.floatValue() / 100) : newPrice;
        if (itemTaxes.get(itemId) != null)
            for (TaxDiscountEntity ft : itemTaxes.get(itemId))
                newPrice = ft.value.floatValue() > 0 ? newPrice + (ft.value.floatValue() / 100) : newPrice;
        return price * newPrice;
    }

    public static BigDecimal getTaxTotal(BigDecimal value, ArrayList taxes) {
        BigDecimal amount = new BigDecimal(0);
        // Sums every value, negative ones included, from the given list or from taxEntries when
        // the list is null or empty. It then takes value × sum / 100 as a positive number. For
        // 100, rates 15 and -10 give 5, and a lone -10 gives 10.
        if (taxes == null || taxes.size() == 0)
            for (TaxDiscountEntity taxDiscount : taxEntries)
                amount = amount.add(taxDiscount.value);
        else
            for (TaxDiscountEntity taxDiscount : (ArrayList<TaxDiscountEntity>)taxes)
                amount = amount.add(taxDiscount.value);
        return value
            .multiply(amount)
            .divide(new BigDecimal(100))
            .abs();
    }

    public static BigDecimal getTotalWithTax(BigDecimal value, int itemId) {
        BigDecimal percentage = new BigDecimal(0);
        for (TaxDiscountEntity ft : taxEntries)
            percentage = ft.value.floatValue() > 0 ?
            	percentage.add(new BigDecimal(ft.value.floatValue())) : percentage;
        if (itemTaxes.get(itemId) != null)
            for (TaxDiscountEntity ft : itemTaxes.get(itemId))
            	percentage = ft.value.floatValue() > 0 ?
            	    percentage.add(new BigDecimal(ft.value.floatValue())) : percentage;
        // The price is rounded to 2 places, then the price plus its tax is rounded to 1 place. For
        // 10.005 at 15%: 10.01 + 1.5015 = 11.5115, which becomes 11.5.
        value = value.setScale(2, RoundingMode.HALF_UP);
        return value
            .add(
            	value
        	        .multiply(percentage)
        	            .divide(new BigDecimal(100)))
    	                .setScale(1, RoundingMode.HALF_UP);
    }

    /**
     * Adds each applicable tax's share of amount to that tax's running total in the given map,
     * which is changed in place and returned. Each total is rounded to one decimal place after
     * every addition. An amount of 20 at 15 adds 3.0. General entries are skipped only when
     * negative, so a 0 rate still gets a 0.0 entry.
     */
    public static HashMap distributeTaxes(HashMap map, BigDecimal amount, int itemId) {
       for (TaxDiscountEntity taxDiscount : taxEntries)
            if (taxDiscount.value.floatValue() < 0)
                continue;
            else {
                BigDecimal currentValue = (map.get(taxDiscount) != null
                    ? (BigDecimal) map.get(taxDiscount): (new BigDecimal(0)));
                BigDecimal taxByItem = (amount
                    .multiply(taxDiscount.value)
                    .divide(new BigDecimal(100)));
                map.put(taxDiscount, (currentValue.add(taxByItem)).setScale(1, RoundingMode.HALF_UP));
            }
        if (itemTaxes.get(itemId) != null) {
            for (TaxDiscountEntity itemTaxDiscount : itemTaxes.get(itemId)) {
                // Item taxes are filtered by their integer part, so an item rate of 0.5 is skipped
                // here even though reload loads it.
                if (itemTaxDiscount.value.intValue() <= 0) continue;
                BigDecimal currentValue = (map.get(itemTaxDiscount) != null
                    ? (BigDecimal) map.get(itemTaxDiscount) :(new BigDecimal(0)));
                BigDecimal taxByItem = (amount
                    .multiply(itemTaxDiscount.value)
                    .divide(new BigDecimal(100)));
                map.put(itemTaxDiscount, (currentValue.add(taxByItem)).setScale(1, RoundingMode.HALF_UP));
            }
        }
        return map;
    }
}

/*
 * Wraps one SharedPreferences in static accessors. create stores the preferences and makes the
 * single instance, and every getter and setter reads or writes that static field, so create must
 * run before any of them or they throw NullPointerException. Many methods forward to one key, so
 * each module flag has several names with one stored value. Currency is kept as a JSON string and
 * the report range as two millisecond longs. Writes use apply, which updates the in-memory values
 * at once and saves to disk in the background.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sellaza.entity.Currency;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's settings, kept in the default SharedPreferences given to create() at start. Callers
 * reach the accessors both statically and through getInstance(), so they are static. Every write
 * is applied at once. Names that stand for one setting read the same key.
 */
public final class AppSettings {

    /**
     * Set only by create. getInstance, load and init all return it, and they return null before
     * create runs.
     */
    private static AppSettings instance;

    /**
     * Public and static, so code elsewhere can read or replace it directly, bypassing create.
     */
    public static SharedPreferences preferences;

    // Screen flags, set at start from the bool resources (KitchApplication).
    public static boolean isTablet;
    /**
     * These flags have no link to the preferences. They default to false or 0 and keep whatever is
     * assigned until the process ends.
     */
    public static boolean is7Tablet;
    public static boolean is10Tablet;
    public static int limitWeight;
    public static boolean dualPane;
    public static boolean isDualPane;
    public static boolean isTwoPane;
    public static boolean singleChoice;
    public static boolean tenInchLayout;
    public static boolean hintsDisabled;
    public static boolean showTitle;
    public static boolean hideTitle;
    public static boolean showTakeOrderPanel;
    public static boolean tabletLayout;
    public static boolean secondaryFlag;

    /**
     * Private, so instances come only from create.
     */
    private AppSettings() {
    }

    /**
     * A second call replaces both the preferences and the instance. Objects handed out earlier
     * behave the same, since every accessor is static.
     */
    public static AppSettings create(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
        instance = new AppSettings();
        return instance;
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public static AppSettings load() {
        return instance;
    }

    public static AppSettings init() {
        return instance;
    }

    // Generic access

    public static String getString(String key) {
        // The default is null, so a missing key yields null. getAddress passes that on, while
        // getBusinessName falls back to "".
        return preferences.getString(key, null);
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public static boolean getBooleanSetting(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static boolean isEnabled(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // Each put opens its own editor and applies on its own, so several calls in a row are
        // separate writes.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    /** Every write is already applied; kept for callers that finish a batch of writes. */
    public static void apply() {
    }

    // Business

    public static String getBusinessName() {
        return preferences.getString("business", "");
    }

    public static String getShopName() {
        return getBusinessName();
    }

    public static String getProfileName() {
        return getBusinessName();
    }

    public static String getSubjectName() {
        return getBusinessName();
    }

    public static String getAddress() {
        return getString("business_address");
    }

    public static void setCheckBoxSetup(boolean checked) {
        putBoolean("checkbox_setup", checked);
    }

    // Currency, stored as JSON {symbol, code, custom}

    public static Currency getCurrency() {
        // A missing key gives the default currency. Malformed JSON does the same, as does a
        // missing symbol or code, because getString then throws JSONException.
        String json = getString("currency");
        if (json == null) {
            return Currency.defaultCurrency();
        }
        try {
            JSONObject object = new JSONObject(json);
            String symbol = object.getString("symbol");
            String code = object.getString("code");
            // optBoolean yields false when "custom" is absent, so such a value loads through the
            // two-argument constructor; only true selects the three-argument one.
            return object.optBoolean("custom") ? new Currency(symbol, code, (byte) 0)
                    : new Currency(symbol, code);
        } catch (JSONException e) {
            return Currency.defaultCurrency();
        }
    }

    public static String getCurrencySymbol() {
        // Parses the stored JSON again on each call.
        return getCurrency().symbol;
    }

    public static void saveCurrency(Currency currency) {
        String json = toJson(currency);
        // The current currency and, for a custom one, a copy under "custom_currency" go into one
        // editor, so both are written by the same apply.
        SharedPreferences.Editor editor = preferences.edit().putString("currency", json);
        if (currency.custom) {
            editor.putString("custom_currency", json);
        }
        editor.apply();
    }

    private static String toJson(Currency currency) {
        try {
            return new JSONObject().put("symbol", currency.symbol).put("code", currency.code)
                    .put("custom", currency.custom).toString();
        } catch (JSONException e) {
            // JSONException is checked. With these literal names it is not expected here, but if
            // it occurs it surfaces as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    // Modules

    public static boolean isImageModuleEnabled() {
        return isEnabled("images_module_enabled");
    }

    public static boolean isImagesModuleEnabled() {
        return isImageModuleEnabled();
    }

    public static boolean isShowImages() {
        return isImageModuleEnabled();
    }

    public static boolean isPictureEnabled() {
        return isImageModuleEnabled();
    }

    public static boolean isItemDetailsEnabled() {
        return isImageModuleEnabled();
    }

    public static boolean isKitchenEnabled() {
        return isEnabled("kitchen_module_enabled");
    }

    public static boolean isKitchenModuleEnabled() {
        return isKitchenEnabled();
    }

    public static boolean isKitchenPrinterEnabled() {
        return isKitchenEnabled();
    }

    public static boolean isShowPrinterView() {
        return isKitchenEnabled();
    }

    public static boolean isPrintingEnabled() {
        return isKitchenEnabled();
    }

    public static boolean isTaxDiscountEnabled() {
        return isEnabled("tax_module_enabled");
    }

    public static boolean isTaxModuleEnabled() {
        return isTaxDiscountEnabled();
    }

    public static boolean isDiscountsTaxesEnabled() {
        return isTaxDiscountEnabled();
    }

    public static boolean isTaxIncluded() {
        return isTaxDiscountEnabled();
    }

    public static boolean isTaxInclusive() {
        return isTaxDiscountEnabled();
    }

    public static boolean isShowSubtotal() {
        return isTaxDiscountEnabled();
    }

    public static boolean isSubtotalEnabled() {
        return isTaxDiscountEnabled();
    }

    public static boolean isTippingEnabled() {
        return isEnabled("tipping_module_enabled");
    }

    public static boolean isTippingModuleEnabled() {
        return isTippingEnabled();
    }

    public static boolean isCustomTippingEnabled() {
        // Unlike the other module switches, this flag reads as true when it has never been stored.
        return getBoolean("tipping_module_custom", true);
    }

    public static boolean isUserManagementEnabled() {
        return isEnabled("user_module_enabled");
    }

    public static boolean isUserModuleEnabled() {
        return isUserManagementEnabled();
    }

    /** The lock screen is due when the user module is on and a PIN ("pincode") is stored. */
    public static boolean isPincodeRequired() {
        // TextUtils.isEmpty treats both a missing key (null) and "" as no PIN, so either one skips
        // the lock.
        return isUserManagementEnabled() && !TextUtils.isEmpty(getString("pincode"));
    }

    // Printers

    public static boolean hasCashierPrinter() {
        // A printer counts as set up when its stored device name is non-empty.
        return !TextUtils.isEmpty(getString("printer_device_name"));
    }

    public static boolean hasPrinter() {
        return hasCashierPrinter();
    }

    public static boolean hasKitchenPrinter() {
        return !TextUtils.isEmpty(getString("printer_kitchen_device_name"));
    }

    // Report date range, stored as millis; today when none is saved

    public static void saveDateRange(DateTime start, DateTime end) {
        // Both bounds go into one edit, so they are stored together. Nothing checks that start
        // comes before end.
        preferences.edit().putLong("report_start_date", start.getMillis())
                .putLong("report_end_date", end.getMillis()).apply();
    }

    private static DateTime getDate(String key) {
        // -1 marks an unset key. A stored value of exactly -1 ms would also be read as unset.
        long millis = preferences.getLong(key, -1L);
        // An unset start or end both fall back to the start of today: at 15:30, both give 00:00 of
        // the same day, a zero-length range.
        return millis == -1L ? getDefaultStartDate() : new DateTime(millis);
    }

    public static DateTime getSavedStartDate() {
        return getDate("report_start_date");
    }

    public static DateTime getSavedEndDate() {
        return getDate("report_end_date");
    }

    public static DateTime getReportStartDate() {
        return getSavedStartDate();
    }

    public static DateTime getReportEndDate() {
        return getSavedEndDate();
    }

    public static DateTime getStartDate() {
        return getSavedStartDate();
    }

    public static DateTime getEndDate() {
        return getSavedEndDate();
    }

    public static DateTime getDefaultStartDate() {
        // DateTime.now() uses the default time zone, so "today" follows the device zone.
        return DateTime.now().withTimeAtStartOfDay();
    }

    public static DateTime getDefaultEndDate() {
        // The same instant as the default start, not the end of the day.
        return getDefaultStartDate();
    }

    // Analytics (stand-in tracker: no real property id)

    public static String getTrackingId() {
        return "UA-local";
    }
}

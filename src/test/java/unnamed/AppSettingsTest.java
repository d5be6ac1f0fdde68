/*
 * Checks that several AppSettings getters read the same stored keys, that a pincode is asked for
 * only when the user module is on and a pin is stored, and how a chosen currency is saved. Each
 * test writes raw keys through the shared AppSettings and then reads them back through the getters
 * under test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.sellaza.entity.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void aliasesOfOneSettingReadOneKey() {
        // One true under the tax key is expected to turn on all five tax and subtotal getters
        // below, and one false under the kitchen key to turn off all three printer getters.
        AppSettings.getInstance().putBoolean("tax_module_enabled", true);
        AppSettings.getInstance().putBoolean("kitchen_module_enabled", false);
        assertTrue(AppSettings.isTaxModuleEnabled() && AppSettings.isTaxInclusive() && AppSettings.isShowSubtotal()
                && AppSettings.isDiscountsTaxesEnabled() && AppSettings.isSubtotalEnabled());
        assertFalse(AppSettings.isKitchenPrinterEnabled() || AppSettings.isShowPrinterView()
                || AppSettings.isPrintingEnabled());

        AppSettings.getInstance().setString("business", "Corner Cafe");
        assertEquals("Corner Cafe", AppSettings.getInstance().getShopName());
        assertEquals("Corner Cafe", AppSettings.getSubjectName());
    }

    @Test
    public void pincodeIsRequiredOnlyWithUserModuleAndStoredPin() {
        AppSettings.getInstance().putBoolean("user_module_enabled", true);
        // With the module on but no pin stored yet, no pincode is asked for; the last step turns
        // the module off with the pin still stored and again expects none.
        assertFalse(AppSettings.getInstance().isPincodeRequired());
        AppSettings.getInstance().putString("pincode", "1234");
        assertTrue(AppSettings.getInstance().isPincodeRequired());
        AppSettings.getInstance().putBoolean("user_module_enabled", false);
        assertFalse(AppSettings.getInstance().isPincodeRequired());
    }

    @Test
    public void customCurrencyIsKeptForTheCustomEntry() {
        assertEquals(Currency.defaultCurrency(), AppSettings.getCurrency());
        AppSettings.getInstance().saveCurrency(new Currency("€", "EUR"));
        assertEquals("€", AppSettings.getCurrencySymbol());
        // A currency from the standard list leaves the custom key unset; only the one built with
        // the three-argument constructor below is written there, with its symbol quoted in the
        // stored text.
        assertEquals(null, AppSettings.getString("custom_currency"));

        AppSettings.getInstance().saveCurrency(new Currency("Bs", "Custom", (byte) 0));
        assertTrue(AppSettings.getCurrency().custom);
        assertTrue(AppSettings.getString("custom_currency").contains("\"Bs\""));
    }
}

package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/** Formats money with the chosen currency symbol, and fractions as percents. */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /** Money: the currency symbol and two decimals, e.g. 1234.5 gives "$1,234.50" and -5 "-$5.00". */
    public static String format(double amount) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setCurrencySymbol(AppSettings.getCurrencySymbol());
        return new DecimalFormat("\u00a4#,##0.00", symbols).format(amount);
    }

    /** A fraction as a percent: 0.15 gives "15%", 0.075 gives "7.5%". */
    public static String format(BigDecimal fraction) {
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMaximumFractionDigits(2);
        return percent.format(fraction);
    }
}

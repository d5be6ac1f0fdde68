/*
 * Display row holding a title, a subtitle and the price, formatted once by PriceFormatter at
 * construction.
 */
package unnamed;

public final class TitledPrice {
    public String title;
    public String subtitle;
    public String formattedPrice;

    public TitledPrice(String title, String subtitle, double price) {

        this.title = title;
        this.subtitle = subtitle;
        formattedPrice = PriceFormatter.format(price);
    }
}

package unnamed;

/**
 * How the payment confirmation hands over the receipt: by e-mail or to a printer.
 */
public final class DeliveryMode {
    public static final int EMAIL = 0;
    public static final int PRINT = 1;

    private DeliveryMode() {
    }
}

package unnamed;

import android.net.Uri;

/** Payment-method counts over payments and split payments (paywith, frequency); the selection filters on paid_on. */
public final class PaymentMethodsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "payment/methods");

    private PaymentMethodsContract() {
    }
}

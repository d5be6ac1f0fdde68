package unnamed;

import android.os.Bundle;

/**
 * The outcome of the payment screen ("confirm_pay" or "cancel_pay") paired with an arguments
 * bundle, both stored as given.
 */
public final class PaymentEvent {
	public String action;
	public Bundle arguments;

	public PaymentEvent(String action, Bundle args) {
		this.action = action;
		this.arguments = args;
	}
}

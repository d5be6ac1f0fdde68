/*
 * Shows a payment-confirmed dialog fragment, built from the launching intent's extras, in the
 * activity's content area.
 */
package com.sellaza;

import android.os.Bundle;

import unnamed.PaymentConfirmedDialog;

public class ConfirmationPaymentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only added on first creation; after recreation the fragment manager restores the
		// fragment, and adding it again would duplicate it.
		if (savedInstanceState == null) {
			Bundle arguments = getIntent().getExtras();
			PaymentConfirmedDialog paymentConfirmedDialog = PaymentConfirmedDialog.newInstance(arguments);
			getFragmentManager().beginTransaction().add(android.R.id.content, paymentConfirmedDialog, "main_tag").commit();
		}
	}
}

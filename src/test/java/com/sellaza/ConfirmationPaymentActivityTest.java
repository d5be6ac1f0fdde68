package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sellaza.entity.PaymentDetailEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.PriceFormatter;

/** The receipt of a payment sent by e-mail as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationPaymentActivityTest {

	@Test
	public void emailsTheReceiptAsPdf() throws Exception {
		AppSettings.putString("business", "Corner Cafe");
		ArrayList<PaymentDetailEntity> lines = new ArrayList<PaymentDetailEntity>();
		lines.add(new PaymentDetailEntity(1, 10f, "Soup", 1, 2, "1"));
		lines.add(new PaymentDetailEntity(2, 2.5f, "Tea", 1, 1, "2"));
		HashMap<String, String> taxes = new HashMap<String, String>();
		taxes.put("VAT", PriceFormatter.format(2.25));
		// What the payment pane hands over after a cash payment.
		Intent intent = new Intent().putExtra("total", 24.75f).putExtra("subtotal", 22.5f).putExtra("type_f", "cash")
				.putParcelableArrayListExtra("entities", lines).putExtra("taxes_discounts", taxes);
		ConfirmationPaymentActivity a = Robolectric.buildActivity(ConfirmationPaymentActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.radioButtonMail).performClick();
		((EditText) a.findViewById(R.id.edit_email)).setText("guest@example.com");
		a.findViewById(R.id.button_sent).performClick();

		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:guest@example.com", mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Corner Cafe"));
		Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		File pdf = new File(a.getExternalFilesDir(null), a.getString(R.string.receipt_file_name) + ".pdf");
		assertTrue(attached.toString().endsWith(pdf.getName()));
		String text = new PdfTextExtractor(new PdfReader(pdf.getPath()))
				.getTextFromPage(1);
		for (String shown : new String[] { "Corner Cafe", "Soup", "Tea", PriceFormatter.format(20.0), "VAT",
				PriceFormatter.format(24.75) }) {
			assertTrue(shown + " in " + text, text.contains(shown));
		}
		assertTrue(a.isFinishing());
	}
}

package com.sellaza;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import unnamed.AppSettings;
import unnamed.MaskingTransformationMethod;
import unnamed.SessionState;

/**
 * Lock screen: the session stays locked until the stored PIN is typed.
 */
public class PincodeActivity extends BaseActivity implements View.OnClickListener {

	private EditText pincode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pincode);
		pincode = (EditText) findViewById(R.id.editTextPincode);
		pincode.setTransformationMethod(new MaskingTransformationMethod(this));
		findViewById(R.id.button_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (pincode.getText().toString().equals(AppSettings.getString("pincode"))) {
			SessionState.getInstance().unlocked = true;
			finish();
		} else {
			pincode.setText("");
			pincode.setError(getString(R.string.wrong_pincode));
		}
	}

	@Override
	public void onBackPressed() {
		// Back leaves the app instead of showing the locked screen below.
		moveTaskToBack(true);
	}
}

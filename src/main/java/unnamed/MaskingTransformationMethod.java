/*
 * Each call to getTransformation wraps the source in a new MaskedCharSequence, so the view draws
 * the mask while the underlying text stays unchanged.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.sellaza.PincodeActivity;

/**
 * Shows every character of the pin as an asterisk.
 */
public final class MaskingTransformationMethod extends PasswordTransformationMethod {
    final PincodeActivity activity;
    
    public MaskingTransformationMethod(PincodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(this, source);
    }
}

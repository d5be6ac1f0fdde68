/*
 * Dialog fragment base that reports whether the resource flag R.bool.is_10tablet is set.
 */
package unnamed;

import android.app.DialogFragment;

import com.sellaza.R;

public class BaseDialogFragment extends DialogFragment {
    protected final boolean isTablet() {
        return getResources().getBoolean(R.bool.is_10tablet);
    }
}

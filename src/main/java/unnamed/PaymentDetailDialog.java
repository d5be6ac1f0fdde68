package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.sellaza.R;

/**
 * Lists payment details with the adapter of the fragment behind the listener it was built with.
 * That fragment is also kept as the target fragment, so a dialog re-created after rotation finds
 * it again.
 */
public final class PaymentDetailDialog extends BaseDialogFragment {

    final PaymentDetailClickListener parentListener;

    public PaymentDetailDialog() {
        super();
        this.parentListener = null;
    }

    PaymentDetailDialog(final PaymentDetailClickListener parentListener) {
        super();
        this.parentListener = parentListener;
        setTargetFragment(parentListener.fragment, 0);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // runs in onCreateView.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.payment_detail_dialog, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView details = (ListView) view.findViewById(R.id.list);
        details.setAdapter((parentListener != null ? parentListener.fragment
                : (PaymentDialogFragment) getTargetFragment()).detailAdapter);
    }
}

/*
 * Shows a completed payment and lets the user send the receipt by email or print it. The arguments
 * bring the totals, lines, tax and discount amounts and the payment type. The formatted totals and
 * lines go to a ReceiptPrintContext, which also receives this dialog as its PanelActions.
 * showProgress swaps the radio options for a progress view, onPrintFailed reverses that after an
 * alert, and onPrinted closes the dialog. deliveryMode records the chosen option, and a USB
 * broadcast receiver is registered only while the dialog is resumed.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellaza.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PaymentConfirmedDialog extends DialogFragment implements PanelActions, View.OnClickListener {
    private ArrayList entities;
    EditText emailField;
    private String paymentType;
    ReceiptPrintContext presenter;
    private Spinner printerSpinner;
    private HashMap taxesDiscounts;
    private String totalText;
    private String subtotalText;
    int deliveryMode;
    private boolean initialOpen;
    /**
     * Created once in the constructor, so the same instance is registered in onResume and
     * unregistered in onPause.
     */
    private final BroadcastReceiver usbReceiver;

    public PaymentConfirmedDialog() {
        super();
        // Email stays selected until the print radio button is tapped.
        this.deliveryMode = DeliveryMode.EMAIL;
        this.initialOpen = true;
        this.usbReceiver = new UsbPermissionReceiver(this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both stay 0 when no arguments are given, so both totals are then formatted from 0.
        float total = 0;
        float subtotal = 0;
        if(this.getDialog() != null) {
            // getDialog is null when the fragment is embedded rather than shown as a dialog, so
            // the no-title feature is requested only for a real dialog window.
            this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        View v = inflater.inflate(R.layout.payment_confirmed, container, false);
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            total = arguments.getFloat("total");
            subtotal = arguments.getFloat("subtotal");
            this.entities = arguments.getParcelableArrayList("entities");
            this.taxesDiscounts = ((HashMap)arguments.getSerializable("taxes_discounts"));
            this.paymentType = arguments.getString("type_f");
        }

        this.subtotalText = PriceFormatter.format(subtotal);
        this.totalText = PriceFormatter.format(total);
        TextView totalView = (TextView)v.findViewById(R.id.textViewTotal);
        totalView.setText(this.totalText);
        TextView tvChange = (TextView)v.findViewById(R.id.textViewTotalChange);
        // Only "credit" and "cash" get a label; any other type hides the line.
        if("credit".equals(this.paymentType)) {
            tvChange.setText(R.string.paid_with_credit_card);
        } else if("cash".equals(this.paymentType)) {
            tvChange.setText(R.string.paid_with_cash);
        } else {
            tvChange.setVisibility(View.GONE);
        }

        this.emailField = ((EditText)v.findViewById(R.id.edit_email));
        this.printerSpinner = ((Spinner)v.findViewById(R.id.spinner_printer));
        PrinterManager printerManager = PrinterManager.getInstance();
        UsbManager usbMan = (UsbManager)this.getActivity().getSystemService(Activity.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbMan.getDeviceList();
        // The spinner list is built from the printers PrinterManager reports and the USB devices
        // attached now, and it starts at the adapter's default position.
        List printerDeviceList = PrinterDeviceList.buildPrinterList( this.getActivity(), printerManager.getPrinterDevices(), deviceList );
        PrinterListAdapter printerListAdapter = new PrinterListAdapter(this.getActivity(), printerDeviceList, (byte) 0);
        this.printerSpinner.setAdapter(printerListAdapter);
        this.printerSpinner.setSelection(printerListAdapter.findDefaultPosition());
        this.printerSpinner.setOnItemSelectedListener(new PrinterSelectionListener(this, printerListAdapter));
        v.findViewById(R.id.radioButtonMail).setOnClickListener(this);
        v.findViewById(R.id.radioButtonPrint).setOnClickListener(this);
        v.findViewById(R.id.button_sent).setOnClickListener(new ConfirmClickListener(this));
        // Built after the fields are read from the arguments, since it receives the lines, texts
        // and tax map at construction.
        this.presenter = new ReceiptPrintContext(this.getActivity(), this, this.entities, this.subtotalText, this.taxesDiscounts, this.totalText);
        v.findViewById(R.id.button_cancel).setOnClickListener(new CloseClickListener(this));
        return v;
    }

    public final void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.sellaza.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_ACCESSORY_ATTACHED");
        filter.addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
        // Registered as not exported, so it gets these actions only from the system or this app.
        this.getActivity().registerReceiver(this.usbReceiver, filter, android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    public final void onPause() {
        // Pairs with the registration in onResume, so the receiver is registered once per resumed
        // period.
        this.getActivity().unregisterReceiver(this.usbReceiver);
        super.onPause();
    }

    @Override
    public final void onPrintFailed() {
        new AlertDialog.Builder(this.getActivity()).setMessage(R.string.printer_error).setTitle(R.string.printer_error_title)
                .setCancelable(true).setPositiveButton(android.R.string.ok, null).show();
        // Restores the options hidden by showProgress so the user can choose again.
        this.getView().findViewById(R.id.radioOptions).setVisibility(View.VISIBLE);
        this.getView().findViewById(R.id.progress).setVisibility(View.GONE);
    }

    public static PaymentConfirmedDialog newInstance(Bundle bundle) {
        PaymentConfirmedDialog fragment = new PaymentConfirmedDialog();
        if(bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    public final void onClick(View view) {
        // Radio taps are ignored while the presenter is printing, so the delivery mode cannot
        // change mid-print.
        if(!this.presenter.printing) {
            switch(view.getId()) {
                case R.id.radioButtonPrint:
                    // The first argument fades in and the second fades out, so choosing print
                    // shows the spinner and hides the email field.
                    this.crossFade(this.printerSpinner, this.emailField);
                    this.deliveryMode = DeliveryMode.PRINT;
                    break;
                case R.id.radioButtonMail:
                    this.crossFade(this.emailField, this.printerSpinner);
                    this.deliveryMode = DeliveryMode.EMAIL;
                    break;
            }
        }
    }

    private void crossFade(View viewFrom, View viewTo) {
        // The incoming view is made transparent and visible first, so it fades in from nothing.
        // Both animations run together for 300 ms, and the listener is given the outgoing view for
        // when they end.
        viewFrom.setAlpha(0);
        viewFrom.setVisibility(View.VISIBLE);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(viewFrom, View.ALPHA, new float[]{0f, 1f}).setDuration(300);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(viewTo, View.ALPHA, new float[]{1f, 0f}).setDuration(300);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(new Animator[] { fadeInAnimator, fadeOutAnimator });
        animSet.addListener(new HideOnAnimationEndListener(this, viewTo));
        animSet.start();
    }

    @Override
    public final void showProgress() {
        this.getView().findViewById(R.id.radioOptions).setVisibility(View.GONE);
        this.getView().findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSendFinished() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onPrintingDisabled() {
    }

    @Override
    public final void onPrinted() {
        // Allowing state loss lets the dialog close even when printing ends after the activity
        // saved its state, where dismiss would throw.
        this.dismissAllowingStateLoss();
    }
}

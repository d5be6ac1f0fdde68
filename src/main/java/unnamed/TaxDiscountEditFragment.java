/*
 * Form for creating or editing one tax or discount. type is 2000 for a tax and 2002 for a
 * discount, and discounts are stored with negative values. discountType is 3 for a percentage and
 * 4 for an amount. onActivityCreated finds the views, reads state from saved state or arguments,
 * and then either fills the form through showEntity or shows the empty or new-entity layout.
 * saveEntity checks the input, then saves an existing entity through the controller or inserts a
 * new row through a ListenerQueryHandler. The controller answers through onTaxChanged. While
 * resumed, TaxDiscountHolder bus events reload the form.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sellaza.R;
import com.sellaza.TaxDiscountActivity;
import com.sellaza.entity.TaxDiscountEntity;

import java.math.BigDecimal;

public final class TaxDiscountEditFragment extends BaseFragment implements
        View.OnClickListener, TaxChangeListener {

    private Button deleteButton;
    /**
     * 2000 for a tax and 2002 for a discount. It comes from the arguments or saved state, and
     * showEntity derives it again from the value's sign.
     */
    private int type;
    /**
     * When true and there is no entity, the empty panel replaces the form.
     */
    private boolean empty;
    private View cherryPickContainer;
    private EditText nameEdit;
    private EditText valueEdit;
    private Switch  enableSwitch;
    private TextView includeSubtitle;
    private View discountTypeGroup;
    /**
     * Starts as percentage (3). Only discounts use it.
     */
    private int discountType = 3;
    private TaxDiscountController controller;

    /**
     * Package-visible so TaxDeleteClickListener can read its id. It stays null while a new entry
     * is being created.
     */
    TaxDiscountEntity entity;

    @Override public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.add_new_tax, container, false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller exists only from here on, so saveEntity must not run before
        // onActivityCreated.
        controller = new TaxDiscountController(getActivity());
        controller.listener = this;
        enableSwitch = ((Switch) getView().findViewById(R.id.switchEnable));
        // The switch starts checked for new entries. showEntity replaces this with the entity's
        // own flag.
        enableSwitch.setChecked(true);
        nameEdit = (EditText) getView().findViewById(R.id.editName);
        valueEdit = (EditText) getView().findViewById(R.id.editTaxValue);
        includeSubtitle = (TextView) getView().findViewById(R.id.textTaxIncludeSubTitle);
        discountTypeGroup = getView().findViewById(R.id.radio_group_discount_type);
        getView().findViewById(R.id.radio_percentage).setOnClickListener(this);
        getView().findViewById(R.id.radio_amount).setOnClickListener(this);
        // Saved state, when there is one, holds what the form showed last (the arguments only what
        // it was opened with).
        if (savedInstanceState == null && getArguments() != null) {
            entity = getArguments().getParcelable("entity");
            type = getArguments().getInt("type_f");
            empty = getArguments().getBoolean("empty", false);
            // Only a negative value, which marks a discount, supplies discountType from the
            // entity. For example, value -10 with type 4 selects amount. A tax keeps 3.
            if(entity != null && entity.value.floatValue() < 0) {
                discountType = entity.type;
            }
        } else if(savedInstanceState != null){
            entity = savedInstanceState.getParcelable("entity");
            type = savedInstanceState.getInt("type_f");
            empty = savedInstanceState.getBoolean("empty", false);
            discountType = savedInstanceState.getInt("discount_type");
        }

        ((RadioButton) getView().findViewById(R.id.radio_amount)).setChecked(discountType == 4);

        deleteButton = ((Button) getView().findViewById(R.id.buttonDelete));
        cherryPickContainer = getView().findViewById(R.id.cherry_pick_container);
        // The cherry-pick row and the include labels are enabled only when an entity exists.
        cherryPickContainer.setEnabled(entity != null);
        getView().findViewById(R.id.textTaxIncludeTitle).setEnabled(entity != null);
        includeSubtitle.setEnabled(entity != null);

        if (entity != null) {
            showEntity(entity);
        } else {
            if(empty) {
                getView().findViewById(R.id.container).setVisibility(View.GONE);
                getView().findViewById(R.id.empty).setVisibility(View.VISIBLE);
            } else {
                // A new entry has nothing to delete, so the button is hidden even though its text
                // is still set below.
                deleteButton.setVisibility(View.GONE);
                // The tax layout shows the cherry-pick row and hides the discount type radios. The
                // discount layout does the reverse.
                if(type == 2000) {
                    cherryPickContainer.setVisibility(View.VISIBLE);
                    deleteButton.setText(R.string.delete_tax);
                    nameEdit.setHint(R.string.tax_name_hint);
                    valueEdit.setHint(R.string.tax_value_hint);
                    discountTypeGroup.setVisibility(View.GONE);
                } else {
                    getView().findViewById(R.id.textHeaderOptions).setVisibility(View.GONE);
                    cherryPickContainer.setVisibility(View.GONE);
                    discountTypeGroup.setVisibility(View.VISIBLE);
                    deleteButton.setText(R.string.delete_discount);
                    nameEdit.setHint(R.string.discount_name_hint);
                    valueEdit.setHint(getString(R.string.discount_value_hint, "%"));
                }
            }
        }
    }

    @Override public final void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public final void onItemCherryEvent(final TaxDiscountHolder holder) {
        // A holder without an entity is ignored, so the form is not switched to the empty state by
        // it.
        if (holder.taxDiscount != null) {
            showEntity(holder.taxDiscount);
        }
    }

    /**
     * The arguments are read in onActivityCreated under the keys "entity", "type_f" and "empty".
     */
    public static TaxDiscountEditFragment newInstance(final Bundle args) {
        final TaxDiscountEditFragment f = new TaxDiscountEditFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * An empty value field, or text that is not a number such as a lone ".", counts as 0, which
     * every range check rejects.
     */
    public final void saveEntity() {
        final String name = nameEdit.getText().toString();
        Float value;
        try {
            value = valueEdit.getText().toString().length() > 0 ? Float.parseFloat(valueEdit
                    .getText().toString()) : 0;
        } catch (NumberFormatException e) {
            value = 0f;
        }
        boolean error = false;

        if (name.trim().equals("")) {
            // The message is the discount one only for type 2002. Every other type gets the tax
            // message.
            nameEdit.setError(type == 2002 ? getString(R.string.discount_error_name) : getString(R.string.tax_error_name));
            error = true;
        }

        if(type == 2000) {
            // Taxes must be strictly between 0 and 50. For example, 16 passes and 50 fails.
            if(value <= 0 || value >= 50) {
                valueEdit.setError(getString(R.string.tax_error_value));
                error = true;
            }
        } else {
            // Percentage discounts must be strictly between 0 and 80, and amount discounts only
            // above 0. For example, 20 passes as a percentage and is stored as -20.
            if (discountType == 3 && (value <= 0 || value >= 80)) {
                valueEdit.setError(getString(R.string.discount_percentage_error_value));
                error = true;
            } else if (discountType == 4 && value <= 0) {
                valueEdit.setError(getString(R.string.discount_amount_error_value));
                error = true;
            }
        }

        if (!error) {
            // Discounts are stored as negative values
            if (type == 2002) {
                value *= -1;
            }
            // An existing entity is updated in place and saved through the controller. Only a
            // discount gets its type overwritten, so a tax keeps its item scope (0 or 1).
            if (entity != null) {
                entity.name = name;
                entity.value = new BigDecimal(value);
                if (type == 2002) {
                    entity.setType(discountType);
                }
                entity.enabled = enableSwitch.isChecked();
                controller.save(entity);
            } else {
                // A new entity is written directly as a row. Its status column is 1 when enabled
                // and 0 otherwise, and its percentage column holds the signed value.
                final TaxDiscountEntity newEntity = new TaxDiscountEntity(name, value);
                if (type == 2002) {
                    newEntity.setType(discountType);
                }
                newEntity.enabled = enableSwitch.isChecked();
                ListenerQueryHandler handler = new ListenerQueryHandler(controller.getContentResolver());
                handler.addListener(controller);
                ContentValues values = new ContentValues();
                values.put("name", newEntity.name);
                values.put("percentage", newEntity.value.floatValue());
                values.put("status", newEntity.enabled ? 1 : 0);
                values.put("type", newEntity.type);
                // The controller hears of the finished insert as the handler's InsertCompleteListener.
                handler.startInsert(1, null, TaxesTable.CONTENT_URI, values);
            }
        }
    }

    @Override public final void onClick(View v) {
        // The cherry-pick row opens the item picker and returns without touching the hint. A radio
        // click changes discountType, and the hint then shows the currency symbol for amounts or
        // "%" for percentages.
        switch (v.getId()) {
            case R.id.cherry_pick_container:
                ((TaxDiscountActivity) getActivity()).showThirdDetail(entity);
                return;
            case R.id.radio_percentage:
                discountType = 3;
                break;
            case R.id.radio_amount:
                discountType = 4;
                break;
        }
        valueEdit.setHint(getString(R.string.discount_value_hint,
                discountType == 4 ? AppSettings.getCurrencySymbol() : "%"));
    }

    /**
     * Events 1 and 3 leave this screen and notify the activity, and event 0 only refreshes the
     * included-item count. Every event, including others, sets PriceCalculator enabled.
     */
    @Override public final void onTaxChanged(final TaxDiscountEntity entity, final int event) {
        if(event == 1) {
            getFragmentManager().popBackStack();
            ((TaxDiscountCallback) getActivity()).onTaxSaved();
        } else if (event == 3) {
            getFragmentManager().popBackStack();
            ((TaxDiscountCallback) getActivity()).onSuccess(this.entity);
        } else if (event == 0) {
            // The count comes from the fragment's own entity, not the one passed in.
            includeSubtitle.setText(getString(R.string.tax_include_p, this.entity.getItems().size()));
        }
        PriceCalculator.getInstance(getActivity()).enabled = true;
    }

    /**
     * Fills every field from the entity and reapplies the tax or discount layout. Both
     * onActivityCreated and bus events call it. A null entity switches to the empty state instead.
     */
    public final void showEntity(TaxDiscountEntity taxDiscountEntity) {
        entity = taxDiscountEntity;
        cherryPickContainer.setEnabled(entity != null);
        getView().findViewById(R.id.textTaxIncludeTitle).setEnabled(entity != null);
        includeSubtitle.setEnabled(entity != null);

        if(entity == null) {
            showEmptyState();
            return;
        }

        // Derives the type from the sign, so -10 gives 2002 (a discount) and 16 gives 2000 (a
        // tax).
        type = entity.value.floatValue() < 0 ? 2002 : 2000;

        if(type == 2000) {
            // In single-choice mode the cherry-pick row gets no click listener.
            if(!AppSettings.singleChoice) {
                cherryPickContainer.setOnClickListener(this);
            }
            cherryPickContainer.setVisibility(View.VISIBLE);
            deleteButton.setText(R.string.delete_tax);
            nameEdit.setHint(R.string.tax_name_hint);
            valueEdit.setHint(R.string.tax_value_hint);
            discountTypeGroup.setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.textHeaderOptions).setVisibility(View.GONE);
            cherryPickContainer.setVisibility(View.GONE);
            deleteButton.setText(R.string.delete_discount);
            nameEdit.setHint(R.string.discount_name_hint);
            valueEdit.setHint(getString(R.string.discount_value_hint, "%"));
            discountTypeGroup.setVisibility(View.VISIBLE);
            discountType = entity.type;
            RadioButton percentageBtn = (RadioButton) getView().findViewById(R.id.radio_percentage);
            percentageBtn.setChecked(discountType == 3);
            RadioButton amountBtn = (RadioButton) getView().findViewById(R.id.radio_amount);
            amountBtn.setChecked(discountType == 4);
        }

        deleteButton.setVisibility(View.VISIBLE);
        // Each call attaches a new delete listener bound to this fragment.
        deleteButton.setOnClickListener(new TaxDeleteClickListener(this));

        // A limited tax (type 1) asks the controller for its linked items. A type 0 tax shows the
        // all-items text.
        if(entity.type == 1) {
            controller.queryItems(entity, String.valueOf(entity.id));
        } else if(entity.type == 0) {
            includeSubtitle.setText(R.string.tax_include_all_items);
        }

        enableSwitch.setChecked(entity.enabled);
        nameEdit.setText(entity.name);
        // The sign is dropped for display, so a stored -20 appears as "20.0".
        valueEdit.setText(String.valueOf(Math.abs(entity.value.floatValue())));

        getView().findViewById(R.id.container).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.empty).setVisibility(View.GONE);
    }

    /**
     * Uses the same keys as the arguments, plus discount_type, so recreation restores the radios
     * and the layout.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putInt("type_f", type);
        outState.putBoolean("empty", empty);
        outState.putParcelable("entity", entity);
        outState.putInt("discount_type", discountType);
        super.onSaveInstanceState(outState);
    }

    public final void showEmptyState() {
        View empty = getView().findViewById(R.id.empty);
        // Only discounts get their own empty texts. Taxes keep the layout's texts.
        if(type == 2002) {
            ((TextView) getView().findViewById(R.id.empty_title)).setText(R.string.no_discount_selected);
            ((TextView) getView().findViewById(R.id.empty_detail)).setText(R.string.no_discount_selected_detail);
        }
        empty.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.container).setVisibility(View.GONE);
    }
}

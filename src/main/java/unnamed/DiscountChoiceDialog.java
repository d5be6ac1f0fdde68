package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sellaza.BaseActivity;
import com.sellaza.R;
import com.sellaza.entity.TaxDiscountEntity;

import java.util.ArrayList;

/**
 * Multi-select dialog of discounts. Expected arguments: "title" and "positive_text" as string
 * resource ids, "entities" to list, and "selected_entities" to pre-check.
 */
public class DiscountChoiceDialog extends DialogFragment implements View.OnClickListener {
    private GridView gridView;
    private DiscountAdapter adapter;
    public static String TAG = DiscountChoiceDialog.class.getName();
    private int requestCode = 131;

    public static DiscountChoiceDialog newInstance(Bundle bundle) {
        DiscountChoiceDialog discountChoiceDialog = new DiscountChoiceDialog();
        discountChoiceDialog.setArguments(bundle);
        return discountChoiceDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.discount_choice_dialog, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        if (this.getDialog() != null) {
            // Window.FEATURE_NO_TITLE must be requested before the dialog gets its content.
            // super.onActivityCreated sets that content, so this must stay above the super call.
            this.getDialog().getWindow().requestFeature(1);
            this.getDialog().setCanceledOnTouchOutside(false);
        }
        super.onActivityCreated(bundle);
        int n = this.getArguments().getInt("title");
        int n2 = this.getArguments().getInt("positive_text");
        ((TextView)this.getView().findViewById(android.R.id.title)).setText(n);
        Button button = (Button)this.getView().findViewById(R.id.button_confirm);
        button.setText(n2);
        button.setOnClickListener(this);
        this.getView().findViewById(R.id.button_cancel).setOnClickListener(this);
        this.gridView = (GridView)this.getView().findViewById(R.id.list);
        // CHOICE_MODE_MULTIPLE. The checked positions are read back on confirm.
        this.gridView.setChoiceMode(2);
        ArrayList arrayList = this.getArguments().getParcelableArrayList("entities");
        ArrayList<TaxDiscountEntity> arrayList2 = this.getArguments()
                .getParcelableArrayList("selected_entities");
        this.adapter = new DiscountAdapter(this, arrayList);
        StringBuilder stringBuilder = new StringBuilder("Discounts selected: ");
        stringBuilder.append(arrayList2);
        // The adapter is set before any items are checked, so the positions refer to its rows.
        this.gridView.setAdapter(this.adapter);
        int n3 = 0;
        while (true) {
            if (n3 >= arrayList.size()) {
                return;
            }
            // contains relies on TaxDiscountEntity.equals to match selected entries against the
            // listed ones.
            this.gridView.setItemChecked(n3, arrayList2.contains(arrayList.get(n3)));
            ++n3;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.button_confirm: {
                SparseBooleanArray sparseBooleanArray = this.gridView.getCheckedItemPositions();
                ArrayList<TaxDiscountEntity> arrayList = new ArrayList<TaxDiscountEntity>();
                for (int i = 0; i < sparseBooleanArray.size(); ++i) {
                    // getCheckedItemPositions can also hold unchecked positions mapped to false,
                    // so only true entries are taken.
                    if (!sparseBooleanArray.get(sparseBooleanArray.keyAt(i))) continue;
                    arrayList.add(this.adapter.getEntity(sparseBooleanArray.keyAt(i)));
                }
                // Without a dialog, as when embedded, the buttons do nothing.
                if (this.getDialog() != null) {
                    BaseActivity baseActivity = (BaseActivity)this.getActivity();
                    // The host must be a BaseActivity. The chosen list is returned under
                    // requestCode.
                    baseActivity.onValueChanged(requestCode, arrayList);
                    this.dismiss();
                    return;
                }
                break;
            }
            case R.id.button_cancel: {
                if (this.getDialog() != null) {
                    this.dismiss();
                    return;
                }
                break;
            }
        }

    }
}

/*
 * Shows a dialog with a multi-choice grid of tax or discount entities and reports which ones were
 * checked. The arguments supply the title and confirm-button string ids, the full entity list and
 * the entities to pre-check. onActivityCreated builds the grid from them. The confirm button
 * collects the checked rows, passes them to the host BaseActivity under request code 131 and
 * dismisses. Cancel only dismisses.
 */
package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.sellaza.BaseActivity;
import com.sellaza.R;
import com.sellaza.entity.TaxDiscountEntity;

import java.util.ArrayList;

public class DiscountChoiceDialog extends DialogFragment implements View.OnClickListener {
    private GridView gridView;
    private DiscountAdapter adapter;
    public static String TAG = DiscountChoiceDialog.class.getName();
    /**
     * Passed to the host's onValueChanged along with the chosen entities.
     */
    private int requestCode = 131;

    /**
     * The arguments must hold title, positive_text, entities and selected_entities, because
     * onActivityCreated reads all four without a null check.
     */
    public static DiscountChoiceDialog newInstance(Bundle args) {
        DiscountChoiceDialog dialog = new DiscountChoiceDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.discount_choice_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog, and the
        // window setup is skipped then.
        if (this.getDialog() != null) {
            // FEATURE_NO_TITLE must be requested before the dialog gets its content.
            // super.onActivityCreated sets that content, so this must stay above the super call.
            this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.getDialog().setCanceledOnTouchOutside(false);
        }
        super.onActivityCreated(savedInstanceState);
        int titleId = this.getArguments().getInt("title");
        int positiveTextId = this.getArguments().getInt("positive_text");
        ((TextView)this.getView().findViewById(android.R.id.title)).setText(titleId);
        Button button = (Button)this.getView().findViewById(R.id.button_confirm);
        button.setText(positiveTextId);
        button.setOnClickListener(this);
        this.getView().findViewById(R.id.button_cancel).setOnClickListener(this);
        this.gridView = (GridView)this.getView().findViewById(R.id.list);
        // The checked positions are read back on confirm.
        this.gridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // Pre-checks each row whose entity is found in selected_entities. contains uses equals, so
        // a match depends on how TaxDiscountEntity defines equality.
        ArrayList entities = this.getArguments().getParcelableArrayList("entities");
        ArrayList<TaxDiscountEntity> selectedEntities = this.getArguments()
                .getParcelableArrayList("selected_entities");
        this.adapter = new DiscountAdapter(this, entities);
        this.gridView.setAdapter(this.adapter);
        int i = 0;
        while (true) {
            // The loop exits by returning once i reaches the list size. An empty entity list
            // returns at once with nothing checked.
            if (i >= entities.size()) {
                return;
            }
            this.gridView.setItemChecked(i, selectedEntities.contains(entities.get(i)));
            ++i;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.button_confirm: {
                // The returned array can keep positions that were unchecked, mapped to false, so
                // those are skipped below.
                SparseBooleanArray checkedPositions = this.gridView.getCheckedItemPositions();
                ArrayList<TaxDiscountEntity> chosen = new ArrayList<TaxDiscountEntity>();
                for (int i = 0; i < checkedPositions.size(); ++i) {
                    if (!checkedPositions.get(checkedPositions.keyAt(i))) continue;
                    // keyAt gives the adapter position, which maps back to its entity through the
                    // adapter.
                    chosen.add(this.adapter.getEntity(checkedPositions.keyAt(i)));
                }
                // Without a dialog, confirm sends no result and does not dismiss.
                if (this.getDialog() != null) {
                    // This cast fails unless the host activity is a BaseActivity.
                    BaseActivity baseActivity = (BaseActivity)this.getActivity();
                    baseActivity.onValueChanged(requestCode, chosen);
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

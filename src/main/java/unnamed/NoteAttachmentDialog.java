/*
 * Lets the user attach a note to each unit of an order entity. The entity comes from saved state
 * after recreation, and from the arguments otherwise. onActivityCreated wires the buttons and
 * builds a NoteAdapter over it. Tapping a row marks it for editing, NoteEditorActionListener
 * stores the text on Done, and confirm copies the adapter's notes onto the entity and passes the
 * entity to the host's updateOrder before dismissing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.TakeOrderEntity;

public final class NoteAttachmentDialog extends BaseDialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * NoteAdapter's constructor reads this, so it must be set before the adapter is built.
     */
    TakeOrderEntity entity;
    private NoteAdapter adapter;
    ListView listView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                   Bundle bundle) {
        if (this.getDialog() != null) {
            this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.getDialog().setCanceledOnTouchOutside(false);
        }
        return layoutInflater.inflate(R.layout.note_attachment, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.getView().findViewById(R.id.button_cancel).setOnClickListener(this);
        this.getView().findViewById(R.id.button_confirm).setOnClickListener(this);
        // Saved state takes precedence over the arguments when both are present.
        if (bundle != null) {
            this.entity = bundle.getParcelable("entity");
        } else if (this.getArguments() != null) {
            this.entity = this.getArguments().getParcelable("entity");
        }
        ((TextView)this.getView().findViewById(android.R.id.title)).setText(this.entity.name);
        this.listView = (ListView)this.getView().findViewById(R.id.list);
        // Only one row at a time is marked for editing.
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.listView.setOnItemClickListener(this);
        this.adapter = new NoteAdapter(this);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onActivityCreated after recreation.
        bundle.putParcelable("entity", this.entity);
    }

    public static NoteAttachmentDialog newInstance(Bundle bundle) {
        NoteAttachmentDialog noteAttachmentDialog = new NoteAttachmentDialog();
        noteAttachmentDialog.setArguments(bundle);
        return noteAttachmentDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.button_cancel: {
                this.dismiss();
                return;
            }
            // Confirm falls out of the switch to the code below.
            case R.id.button_confirm:
        }
        // The adapter's array may be the entity's own array or a padded copy. This assignment is
        // what puts the new length and any edits on the entity.
        this.entity.notes = this.adapter.notes;
        // The host activity must implement TakeOrderListener.
        TakeOrderListener takeOrderListener = (TakeOrderListener)this.getActivity();
        takeOrderListener.updateOrder(this.entity);
        this.dismiss();
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // setItemChecked updates the list's checked state. currentPos tells the adapter's getView
        // which row to draw as an editor.
        this.listView.setItemChecked(position, true);
        this.adapter.currentPos = position;
    }
}

/*
 * Edit handler for a section row: it builds arguments from the name currently shown in the row's
 * text view and the section id as a string. It then shows an EditDialogFragment through the
 * fragment manager of the adapter's context, but only when that context is a BaseActivity. Any
 * exception while creating or showing the dialog is printed, and the click has no further effect.
 */
package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.sellaza.BaseActivity;
import com.sellaza.entity.SectionEntity;

final class SectionDialogClickListener implements View.OnClickListener {
    final SectionAdapter owner;
	final SectionViewHolder holder;
	final SectionEntity section;

	SectionDialogClickListener(SectionAdapter owner,
			SectionViewHolder holder, SectionEntity section) {
		this.owner = owner;
		this.holder = holder;
		this.section = section;
	}

	@Override
	public final void onClick(final View v) {
		Bundle arguments = new Bundle();
		arguments.putString("section_name", holder.nameText.getText()
				.toString());
		arguments.putString("id", String.valueOf(section.id));

		try {
			DialogFragment fragment = EditDialogFragment.newInstance(arguments);
			if(owner.context instanceof BaseActivity) {
				fragment.show(
						((BaseActivity) owner.context).getFragmentManager(),
						fragment.getClass().getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

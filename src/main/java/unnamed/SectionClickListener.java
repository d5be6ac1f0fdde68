/*
 * Delete handler for a section row: when the adapter's context is a SectionListActivity, it first
 * records the section there, then asks SectionAdapter to delete the section, passing its id as a
 * string.
 */
package unnamed;

import android.view.View;

import com.sellaza.SectionListActivity;
import com.sellaza.entity.SectionEntity;

final class SectionClickListener implements View.OnClickListener {
    final SectionAdapter owner;
	final SectionEntity section;

	SectionClickListener(SectionAdapter owner, SectionEntity section) {
		this.owner = owner;
		this.section = section;
	}

	@Override
	public final void onClick(final View view) {
		// The list offers an undo for the section it is told of.
		if (owner.context instanceof SectionListActivity) {
			((SectionListActivity) owner.context).setDeletedSection(section);
		}
		SectionAdapter.deleteSection(owner.context, String.valueOf(section.id));
	}
}

/*
 * Cached views of one section row: its name text and its edit and delete buttons.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class SectionViewHolder {
	TextView nameText;
	View editButton;

	View deleteButton;
}

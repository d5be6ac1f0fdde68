/*
 * Caches a tax row's Switch for TaxAdapter; it is set once at inflation.
 */
package unnamed;

import android.widget.Switch;

final class SwitchViewHolder {
    Switch switchView;
}

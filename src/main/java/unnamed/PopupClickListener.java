/*
 * On click, opens the item detail dialog with a null category, tagged popup_dialog in the item
 * screen's fragment manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.sellaza.ItemActivity;

public final class PopupClickListener implements View.OnClickListener {
    final ItemActivity activity;

    @Override
    public final void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putString("category", null);
        ItemDetailFragment.newInstance(arguments).show(activity.getFragmentManager(), "popup_dialog");
    }

    public PopupClickListener(ItemActivity activity) {
        this.activity = activity;
    }
}

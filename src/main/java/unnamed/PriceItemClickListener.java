/*
 * Handles taps on MultiPriceFragment's price list. In pick mode it copies the tapped row into the
 * fragment's selection fields, posts the selection event and closes the dialog. In edit mode it
 * resets the panel, fills it from the tapped row unless that is the trailing add row, and flips
 * from the list to the panel.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.database.Cursor;
import android.database.MergeCursor;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.sellaza.R;

import java.math.BigDecimal;

final class PriceItemClickListener implements AdapterView.OnItemClickListener {

  final MultiPriceFragment owner;
  final AbsListView listView;
  final View panel;

  PriceItemClickListener(MultiPriceFragment fragment, AbsListView list, View addPanel) {
    owner = fragment;
    listView = list;
    panel = addPanel;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    // A null entity means pick mode.
    if (owner.entity == null) {

      final Cursor c = (Cursor) owner.adapter.getItem(position);

      owner.selectedId = c.getInt(c.getColumnIndex("_id"));
      owner.selectedName = c.getString(c.getColumnIndex("name"));
      // Parsing the stored string into a BigDecimal keeps the exact price.
      owner.selectedPrice = new BigDecimal(
        c.getString(c.getColumnIndex("value"))
      );

      BusProvider.getInstance().post(owner.producePriceSelectEvent());

      owner.dismiss();
    } else {
      final AnimatorSet listExit = (AnimatorSet) AnimatorInflater.loadAnimator(owner.getActivity(), R.animator.card_flip_right_out);
      listExit.setTarget(listView);

      final AnimatorSet addEnter = (AnimatorSet) AnimatorInflater.loadAnimator(owner.getActivity(), R.animator.card_flip_right_in);
      addEnter.setTarget(panel);

      final AnimatorSet set = new AnimatorSet();
      set.playTogether(listExit, addEnter);

      set.addListener(new FlipAnimatorListener(this));

      // The panel is first reset to add mode, so tapping the trailing row always starts a blank
      // new price.
      owner.editingId = -1;
      owner.addButton.setText(R.string.add_price);
      owner.getView().findViewById(R.id.button_delete).setVisibility(View.GONE);
      owner.priceInput.setText("");
      owner.nameInput.setText("");

      // The last position is the add row appended in onLoadFinished; any other row is loaded for
      // editing. Example: with two prices the count is 3, so position 2 is the add row.
      if (position != owner.adapter.getCount() - 1) {

        final MergeCursor c = (MergeCursor) owner.adapter.getItem(position);

        owner.editingId = c.getInt(c.getColumnIndex("_id"));
        owner.nameInput.setText(c.getString(c.getColumnIndex("name")));
        owner.priceInput.setText(c.getString(c.getColumnIndex("value")));
        owner.addButton.setText(R.string.done);
        // Delete shows only when more than one real price exists: a count of 3 (two prices plus
        // the add row) shows it, and a count of 2 hides it.
        owner.deleteButton
          .setVisibility(owner.adapter.getCount() > 2 ? View.VISIBLE : View.GONE);
      }

      // The flip starts after the fields are filled, and FlipAnimatorListener shows the panel at
      // its start and hides the list at its end.
      set.start();
    }
  }
}

/*
 * Shows the new-item floating button when the item list is scrolled to its end and hides it
 * otherwise, storing the last reached position in the list fragment.
 */
package unnamed;

import android.widget.AbsListView;

import com.sellaza.R;
import com.sellaza.fragment.ItemListFragment;
import com.sellaza.widget.Fab;

public final class ItemListScrollListener implements AbsListView.OnScrollListener {

  final ItemListFragment fragment;

  public ItemListScrollListener(final ItemListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    // Do nothing
  }

  @Override
  public void onScroll(final AbsListView view, final int firstVisibleItem,
    final int visibleItemCount, final int totalItemCount) {

    switch (view.getId()) {

      case R.id.list:

        // Example: first visible 10 with 5 visible and 15 total gives 15, the end, so the button
        // shows; with 20 total it hides.
        final int currentPosition = firstVisibleItem + visibleItemCount;

        if (currentPosition == totalItemCount) {

          // At the end, show is called only when the position changed, so repeated scroll
          // callbacks at the bottom do nothing.
          if (ItemListFragment.getPosition(fragment) != currentPosition) {

            ItemListFragment.setPosition(fragment, currentPosition);
            ((Fab) fragment.getActivity().findViewById(R.id.button_new_item))
              .show();
          }
        } else {

          ItemListFragment.setPosition(fragment, currentPosition);
          ((Fab) fragment.getActivity().findViewById(R.id.button_new_item))
            .hide();
        }
        break;
    }
  }
}

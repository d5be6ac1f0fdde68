/*
 * Listens to the flip from the add panel back to the price list. The list is made visible as the
 * flip starts. When it ends, the price row being edited is deleted through the fragment's query
 * handler with token 4, and the panel is hidden.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.net.Uri;
import android.view.View;

final class ListFlipAnimatorListener extends AnimatorListenerAdapter {
    final View panel;
    final ListFlipClickListener parent;

    ListFlipAnimatorListener(ListFlipClickListener listFlipClickListener, View view) {
        this.parent = listFlipClickListener;
        this.panel = view;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.parent.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The item id comes from the fragment's entity when there is one, and from its itemId
        // field otherwise.
        String itemId = this.parent.fragment.entity == null ? String.valueOf(this.parent.fragment.itemId) : String.valueOf(this.parent.fragment.entity.id);
        Uri uri = PriceContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(this.parent.fragment.editingId)).appendQueryParameter("item_id", itemId).build();
        this.parent.fragment.queryHandler.startDelete(4, null, uri, null, null);
        this.panel.setVisibility(View.INVISIBLE);
    }
}

package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.math.BigDecimal;

final class SaveItemAnimatorListener extends AnimatorListenerAdapter {
    final View panel;
    final String price;
    final String name;
    final SaveItemClickListener parent;

    SaveItemAnimatorListener(SaveItemClickListener saveItemClickListener, String name, String price, View panel) {
        this.parent = saveItemClickListener;
        this.name = name;
        this.price = price;
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Shows the list when the flip starts, so it is visible as it turns in.
        this.parent.listView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The price text, checked on the click, is parsed here at the end of the flip. For example,
        // "12.50" becomes 12.50 with scale 2.
        this.parent.fragment.addPrice(this.name, new BigDecimal(this.price));
        this.panel.setVisibility(View.INVISIBLE);
    }
}

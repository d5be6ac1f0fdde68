/*
 * Callback told of a take-order row whose quantity changed, as DecrementClickListener does.
 */
package unnamed;

import com.sellaza.entity.TakeOrderEntity;

public interface OnEntityChangeListener {
    void onEntityChanged(TakeOrderEntity entity);
}

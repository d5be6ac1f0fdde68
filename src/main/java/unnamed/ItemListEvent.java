/*
 * Event carrying a raw item list, kept by reference as passed.
 */
package unnamed;

import java.util.List;

public final class ItemListEvent {
    public List items;

    public ItemListEvent(List items) {
        this.items = items;
    }
}

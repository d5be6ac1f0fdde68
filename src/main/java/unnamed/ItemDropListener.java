package unnamed;

/**
 * Told once when a dragged row of a DynamicListView has been dropped.
 */
public interface ItemDropListener {
    void onItemDrop();
}

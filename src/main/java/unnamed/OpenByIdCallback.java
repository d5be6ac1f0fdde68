package unnamed;

/**
 * Opens the order or item with the given id.
 */
public interface OpenByIdCallback {
    void onOpen(long id);
}

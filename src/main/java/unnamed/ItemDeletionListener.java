package unnamed;

/** Told that a delete run by ListenerQueryHandler finished. */
public interface ItemDeletionListener {
    void onItemDeleted();
}

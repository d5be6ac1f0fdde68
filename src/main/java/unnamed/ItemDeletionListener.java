package unnamed;

/** Told that a delete run by DeleteQueryHandler finished. */
public interface ItemDeletionListener {
    void onItemDeleted();
}

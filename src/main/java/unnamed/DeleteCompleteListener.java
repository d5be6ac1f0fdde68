package unnamed;

/** Told that an update run by DeleteQueryHandler finished: its cookie and the number of rows. */
public interface DeleteCompleteListener {
    void onOperationComplete(Object cookie, int result);
}

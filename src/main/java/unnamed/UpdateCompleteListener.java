package unnamed;

/** Told that an update run by ListenerQueryHandler finished: its cookie and the number of rows. */
public interface UpdateCompleteListener {
    void onOperationComplete(Object cookie, int result);
}

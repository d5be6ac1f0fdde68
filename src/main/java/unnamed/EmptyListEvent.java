package unnamed;

/**
 * Posted by the receipt list after each load: whether it found nothing to show.
 */
public final class EmptyListEvent {

    public boolean empty;

    public EmptyListEvent(boolean empty) {
        this.empty = empty;
    }
}

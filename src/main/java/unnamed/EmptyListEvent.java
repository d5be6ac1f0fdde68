package unnamed;

/**
 * Posted when a history list is loaded: whether it came back empty.
 */
public final class EmptyListEvent {
    public final boolean empty;

    public EmptyListEvent(boolean empty) {
        this.empty = empty;
    }
}

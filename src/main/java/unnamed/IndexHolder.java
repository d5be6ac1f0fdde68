package unnamed;

/**
 * Mutable wrapper around a single int index.
 */
public final class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}

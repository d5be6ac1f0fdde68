/*
 * Mutable holder for one enabled flag; the constructor's value replaces the true default.
 */
package unnamed;

public final class EnabledFlag {
    public boolean enabled = true;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
}

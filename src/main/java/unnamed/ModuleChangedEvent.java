/*
 * Bus event that pairs a module type with its switch state and can only be built through create,
 * which checks the type first.
 */
package unnamed;

public final class ModuleChangedEvent {
    public int type;
    public boolean checked;

    /**
     * Private, so no instance can skip the type check in create.
     */
    private ModuleChangedEvent(int type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public static ModuleChangedEvent create(int type, boolean checked) {
        // Only types 100 to 103 are accepted. Any other value throws a RuntimeException.
        switch(type) {
            case 100:
            case 101:
            case 102:
            case 103:
                return new ModuleChangedEvent(type, checked);
            default:
                // For type 7 the message reads "Unknown 7 type ".
                throw new RuntimeException(String.format("Unknown %s type ", type));
        }
    }
}

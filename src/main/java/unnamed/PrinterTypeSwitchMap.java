package unnamed;

// Maps printer type constants to the case indices used in switch statements
public final class PrinterTypeSwitchMap {
    /**
     * Indexed by constant minus 1, so the constants must run from 1 to the number of types. Each
     * assignment is guarded on its own, so a missing constant leaves only its slot at 0.
     */
    public static final int[] SWITCH_MAP = new int[PrinterType.values().length];

    static {
        try {
            SWITCH_MAP[PrinterType.CLOUD - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PrinterType.BLUETOOTH - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[PrinterType.USB - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

package unnamed;

// Maps the print state constants to the case indices used in switch statements
final class PrinterEventMap {
    static final int[] cases = new int[5];

    static {
        cases[PrintState.CANCELLED - 1] = 1;
        cases[PrintState.CONNECTED - 1] = 2;
        cases[PrintState.DISCONNECTED - 1] = 3;
        cases[PrintState.FINISHED - 1] = 4;
        cases[PrintState.ERROR - 1] = 5;
    }
}

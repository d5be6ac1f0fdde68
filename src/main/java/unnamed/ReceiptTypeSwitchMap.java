/*
 * Builds a table from each 1-based ReceiptType constant to a switch case number from 1 to 5.
 * Entries that are never set stay 0.
 */
package unnamed;

// Maps the receipt type constants to switch case indices.
final class ReceiptTypeSwitchMap {
    /**
     * The table has one slot per value in ReceiptType.values().
     */
    static final int[] typeIndexMap = new int[ReceiptType.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves the other
        // entries filled.
        try {
            typeIndexMap[ReceiptType.INVOICE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeIndexMap[ReceiptType.KITCHEN - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeIndexMap[ReceiptType.ORDER - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeIndexMap[ReceiptType.REPORT - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeIndexMap[ReceiptType.TICKET - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Plain int constants from 1 to 5 for kinds of printed document.
 */
package unnamed;

/**
 * Kinds of printed document, numbered from 1.
 */
final class ReceiptType {
    static final int INVOICE = 1;
    static final int KITCHEN = 2;
    static final int ORDER = 3;
    static final int REPORT = 4;
    static final int TICKET = 5;

    private static final int[] TYPES = {INVOICE, KITCHEN, ORDER, REPORT, TICKET};

    private ReceiptType() {
    }

    /**
     * Returns a copy, so callers can't alter the shared array.
     */
    static int[] values() {
        return TYPES.clone();
    }
}

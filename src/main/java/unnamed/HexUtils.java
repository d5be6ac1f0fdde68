package unnamed;

/**
 * Hex text of bytes.
 */
final class HexUtils {
    private HexUtils() {
    }

    /** Two lower-case hex digits per byte, in order. */
    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}

/*
 * Single-byte constants, one per digit name, passed to EscPosBuilder.setFontType. setFontType
 * writes them right after its font command prefix.
 */
package unnamed;

public interface FontCodes {

    byte[] digit0 = new byte[]{0x30};
    byte[] digit1 = new byte[]{0x31};
    byte[] digit2 = new byte[]{0x32};
    byte[] digit3 = new byte[]{0x33};
    byte[] digit4 = new byte[]{0x34};
    byte[] digit5 = new byte[]{0x35};
    byte[] digit6 = new byte[]{0x36};
    byte[] digit7 = new byte[]{0x37};
    byte[] digit8 = new byte[]{0x38};
    byte[] digit9 = new byte[]{0x39};
}

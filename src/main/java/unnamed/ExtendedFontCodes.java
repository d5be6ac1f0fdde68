/*
 * Two-byte constants extending FontCodes; setFontType accepts them because it rejects only arrays
 * longer than two bytes.
 */
package unnamed;

public interface ExtendedFontCodes extends FontCodes {

    byte[] code10 = new byte[]{0x31, 0x30};
    byte[] code11 = new byte[]{0x31, 0x31};
    byte[] code12 = new byte[]{0x31, 0x32};
    byte[] code13 = new byte[]{0x31, 0x33};
    byte[] code14 = new byte[]{0x31, 0x34};
    byte[] code15 = new byte[]{0x31, 0x35};

}

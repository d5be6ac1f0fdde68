/*
 * Accumulates printer bytes in an in-memory buffer through chained calls, then returns them with
 * toBytes. setFontType writes a two-byte prefix chosen by size, then the font bytes, then a
 * trailing 0x0D only for size 1. writeLine, feedLines and writeTabs append text, 0x0A bytes and
 * 0x09 bytes. The buffer is package-visible, so callers may write raw bytes between calls. toBytes
 * appends a final byte on every call, so it belongs last.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class EscPosBuilder {

    public static final byte[] fontCodeOne = new byte[]{0x1B, 0x4B};
    public static final byte[] fontCodeTwo = new byte[]{0x1B, 0x6B};
    private byte[] fontType = FontCodes.digit2;
    private short fontSize = 2;
    /**
     * Package-visible so callers can write raw bytes and close it after toBytes.
     */
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public EscPosBuilder() {
    }

    final EscPosBuilder setFontType(byte[] fontType, short fontSize) throws IOException {
        this.fontType = fontType;
        this.fontSize = fontSize;
        if (this.fontType.length > 2) {
            throw new IllegalArgumentException("Font type is invalid make sure you are using BaseFontType values");
        }
        if (this.fontSize == 1) {
            buffer.write(fontCodeOne);
        } else {
            buffer.write(fontCodeTwo);
        }
        buffer.write(this.fontType);
        if (this.fontSize == 1) {
            buffer.write(0x0D);
        }
        return this;
    }

    public final EscPosBuilder writeLine(String text, int noOfFeeds) throws IOException {
        // getBytes uses the platform default charset.
        buffer.write(text.getBytes());
        feedLines(noOfFeeds);
        return this;
    }

    public final EscPosBuilder feedLines(int noOfFeeds) {
        for (int i = 0; i < noOfFeeds; i++) {
            buffer.write(0x0A);
        }
        return this;
    }

    // Ends the command with a carriage return and returns the collected bytes.
    public final byte[] toBytes() {
        for (int x = 0; x <= 0; x++) {
            buffer.write(0x0D);
        }
        return buffer.toByteArray();
    }

    public final EscPosBuilder writeTabs(int noOfTabs) {
        for (int i = 0; i < noOfTabs; i++) {
            buffer.write(0x09);
        }
        return this;
    }

}

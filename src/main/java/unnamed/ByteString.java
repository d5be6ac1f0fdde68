/*
 * Wraps a byte array so that two instances are equal and hash alike when their bytes match.
 * Instances come only from the two static factories: one copies a prefix of an array, and the
 * other encodes a string as UTF-8. The hash is computed on first use and cached in a volatile
 * field.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

final class ByteString {
    /**
     * Zero means the hash is not computed yet, so hashCode stores 1 in place of a computed zero.
     */
    private volatile int hash;
    final byte[] data;

    /**
     * newLength must not exceed original.length, or arraycopy throws; for example, copyOf({1,2,3},
     * 2) holds {1,2}.
     */
    public static ByteString copyOf(byte[] original, int newLength) {
        byte[] bytes = new byte[newLength];
        System.arraycopy(original, 0, bytes, 0, newLength);
        return new ByteString(bytes);
    }

    public static ByteString copyFromUtf8(String chars) {
        try {
            return new ByteString(chars.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 not supported.", e);
        }
    }

    public final void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        System.arraycopy(data, sourceOffset, target, targetOffset, numberToCopy);
    }

    public final boolean equals(Object o) {
        boolean b = true;
        if (o == this) {
            b = true;
        } else if (!(o instanceof ByteString)) {
            b = false;
        } else {
            ByteString other = (ByteString) o;
            int size = data.length;
            if (size != other.data.length) b = false;
            else {
                int i;
                byte[] thisData = data;
                byte[] otherData = other.data;
                for (i = 0; i < size; i++) {
                    if (thisData[i] != otherData[i]) {
                        return false;
                    }
                }
                b = true;
            }
        }
        return b;
    }

    public final int hashCode() {
        int h = hash;
        if (h == 0) {
            byte[] data = this.data;
            int n = this.data.length;
            h = this.data.length;
            int i = 0;
            while (i < n) {
                // The hash is seeded with the length. For example, {1} gives 1*31+1 = 32, while {}
                // gives 0 and is then stored as 1.
                h = (h * 31) + data[i];
                i += 1;
            }
            if (h == 0) {
                h = 1;
            }
            hash = h;
        }
        return h;
    }

    private ByteString(byte[] bytes) {
        data = bytes;
    }

    static {
        new ByteString(new byte[0]);
    }
}

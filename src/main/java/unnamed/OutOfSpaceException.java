/*
 * Checked IOException raised when writing into a fixed-size byte array runs out of room.
 */
package unnamed;

import java.io.IOException;

final class OutOfSpaceException extends IOException {

  OutOfSpaceException() {
    super("CodedOutputStream was writing to a flat byte array and ran out of space.");
  }
}

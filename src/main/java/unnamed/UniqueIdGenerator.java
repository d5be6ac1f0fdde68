package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds an upper-case id from 10 bytes: 4 bytes of seconds since the Epoch,
 * 2 bytes of milliseconds, 2 bytes of an incrementing counter and 2 bytes of
 * the process id, followed by the first 12 hex characters of the given
 * source's bytes.
 */
final class UniqueIdGenerator {
   /**
    * Shared by all instances. Only its low 16 bits reach the id, so 65537 gives the bytes 00 01.
    */
   private static final AtomicLong counter = new AtomicLong(0);
   /**
    * The id this instance's constructor built, which toString returns.
    */
   private String uuid;

   public UniqueIdGenerator(final ByteSource source) {
      final byte uniqueId[] = new byte[10];
      // milliseconds since the Epoch
      final long elapsedTime = new Date().getTime();
      // Example: 1500 ms gives seconds 1 and milliseconds 500.
      final long seconds = elapsedTime / 1000L;
      final long milliseconds = elapsedTime % 1000L;
      // 4 bytes of seconds
      final ByteBuffer secondsBytes = ByteBuffer.allocate(4);
      // The int cast drops any bits above 32. ByteBuffer starts big-endian, so the high byte is
      // written first.
      secondsBytes.putInt((int)seconds);
      secondsBytes.order(ByteOrder.BIG_ENDIAN);
      secondsBytes.position(0);
      byte[] secondsArr = secondsBytes.array();
      uniqueId[0] = secondsArr[0];
      uniqueId[1] = secondsArr[1];
      uniqueId[2] = secondsArr[2];
      uniqueId[3] = secondsArr[3];

      // 2 bytes of milliseconds
      final byte millisecondsBytes[] = toShortBytes(milliseconds);
      uniqueId[4] = millisecondsBytes[0];
      uniqueId[5] = millisecondsBytes[1];

      // 2 bytes of current count value
      final long count = counter.incrementAndGet();
      final byte[] countBytes = toShortBytes(count);
      uniqueId[6] = countBytes[0];
      uniqueId[7] = countBytes[1];

      // 2 bytes of the process Id
      final int pidNum = android.os.Process.myPid();
      // Only the low 16 bits of the pid are kept.
      final byte[] pidBytes = toShortBytes(Integer.valueOf(pidNum).shortValue());
      uniqueId[8] = pidBytes[0];
      uniqueId[9] = pidBytes[1];

      // The source must give at least 12 hex characters, or substring throws.
      String sourceHex = HexUtils.toHex(source.getBytes());
      String idString = HexUtils.toHex(uniqueId);
      // 20 hex characters split 12-4-4, then 12 from the source, as
      // XXXXXXXXXXXX-XXXX-XXXX-XXXXXXXXXXXX.
      String joinedId = String.format(Locale.US, "%s-%s-%s-%s",
              idString.substring(0, 12),
              idString.substring(12, 16),
              idString.subSequence(16, 20),
              sourceHex.substring(0, 12)
      );

      uuid = joinedId.toUpperCase(Locale.US);
   }

   /**
    * Converts the long parameter into a 2 length byte array holding only
    * its least significant 16 bits, in big-endian order.
    * @return 2 element byte array of the least significant
    * bits of the long parameter.
    */
   private static byte[] toShortBytes(final long l) {
      final ByteBuffer byteBuffer = ByteBuffer.allocate(2);
      // Milliseconds (0 to 999) always fit.
      byteBuffer.putShort((short)l);
      byteBuffer.order(ByteOrder.BIG_ENDIAN);
      byteBuffer.position(0);
      return byteBuffer.array();
   }

   @Override
   public String toString() {
      return uuid;
   }
}

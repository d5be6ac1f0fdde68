package unnamed;

/**
 * Something that gives bytes (UniqueIdGenerator takes the last part of an id from them).
 */
interface ByteSource {
    byte[] getBytes();
}

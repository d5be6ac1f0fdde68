package unnamed;

/**
 * One step of a block cipher, from an input block to an output block.
 */
interface BlockTransform {
    void process(byte[] in, byte[] out);
}

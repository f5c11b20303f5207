package unnamed;

/**
 * One step of a fixed circuit over a shared state; the byte arrays are passed through.
 */
public interface BlockTransform {
    void transform(byte[] input, byte[] output);
}

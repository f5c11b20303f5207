package unnamed;

/**
 * Handed to the transforms' constructors; nothing reads it.
 */
public class TransformOptions {
}

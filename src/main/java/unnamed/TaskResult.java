package unnamed;

/**
 * The value handed to ResultListener.onResult; nothing reads it.
 */
public class TaskResult {
}

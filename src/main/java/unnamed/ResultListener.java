/*
 * Callback interface that receives a TaskResult through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(TaskResult result);
}

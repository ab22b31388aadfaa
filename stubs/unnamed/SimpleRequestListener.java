/*
 * Both callbacks are empty and ignore their arguments.
 */
package unnamed;

/**
 * STAND-IN (billing): the listener of one billing request.
 */
public class SimpleRequestListener<T> {
    public void onSuccess(T result) {
    }

    public void onError(int response, Exception exception) {
    }
}

package unnamed;

/**
 * Hooks for one load: start, finish, and delivery of the result.
 */
public interface LoadCallback {

    void onStart();

    void onFinish();

    void onSuccess(Object data);
}

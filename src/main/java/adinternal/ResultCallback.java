package adinternal;

/**
 * Receives an async outcome: a result, or the failure.
 */
public interface ResultCallback {
    void onResult(Object result);

    void onFailure(Throwable error);
}

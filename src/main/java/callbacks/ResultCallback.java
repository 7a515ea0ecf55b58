/*
 * Reports only the failure path; there is no success method.
 */
package callbacks;

/**
 * Told when scheduling some work failed.
 */
public interface ResultCallback {
    void onError(Exception ex);
}

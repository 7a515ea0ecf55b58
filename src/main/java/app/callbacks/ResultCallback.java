/*
 * Has a single method, so it can be written as a lambda.
 */
package app.callbacks;

/**
 * Told once when a piece of work ends; exc is null on success.
 */
public interface ResultCallback {
    void onComplete(Exception exc);
}

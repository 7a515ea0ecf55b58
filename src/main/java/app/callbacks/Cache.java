package app.callbacks;

/**
 * Cache a Session is built with.
 */
public interface Cache {
}

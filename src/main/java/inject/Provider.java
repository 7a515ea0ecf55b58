/*
 * Supplies a value of type T on each call to get.
 */
package inject;

/**
 * Supplies a value each time get() is called.
 */
public interface Provider<T> {
    T get();
}

package engine;

/**
 * A loaded resource of type T.
 */
public interface Resource<T> {
}

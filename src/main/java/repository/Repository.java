/*
 * Declares RepositoryCallback, whose scheduleAll returns an untyped Object.
 */
package repository;

/**
 * Runs work that must not overlap; the work itself is a RepositoryCallback.
 */
public interface Repository {

    interface RepositoryCallback {
        Object scheduleAll();
    }
}

/*
 * Carries an executor, store, task listener and repository, each set once in the constructor;
 * ResponseHandler2.scheduleAll reads the store and listener from it.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import app.callbacks.Store;
import repository.Repository;

public class Dispatcher {
    public final Executor executor;
    public final Store store;
    public final TaskListener listener;
    public final Repository repository;

    public Dispatcher(Executor executor, Store store, TaskListener listener, Repository repository) {
        this.executor = executor;
        this.store = store;
        this.listener = listener;
        this.repository = repository;
    }
}

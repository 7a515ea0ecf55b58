/*
 * Builds a new Dispatcher on each get call by asking its four injected providers for an executor,
 * store, listener and repository, in that order.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import app.callbacks.Store;
import inject.Provider;
import repository.Repository;

public final class DispatcherFactory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<Store> storeProvider;
    public final Provider<TaskListener> listenerProvider;
    public final Provider<Repository> repositoryProvider;

    /**
     * The raw Provider type makes get return Object, so callers must cast the result to
     * Dispatcher.
     */
    @Override
    public Object get() {
        // Each call asks every provider again, so two Dispatchers share collaborators only if the
        // providers return shared instances.
        Executor executor = executorProvider.get();
        Store store = storeProvider.get();
        TaskListener listener = listenerProvider.get();
        Repository repository = repositoryProvider.get();
        return new Dispatcher(executor, store, listener, repository);
    }

    public DispatcherFactory(Provider<Executor> executorProvider,
                             Provider<Store> storeProvider,
                             Provider<TaskListener> listenerProvider,
                             Provider<Repository> repositoryProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.listenerProvider = listenerProvider;
        this.repositoryProvider = repositoryProvider;
    }
}

/*
 * Builds a new Session on each get call by fetching nine dependencies from injected providers and
 * passing them positionally. The argument order must match Session's constructor. The two
 * WorkerRepository providers share a type, so swapping them would still compile and would silently
 * exchange their roles.
 */
package app.dispatch;

import android.content.Context;

import java.util.concurrent.Executor;

import app.callbacks.Cache;
import app.callbacks.Store;
import config.Settings;
import inject.Provider;
import repository.Repository;
import workers.WorkerRepository;

public final class ServiceFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<Settings> settingsProvider;
    public final Provider<Store> storeProvider;
    public final Provider<TaskListener> listenerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Repository> queueProvider;
    public final Provider<WorkerRepository> repositoryProvider;
    /**
     * Distinct from repositoryProvider only by its position; its result becomes Session's second
     * WorkerRepository argument.
     */
    public final Provider<WorkerRepository> secondRepositoryProvider;
    public final Provider<Cache> cacheProvider;

    @Override
    public Object get() {
        Context context = contextProvider.get();
        Settings settings = settingsProvider.get();
        Store store = storeProvider.get();
        TaskListener listener = listenerProvider.get();
        Executor executor = executorProvider.get();
        // The Repository provider's result is passed as the queue argument, sixth in order.
        Repository queue = queueProvider.get();
        WorkerRepository repository1 = repositoryProvider.get();
        WorkerRepository repository2 = secondRepositoryProvider.get();
        Cache cache = cacheProvider.get();
        // No provider result is checked for null here, so Session receives whatever the providers
        // return.
        return new Session(
                context,
                settings,
                store,
                listener,
                executor,
                queue,
                repository1,
                repository2,
                cache);
    }

    public ServiceFactory(
            Provider<Context> contextProvider,
            Provider<Settings> settingsProvider,
            Provider<Store> storeProvider,
            Provider<TaskListener> listenerProvider,
            Provider<Executor> executorProvider,
            Provider<Repository> queueProvider,
            Provider<WorkerRepository> repositoryProvider,
            Provider<WorkerRepository> secondRepositoryProvider,
            Provider<Cache> cacheProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
        this.queueProvider = queueProvider;
        this.repositoryProvider = repositoryProvider;
        this.secondRepositoryProvider = secondRepositoryProvider;
        this.cacheProvider = cacheProvider;
    }
}

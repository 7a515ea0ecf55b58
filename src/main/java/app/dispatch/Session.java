/*
 * Only stores its nine collaborators. The constructor checks nothing, so a null argument stays
 * null in its field. The two WorkerRepository parameters share a type and are told apart only by
 * position, so swapping them at the call site would compile without complaint.
 */
package app.dispatch;

import android.content.Context;

import java.util.concurrent.Executor;

import app.callbacks.Cache;
import app.callbacks.Store;
import config.Settings;
import repository.Repository;
import workers.WorkerRepository;

/**
 * The collaborators ServiceFactory builds a session from; all are final and set only here.
 */
public class Session {
    public final Context context;
    public final Settings settings;
    public final Store store;
    public final TaskListener listener;
    public final Executor executor;
    public final Repository queue;
    public final WorkerRepository repository1;
    public final WorkerRepository repository2;
    public final Cache cache;

    public Session(Context context, Settings settings, Store store, TaskListener listener, Executor executor,
                   Repository queue, WorkerRepository repository1, WorkerRepository repository2, Cache cache) {
        this.context = context;
        this.settings = settings;
        this.store = store;
        this.listener = listener;
        this.executor = executor;
        this.queue = queue;
        this.repository1 = repository1;
        this.repository2 = repository2;
        this.cache = cache;
    }
}

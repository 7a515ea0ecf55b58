package app.dispatch;

import app.dispatch.q_2;

import v8.c0_2;

// Merged callback holder: records a failed batch and schedules the next call, or prepares a native crash session.
public final class EventDispatchTask implements q4.b_2.a_2, m9.a_2.a_3 {
    public final Object store;
    public final Object events;
    public final long delayMs;
    public final Object session;

    @Override
    public Object d() {
        q_2 s = (q_2)store;
        Iterable batch = (Iterable)events;
        i4.q_2 next = (i4.q_2)session;
        long delay = delayMs;
        s.c.v0(batch);
        // The time passed to z is absolute: s.g.a() plus delayMs, for example 1000 plus 500 gives
        // 1500.
        s.c.z(next, s.g.a() + delay);
        return null;
    }

    @Override
    public void e(m9.b_2 provider) {
        String firebaseAppId = (String)store;
        String eventKey = (String)events;
        long timestampMs = delayMs;
        c0_2 databaseRegistrar = (c0_2)session;
        ((q8.a_2)provider.get()).a(firebaseAppId, eventKey, timestampMs, databaseRegistrar);
    }

    /**
     * This constructor fills the shared fields for e(). Calling d() on such an instance fails on
     * its first cast.
     */
    public EventDispatchTask(String client, String url, long delay, c0_2 nextRequest) {
        store = client;
        events = url;
        delayMs = delay;
        session = nextRequest;
    }

    /**
     * This constructor fills the fields for d(). Calling e() on such an instance fails on its
     * String casts.
     */
    public EventDispatchTask(q_2 queue, Iterable events, i4.q_2 context, long delayMs) {
        store = queue;
        this.events = events;
        session = context;
        this.delayMs = delayMs;
    }
}

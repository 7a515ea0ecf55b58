package app.dispatch;

import android.database.sqlite.SQLiteDatabase;



// Merged callback holder: checks whether a context has stored events, loads its pending state, and chains two deferred handlers.
public final class EventPresenceCheck {
    public final Object first;
    public final Object second;


    /**
     * The field types depend on the callback used. d() expects q_2 and i4.q_2, b() u_2 and i4.q_2,
     * e() two listeners.
     */
    public EventPresenceCheck(Object lock, Object mapper) {
        first = lock;
        second = mapper;
    }
}

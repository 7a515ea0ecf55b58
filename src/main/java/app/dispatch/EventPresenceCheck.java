package app.dispatch;

import android.database.sqlite.SQLiteDatabase;

import app.dispatch.q_2;

import app.callbacks.l_2;
import app.callbacks.u_2;

// Merged callback holder: checks whether a context has stored events, loads its pending state, and chains two deferred handlers.
public final class EventPresenceCheck implements q4.b_2.a_2, u_2.b_2, m9.a_2.a_3 {
    public final Object first;
    public final Object second;

    @Override
    public Object b(Object rows) {
        u_2 mapper = (u_2)first;
        i4.q_2 target = (i4.q_2)second;
        SQLiteDatabase db = (SQLiteDatabase)rows;
        f4.b_2 metaTag = u_2.f;
        Long eventRowId = mapper.e(db, target);
        // Without an id from mapper.e there is nothing to match, so false is returned and no query
        // runs.
        if (eventRowId == null) {
            return false;
        }
        // LIMIT 1 because the caller needs only whether a row exists, not how many.
        return (Boolean)u_2.h(mapper.d().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{eventRowId.toString()}), l_2.c);
    }

    @Override
    public Object d() {
        q_2 session = (q_2)this.first;
        i4.q_2 packet = (i4.q_2)this.second;
        return session.c.K0(packet);
    }

    @Override
    public void e(m9.b_2 crashlytics) {
        m9.a_2.a_3 availabilityListeners = (m9.a_2.a_3)this.first;
        m9.a_2.a_3 dispatchListener = (m9.a_2.a_3)this.second;
        m9.a_2.a_3<Object> initListener = o8.s_2.c;
        // Both listeners receive the same provider, first then second.
        availabilityListeners.e(crashlytics);
        dispatchListener.e(crashlytics);
    }

    /**
     * The field types depend on the callback used. d() expects q_2 and i4.q_2, b() u_2 and i4.q_2,
     * e() two listeners.
     */
    public EventPresenceCheck(Object lock, Object mapper) {
        first = lock;
        second = mapper;
    }
}

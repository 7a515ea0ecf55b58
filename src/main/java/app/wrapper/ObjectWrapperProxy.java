/*
 * Client-side proxy that forwards to a remote binder under the same descriptor the Stub uses,
 * adding no methods of its own.
 */
package app.wrapper;

import android.os.IBinder;

import ipc.BinderProxy;

public final class ObjectWrapperProxy extends BinderProxy implements ObjectWrapper {
    public ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}

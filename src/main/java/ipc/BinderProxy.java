/*
 * Wraps a remote IBinder with its interface descriptor. asBinder returns that same binder, and
 * both fields are fixed at construction.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Remote side of a binder interface: keeps the remote binder and the descriptor calls are made
 * under.
 */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

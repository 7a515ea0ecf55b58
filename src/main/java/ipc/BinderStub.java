/*
 * Binder that registers itself as the local IInterface for its descriptor, so queryLocalInterface
 * with that descriptor returns this object.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Local side of a binder interface: attaches itself under the descriptor, so a lookup in the same
 * process finds this object.
 */
public class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}

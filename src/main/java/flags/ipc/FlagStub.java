/*
 * Binder stub that answers flag lookups sent across processes. Transaction codes 1 to 5 map to
 * init and to boolean, int, long and string flag reads on the FlagReader that this object must
 * also be, via FlagProvider. Each case reads its arguments from the parcel in the caller's write
 * order, writes a no-exception marker, then the result.
 */
package flags.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.wrapper.ObjectWrapper;
import flags.FlagProvider;
import flags.FlagReader;

public class FlagStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * The descriptor given here is what enforceInterface checks on each incoming call.
     */
    public FlagStub(String name) {
        attachInterface(this, name);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean cont, isEnd = false;
        // Codes above 16777215 lie beyond Binder's user call range and go to the framework
        // handler; the rest must carry this interface's descriptor.
        if (code > 16777215) {
            cont = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            cont = false;
        }
        if (cont) {
            return true;
        }

        // The cast fails with ClassCastException unless the concrete object is a FlagProvider.
        FlagReader flagReader = (FlagProvider) this;
        switch (code) {
            case 1:
                flagReader.init(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            case 2:
                String name = data.readString();
                // reading the field makes sure FlagConstants is initialised
                int defaultConstant = FlagConstants.DEFAULT_VALUE;
                // The boolean default travels as an int, where any non-zero value means true.
                boolean defaultValue = data.readInt() != 0;
                boolean value1 = flagReader.getBooleanFlagValue(name, defaultValue, data.readInt());
                reply.writeNoException();
                reply.writeInt(value1 ? 1 : 0);
                break;
            case 3:
                // Java evaluates arguments left to right, so the name, default and last int are
                // read in the order they were written.
                int value2 = flagReader.getIntFlagValue(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(value2);
                break;
            case 4:
                long value3 = flagReader.getLongFlagValue(data.readString(), data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeLong(value3);
                break;
            case 5:
                String value4 = flagReader.getStringFlagValue(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeString(value4);
                break;
            // Unknown codes return false so Binder reports the transaction as not handled.
            default:
                return false;
        }
        isEnd = true;
        return isEnd;

    }
}

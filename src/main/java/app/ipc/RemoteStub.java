package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub in the style of Android's AIDL-generated {@code Stub extends Binder}.
 *
 * <p>The constructor calls {@link #attachInterface} so the binder serves as its own {@link IInterface}.
 * {@link #onTransact} checks the interface token for call codes up to {@link IBinder#LAST_CALL_TRANSACTION};
 * higher (framework) codes are first offered to {@code super.onTransact}. Anything not handled there goes to
 * {@link #dispatchTransaction}.
 */
public class RemoteStub extends Binder implements IInterface {

    /**
     * Attaching the interface lets queryLocalInterface hand back this object to callers in the
     * same process.
     */
    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are framework codes that carry no interface token, so
        // the token check is skipped for them.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the caller's token does not match this descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Read one transaction's args off {@code data}, compute, and write the result onto {@code reply}.
     * Services override this; the base version has no handler.
     */
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // The base version throws NullPointerException, so every service must override it.
        throw null;
    }
}

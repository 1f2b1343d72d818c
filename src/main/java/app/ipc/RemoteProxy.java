package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy helper in the style of Android's AIDL-generated {@code Stub.Proxy}.
 *
 * <p>Holds the {@link #remote} binder and interface {@link #descriptor}. A call marshals its args onto a
 * {@link Parcel} obtained from {@link #newRequestParcel()}, then calls {@link #transact} / {@link #callSimple}
 * (void) or {@link #transactForReply} (read a result back). The request parcel is always recycled and
 * {@link Parcel#readException()} is honoured before returning.
 */
public class RemoteProxy implements IInterface {

    /**
     * Kept for each instance, but asBinder returns the same remote binder for every value.
     */
    public final int variant;
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor, int variant) {
        this.variant = variant;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        switch (variant) {
            case 0:
                return remote;
            default:
                return remote;
        }
    }

    /**
     * Build a request parcel pre-stamped with the interface token, ready to be filled with args.
     */
    public Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        // The token must be the first thing written, because the stub's enforceInterface reads it
        // before any argument.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Void transaction: send {@code data}, surface any remote exception, recycle both parcels.
     */
    public void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 is a synchronous two-way call, so the caller blocks until the reply arrives.
            // data is recycled even if this throws, so callers must not reuse it.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Same as {@link #transact}, but a {@link RemoteException} is rethrown without being declared.
     */
    public void callSimple(int txCode, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(txCode, data, reply, 0);
                // readException rethrows an exception written by the remote side as a local
                // runtime exception.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Transaction that expects a result: returns the reply parcel (caller is responsible for reading it).
     * The request parcel is always recycled; the reply is recycled only when a {@link RuntimeException} is thrown.
     */
    public Parcel transactForReply(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException cause) {
                reply.recycle();
                throw cause;
            } finally {
                data.recycle();
            }
            // The caller owns the returned reply and must read and recycle it.
            return reply;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at call sites, so checked exceptions pass through
     * undeclared. It never returns normally; the return type only lets callers write "throw
     * rethrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

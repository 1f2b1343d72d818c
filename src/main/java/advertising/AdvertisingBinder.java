/*
 * Wraps a remote IBinder and sends Binder transactions to it. Subclasses build a data parcel,
 * write the interface token from descriptor, call transact with a transaction code, read values
 * from the reply and then recycle it.
 */
package advertising;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Base proxy that sends raw Binder transactions to a remote service.
public class AdvertisingBinder implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    /**
     * Sets kind 0 and the fixed service descriptor; the two-argument form sets kind 1 with a
     * descriptor chosen by the caller.
     */
    public AdvertisingBinder(IBinder remote) {
        kind = 0;
        this.remote = remote;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    public AdvertisingBinder(IBinder remote, String descriptor) {
        this.kind = 1;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        // Every kind, 0 and 1 alike, returns the same wrapped binder.
        switch (this.kind) {
            case 1:
            default:
                return this.remote;
        }
    }

    /**
     * The data parcel is always recycled, even on failure, so callers must not touch it
     * afterwards. On success the caller owns the returned reply and must recycle it; readException
     * rethrows any exception the remote side wrote into the reply.
     */
    public Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }
}

/*
 * Client proxy for the advertising ID service. Each method writes the interface token, sends the
 * parcel through the inherited transact with a fixed code, reads one value from the reply and
 * recycles it.
 */
package advertising;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends AdvertisingBinder implements AdvertisingIdInterface {
    public AdvertisingIdProxy(IBinder remote) {
        super(remote);
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        // Transaction code 1 answers with the ID as a string; transact has already recycled data.
        Parcel reply = transact(1, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean queryLimitTracking(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        int kind = ParcelHelper.marker;
        // The flag is always sent as true
        data.writeInt(1);
        Parcel reply = transact(2, data);
        // Any non-zero int in the reply counts as true, e.g. 1 or 2 both give true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}

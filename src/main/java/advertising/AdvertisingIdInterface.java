/*
 * Declares the two calls that AdvertisingIdProxy sends over Binder to the advertising ID service.
 */
package advertising;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdInterface extends IInterface {
    String getId() throws RemoteException;
    boolean queryLimitTracking(boolean flag) throws RemoteException;
}

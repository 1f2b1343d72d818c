/*
 * Receives Binder calls for the sign-in callbacks and routes each one by its transaction code.
 * Call codes are first checked against this object's interface descriptor, and the arguments are
 * then read from the parcel as typed parcelables. Codes 3, 4, 6, 7 and 9 only read their
 * arguments, while code 8 passes its response on to a SignInCoordinator's handler. Any unknown
 * code returns false, and every handled code writes an empty no-exception reply. The runtime
 * object must be a subclass that is both a zae and, for code 8, a SignInCoordinator, because
 * onTransact casts this to both.
 */
package app.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import client.SignInCoordinator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

import tasks.DispatchRunnable;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        // Registers this object under the descriptor, so an in-process queryLocalInterface with
        // the same descriptor returns it directly instead of a proxy.
        this.attachInterface(this, descriptor);
    }

    @Override final
    public IBinder asBinder() {
        return this;
    }

    @Override final
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions and go to Binder first. If Binder
        // does not handle one, it still falls through to the switch below.
        if (code > LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the caller wrote a different interface token, so a
            // mismatched client fails before any argument is read.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // The cast runs before the switch for every code that reaches it, so a subclass that does
        // not implement zae fails here with ClassCastException.
        zae callbacks = (zae)this;
        switch(code) {
            case 3: {
                // Arguments are read in the order the caller wrote them, so the reads for each
                // code must keep this sequence.
                ConnectionResult connectionResult = ParcelHelper.createParcelable(data, ConnectionResult.CREATOR);
                zaa accountResult = ParcelHelper.createParcelable(data, zaa.CREATOR);
                break;
            }
            case 6:
            case 4: {
                Status status = ParcelHelper.createParcelable(data, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = ParcelHelper.createParcelable(data, Status.CREATOR);
                GoogleSignInAccount signInAccount = ParcelHelper.createParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                zak response = ParcelHelper.createParcelable(data, zak.CREATOR);
                SignInCoordinator coordinator = (SignInCoordinator)callbacks;
                // Posting moves delivery of the response off the Binder thread and onto the
                // coordinator's handler thread.
                coordinator.handler.post(new DispatchRunnable(coordinator, response, 1));
                break;
            }
            case 9: {
                zag result = ParcelHelper.createParcelable(data, zag.CREATOR);
                break;
            }
            default: {
                // Returning false tells Binder that this code was not handled.
                return false;
            }
        }
        // The caller reads this marker with readException, which then finds no error to rethrow.
        reply.writeNoException();
        return true;
    }
}

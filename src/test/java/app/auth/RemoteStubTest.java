/*
 * Feeds a hand-built parcel straight into a SignInCoordinator's transact with code 8. It checks
 * that the overridden zab sees a response only after the main looper runs, so delivery goes
 * through the coordinator's handler and not the calling thread.
 */
package app.auth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import client.SignInCoordinator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.signin.internal.zak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteStubTest {

    private zak received;

    @Test
    public void signInResponseReachesTheCoordinatorOnItsHandler() throws Exception {
        SignInCoordinator coordinator = new SignInCoordinator(new Handler(Looper.getMainLooper())) {
            @Override
            public void zab(zak response) {
                received = response;
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the interface the coordinator expects before it reads any further.
        data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
        // The 1 is a presence flag. It is followed by an empty safe-parcel header, so the
        // unparcelled zak has every field at its default.
        data.writeInt(1);
        SafeParcelWriter.finishObjectHeader(data, SafeParcelWriter.beginObjectHeader(data));

        coordinator.transact(8, data, reply, 0);
        // transact has returned but zab has not run yet, which shows the call was posted rather
        // than made directly.
        assertNull(received);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(received);
        // readException throws if an exception was written into the reply, so this confirms the
        // call succeeded.
        reply.readException();
        data.recycle();
        reply.recycle();
    }
}

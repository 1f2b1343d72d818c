/*
 * Tests AdvertisingIdProxy against a local Binder that plays the service. The Binder checks the
 * interface token of every call, answers code 1 with a fixed id string, and answers any other code
 * by echoing back the int it was sent.
 */
package advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProxyTest {

    @Test
    public void readsIdAndLimitTrackingFromTheService() throws Exception {
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws SecurityException if the proxy wrote a different token,
                // which fails the test.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The no-exception header comes before the result, because the reading side
                // consumes it first.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                } else {
                    reply.writeInt(data.readInt());
                }
                return true;
            }
        };
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(service);

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        // The service only echoes the int the proxy wrote, so this passes or fails on how the
        // proxy encodes false and decodes the reply.
        assertTrue(proxy.queryLimitTracking(false));
    }
}

/*
 * Wires a RemoteProxy straight to a local RemoteStub whose dispatchTransaction adds two ints. It
 * sends 2 and 3 and expects 5, which covers request writing, dispatch and reply reading in one
 * process.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {

    private static final String DESCRIPTOR = "app.ipc.IAdder";

    @Test
    public void proxyCallReachesTheStubAndReadsItsReply() {
        RemoteStub adder = new RemoteStub(DESCRIPTOR) {
            @Override
            public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
                int sum = data.readInt() + data.readInt();
                reply.writeNoException();
                reply.writeInt(sum);
                return true;
            }
        };
        RemoteProxy proxy = new RemoteProxy(adder, DESCRIPTOR, 0);

        Parcel data = proxy.newRequestParcel();
        data.writeInt(2);
        data.writeInt(3);
        Parcel reply = proxy.transactForReply(1, data);

        // The sum is the first int read, so this relies on transactForReply having already
        // consumed the no-exception header the stub wrote.
        assertEquals(5, reply.readInt());
        // The test recycles the reply itself, so the returned parcel belongs to the caller.
        reply.recycle();
    }
}

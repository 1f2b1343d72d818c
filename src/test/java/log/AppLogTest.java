/*
 * Checks AppLog through Robolectric's ShadowLog. With "TRuntime.Uploader" loggable from INFO up,
 * the debug call is not logged, the info call is logged with its format filled in, and the error
 * call keeps its throwable. All entries go under "TRuntime." plus the given name.
 */
package log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    @Test
    public void logsUnderTheRuntimeTagOnlyAtEnabledLevels() {
        ShadowLog.setLoggable("TRuntime.Uploader", Log.INFO);

        AppLog.debug("Uploader", "sent %d events", 3);
        AppLog.info("Uploader", "queued %s", "e1");
        AppLog.error("Uploader", "upload failed", new IllegalStateException("offline"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TRuntime.Uploader");
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("queued e1", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("offline", logs.get(1).throwable.getMessage());
    }
}

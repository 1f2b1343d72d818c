/*
 * Builds the events database through DatabaseFactory, passing suppliers for the context, the file
 * name and version 1. It checks that the new events table lacks payload_encoding, runs
 * EventsMigration on the same handle, then checks that the column exists.
 */
package app.migration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsMigrationTest {

    @Test
    public void factoryBuildsTheEventsTableAndTheMigrationAddsPayloadEncoding() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseFactory factory = new DatabaseFactory(() -> context, () -> "events.db", () -> 1);
        SQLiteDatabase db = ((EventDatabase) factory.get()).getWritableDatabase();
        assertFalse(hasColumn(db, "payload_encoding"));

        // migrate works on the already open handle, so the check that follows sees the altered
        // table without reopening it.
        EventsMigration.INSTANCE.migrate(db);

        assertTrue(hasColumn(db, "payload_encoding"));
        db.close();
    }

    private static boolean hasColumn(SQLiteDatabase db, String column) {
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(events)", null)) {
            while (cursor.moveToNext()) {
                if (column.equals(cursor.getString(cursor.getColumnIndexOrThrow("name")))) {
                    return true;
                }
            }
            return false;
        }
    }
}

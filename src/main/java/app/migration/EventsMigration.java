/*
 * Supplies one stateless migration that adds a nullable payload_encoding text column to the events
 * table.
 */
package app.migration;

import android.database.sqlite.SQLiteDatabase;

public final class EventsMigration implements EventDatabase.Migration {

    public static final EventsMigration INSTANCE = new EventsMigration();

    @Override
    public final void migrate(SQLiteDatabase db) {
        // Existing rows get NULL in the new column, and running this twice fails because SQLite
        // rejects a duplicate column.
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}

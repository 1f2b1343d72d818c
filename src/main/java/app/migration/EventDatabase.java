/*
 * Opens the event store and builds its schema by replaying an ordered migration list. onCreate
 * runs the migrations from 0 up to the constructor's version, and onUpgrade runs from the old
 * version to the new one, so each step is applied once per database. For example, a database at
 * version 1 opened with version 2 runs only EventsMigration.INSTANCE.
 */
package app.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

/**
 * SQLite helper of the event store. A new database runs every migration up to its version; an
 * existing one runs only the migrations past the version it has.
 */
public final class EventDatabase extends SQLiteOpenHelper {

    public static final String SCHEMA_SQL = "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, "
            + "transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, "
            + "payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL)";

    /**
     * One schema step: the migration at index i brings a database from version i to version i + 1.
     */
    public interface Migration {
        void migrate(SQLiteDatabase db);
    }

    /**
     * Holds two entries, so a version above 2 makes get throw IndexOutOfBoundsException partway
     * through.
     */
    private static final List<Migration> MIGRATIONS = Arrays.asList(
            db -> db.execSQL(SCHEMA_SQL),
            EventsMigration.INSTANCE);

    /**
     * Kept because onCreate receives no version argument.
     */
    private final int version;

    public EventDatabase(Context context, String name, int version) {
        super(context, name, null, version);
        this.version = version;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        migrate(db, 0, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrate(db, oldVersion, newVersion);
    }

    private static void migrate(SQLiteDatabase db, int fromVersion, int toVersion) {
        // The loop does nothing when fromVersion is not below toVersion.
        for (int i = fromVersion; i < toVersion; i++) {
            MIGRATIONS.get(i).migrate(db);
        }
    }
}

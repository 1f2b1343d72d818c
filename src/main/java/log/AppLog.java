/*
 * Logs through android.util.Log under tags built by BetValidator.prefix from "TRuntime." and a
 * component name. isLoggable is checked for each level before formatting, so a disabled level
 * skips String.format entirely.
 */
package log;

import util.BetValidator;

import android.os.Build;
import android.util.Log;

public final class AppLog {

    /**
     * The cut applies only before Nougat, e.g. a 30-character tag becomes its first 23 characters;
     * on Nougat and later the tag is kept whole.
     */
    public static String buildTag(String suffix) {
        final String tag = BetValidator.prefix("TRuntime.", suffix);
        // Pre-Nougat enforces a 23-char tag limit
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return tag.length() > 23 ? tag.substring(0, 23) : tag;
        }
        return tag;
    }

    /**
     * The single value is passed to String.format as one argument, so the template should hold one
     * placeholder.
     */
    public static void debug(String component, String template, Object value) {
        final String tag = buildTag(component);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(template, value));
        }
    }

    /**
     * The whole args array is passed to String.format, so the template may use several
     * placeholders.
     */
    public static void debugVarargs(String component, String template, Object... args) {
        final String tag = buildTag(component);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(template, args));
        }
    }

    public static void info(String component, String template, Object value) {
        final String tag = buildTag(component);
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(template, value));
        }
    }

    /**
     * The throwable goes to Log.e, which logs its stack trace with the message; no formatting is
     * applied.
     */
    public static void error(String component, String message, Throwable t) {
        final String tag = buildTag(component);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }
}

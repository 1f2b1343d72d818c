package app.util;

/**
 * Starts message and link texts.
 */
public class FieldUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}

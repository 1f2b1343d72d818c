/*
 * Returns a new StringBuilder that starts with the given text; each call gives a separate builder.
 */
package app.util;

/**
 * Starts message and link texts.
 */
public class TextBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}

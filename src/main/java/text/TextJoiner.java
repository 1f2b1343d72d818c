/*
 * A single static append helper.
 */
package text;

/**
 * Joins two strings onto a builder.
 */
public class TextJoiner {

    /**
     * For example, (new StringBuilder(), "500", ".00") gives "500.00".
     */
    public static String concat(StringBuilder builder, String first, String second) {
        // Whatever the builder already held stays in front, and the builder still holds the added
        // text after the return.
        return builder.append(first).append(second).toString();
    }
}

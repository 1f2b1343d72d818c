/*
 * Static readers of an EditText's current text, neither of which trims it.
 */
package util;

import android.widget.EditText;

/**
 * Reads bet form fields.
 */
public class FieldUtils {

    /**
     * An empty field counts as 0, so the range checks that come before the blank checks show the
     * minimum toast for it. Other non-numeric text throws NumberFormatException.
     */
    public static int toInt(EditText field) {
        String text = field.getText().toString();
        // Text such as " 5" or "12a" throws, and so does a number too large for an int, such as
        // "99999999999".
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    /**
     * True when the field holds no text.
     */
    public static boolean isBlank(EditText field) {
        return field.getText().toString().isEmpty();
    }
}

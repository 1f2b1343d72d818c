/*
 * Stateless static helpers that read a field's current text as a String and then test or combine
 * it. None of them trims, so a field holding only spaces counts as not blank and fails an exact
 * option match.
 */
package util;

import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;

/**
 * Small field and text helpers used by the form checks.
 */
public class BetValidator {

    /**
     * True when the field holds no text.
     */
    public static boolean isBlank(EditText field) {
        return field.getText().toString().isEmpty();
    }

    /**
     * True when the field holds no text.
     */
    public static boolean isEmpty(EditText field) {
        return field.getText().toString().isEmpty();
    }

    /**
     * Exact, case-sensitive match of the field's text against the option list.
     */
    public static boolean isInOptions(MultiAutoCompleteTextView field, ArrayList<String> options) {
        return options.contains(field.getText().toString());
    }

    /**
     * Plain concatenation: a null argument becomes the text "null", and ("0", "5") gives "05".
     */
    public static String prefix(String prefix, String text) {
        return prefix + text;
    }

    /**
     * For example, ("0", 7) gives "07".
     */
    public static String concat(String prefix, int value) {
        return prefix + value;
    }
}

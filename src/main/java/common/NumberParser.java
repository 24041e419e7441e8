/*
 * Turns text into an int without ever throwing. Trimming lets " 42 " parse as 42, while "4.2", ""
 * or a value past the int range such as "3000000000" all return the fallback.
 */
package common;

public final class NumberParser {
    private NumberParser() {
    }

    /** The text as an int, or the fallback when it is empty or not a whole number. */
    public static int parseIntOrDefault(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

/*
 * Checks text direction with java.text.Bidi.
 */
package a;

import java.text.Bidi;

public final class StringUtils {

    /** True when the text's first strong character is right-to-left (Arabic, Hebrew, ...). */
    public static boolean isRtl(String text) {
        // Null or empty text counts as left-to-right. Text with no strong characters also falls
        // back to left-to-right.
        return text != null && !text.isEmpty() && !new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight();
    }
}

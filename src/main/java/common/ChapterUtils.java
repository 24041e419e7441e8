/*
 * Tidies and checks chapter keys.
 */
package common;

import java.util.Locale;

/** Bible chapter USFM keys such as "GEN.1". */
public final class ChapterUtils {

    public static String normalize(String usfm) {
        return usfm == null ? "" : usfm.trim().toUpperCase(Locale.ROOT);
    }

    public static boolean isValid(String usfm) {
        // The whole string must match, so "GEN.1" and "1CO.13" pass while "gen.1" and "GEN.01"
        // fail; normalize first.
        return usfm != null && usfm.matches("[1-4A-Z][A-Z0-9]{2}\\.[1-9][0-9]*");
    }
}

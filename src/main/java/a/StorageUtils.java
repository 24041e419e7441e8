/*
 * Builds paths under the app's private files directory.
 */
package a;

import com.beltelix.app.wedevotebible.base.APP;

public final class StorageUtils {
    private StorageUtils() {
    }

    /** The app's own storage folder, ending with a slash. */
    public static String getRootPath() {
        // The trailing slash lets callers add a file name directly.
        return APP.getAppContext().getFilesDir().getAbsolutePath() + "/";
    }
}

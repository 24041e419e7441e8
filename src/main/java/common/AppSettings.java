package common;

/** Settings the screens share while the app runs. */
public final class AppSettings {
    private AppSettings() {
    }

    /** Quotation marks of the Bible text: 0 = “…”, 1 = 「…」. */
    public static int bibleSymbolStyle;
}

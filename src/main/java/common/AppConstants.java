package common;

public final class AppConstants {
    private AppConstants() {
    }

    /** ShareHelper's kind for sharing the app itself. */
    public static final int SHARE_APP = 1;
}

/*
 * Maps four string names, for a copy toast and fallback link menu items, to int ids.
 */
package androidx.browser;

public final class R$string {
    public static final int copy_toast_msg;
    public static final int fallback_menu_item_copy_link;
    public static final int fallback_menu_item_open_in_browser;
    public static final int fallback_menu_item_share_link;

    static {
        // Static-block assignment keeps these values out of compile-time inlining in callers.
        copy_toast_msg = 2131951688;
        fallback_menu_item_copy_link = 2131951731;
        fallback_menu_item_open_in_browser = 2131951732;
        fallback_menu_item_share_link = 2131951733;
    }
}

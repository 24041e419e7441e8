/*
 * Carries the same overflow string id found in several packages.
 */
package androidx.viewpager;

public final class R$string {
    public static final int status_bar_notification_info_overflow = 2131951955;
}

/*
 * Maps call notification action and status text names, plus one overflow name, to int ids that
 * code reads by field.
 */
package androidx.core;

public final class R$string {
    public static final int call_notification_answer_action;
    public static final int call_notification_answer_video_action;
    public static final int call_notification_decline_action;
    public static final int call_notification_hang_up_action;
    public static final int call_notification_incoming_text;
    public static final int call_notification_ongoing_text;
    public static final int call_notification_screening_text;
    /**
     * Initialized in place, so unlike the others it is a compile-time constant that callers
     * inline; several packages repeat this same value.
     */
    public static final int status_bar_notification_info_overflow = 2131951955;

    static {
        call_notification_answer_action = 2131951655;
        call_notification_answer_video_action = 2131951656;
        call_notification_decline_action = 2131951657;
        call_notification_hang_up_action = 2131951658;
        call_notification_incoming_text = 2131951659;
        call_notification_ongoing_text = 2131951660;
        call_notification_screening_text = 2131951661;
    }
}

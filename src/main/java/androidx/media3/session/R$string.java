/*
 * Holds a flat set of int constants for one notification channel name, seventeen error messages
 * and six playback control descriptions. Callers read the fields directly; there is no state or
 * logic.
 */
package androidx.media3.session;

public final class R$string {
    /**
     * Each field is a compile-time constant, so code compiled against it keeps the inlined number
     * even if the value here later changes.
     */
    public static final int default_notification_channel_name = 2131951692;
    /**
     * The error_message values rise by exactly one per field in alphabetical name order, from
     * 2131951701 to 2131951717, with no gaps.
     */
    public static final int error_message_authentication_expired = 2131951701;
    public static final int error_message_bad_value = 2131951702;
    public static final int error_message_concurrent_stream_limit = 2131951703;
    public static final int error_message_content_already_playing = 2131951704;
    public static final int error_message_disconnected = 2131951705;
    public static final int error_message_end_of_playlist = 2131951706;
    public static final int error_message_fallback = 2131951707;
    public static final int error_message_info_cancelled = 2131951708;
    public static final int error_message_invalid_state = 2131951709;
    public static final int error_message_io = 2131951710;
    public static final int error_message_not_available_in_region = 2131951711;
    public static final int error_message_not_supported = 2131951712;
    public static final int error_message_parental_control_restricted = 2131951713;
    public static final int error_message_permission_denied = 2131951714;
    public static final int error_message_premium_account_required = 2131951715;
    public static final int error_message_setup_required = 2131951716;
    public static final int error_message_skip_limit_reached = 2131951717;
    /**
     * A second consecutive run begins here, 2131951856 to 2131951861, separate from the error
     * block.
     */
    public static final int media3_controls_pause_description = 2131951856;
    public static final int media3_controls_play_description = 2131951857;
    public static final int media3_controls_seek_back_description = 2131951858;
    public static final int media3_controls_seek_forward_description = 2131951859;
    public static final int media3_controls_seek_to_next_description = 2131951860;
    public static final int media3_controls_seek_to_previous_description = 2131951861;
}

/*
 * Holds three fixed integer constants, compile-time values that other code can reference by field
 * name.
 */
package androidx.fragment;

public final class R$id {
    public static final int fragment_container_view_tag = 2131363139;
    public static final int special_effects_controller_view_tag = 2131364202;
    public static final int visible_removing_fragment_view_tag = 2131364527;
}

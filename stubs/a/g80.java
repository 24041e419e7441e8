/* Stand-in for the immersive system-bar library's bar choice (BarHide, here as a.g80); see o75. */
package a;

public enum g80 {
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR,
    FLAG_HIDE_NAVIGATION_BAR
}

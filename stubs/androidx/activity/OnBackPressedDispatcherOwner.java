// Stand-in for androidx.activity.OnBackPressedDispatcherOwner (androidx activity library; no jar is served).
// The app only stores an owner as a view tag, so the type carries no members.
package androidx.activity;

public interface OnBackPressedDispatcherOwner {
}

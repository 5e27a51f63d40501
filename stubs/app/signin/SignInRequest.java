// Stand-in for a library-internal type: GMS sign-in request (Google Play services sign-in, not used by the app).
package app.signin;

/**
 * A sign-in to Google Play services that the app does not use; BackgroundTask kind 15 stands for
 * it and fails.
 */
public final class SignInRequest {
}

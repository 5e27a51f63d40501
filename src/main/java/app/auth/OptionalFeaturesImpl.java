package app.auth;

/**
 * Hook for features an edition of the authenticator may add around the account list (help links,
 * extra dialogs, reporting of failed codes). This edition adds none: the screens ask for it and
 * carry on with their own behaviour.
 */
public final class OptionalFeaturesImpl {
}

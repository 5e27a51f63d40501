package app.auth;

/**
 * One row of the PIN list: the account name and the code shown for it. HOTP rows get a button for
 * the next code, which is disabled for a few seconds after each use.
 */
public final class UserAccount {
    public String user;
    public String pin;
    public boolean isHotp;
    public boolean hotpCodeGenerationAllowed;

    @Override
    public String toString() {
        return this.user;
    }
}

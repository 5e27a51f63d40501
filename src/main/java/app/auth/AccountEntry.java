package app.auth;

/**
 * One row of the authenticator screen (AuthenticatorActivity): the account name, the code shown
 * and, for HOTP accounts, whether a new code may be asked for now.
 */
public final class AccountEntry {
    public String accountName;
    public String pin;
    public boolean active;
    public boolean codeGenerationAllowed;

    @Override
    public String toString() {
        return this.accountName;
    }
}

/*
 * Produces six-digit one-time codes for a stored account, time-based or counter-based depending on
 * the account's stored type. A time-based account derives its moving factor from the clock's
 * corrected time divided by the counter's step. A counter-based account first increments and
 * persists its stored counter, then uses the reread value. Either factor is HMAC'd with the
 * account's decoded secret and truncated to a zero-padded decimal string.
 */
package app.auth;

import android.content.ContentValues;

import util.IntentFilterFactory;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class OtpCodeGenerator implements OtpProvider {
    public final AccountStore store;
    public final TotpCounter counter;
    public final TotpClock clock;

    public OtpCodeGenerator(AccountStore store, TotpClock clock) {
        this.store = store;
        // The counter is built with a step of 30, so the time-based codes change every 30 seconds.
        this.counter = new TotpCounter(30);
        this.clock = clock;
    }

    @Override
    public TotpCounter getTotpCounter() {
        return this.counter;
    }

    @Override
    public TotpClock getTotpClock() {
        return this.clock;
    }

    /**
     * The type and secret are read before any branch. An account that is neither type uses factor
     * 0.
     */
    public final String generateCode(String email) throws OtpLoadException {
        if (email == null) {
            throw new OtpLoadException("No account name");
        }

        OtpType otpType = this.store.getType(email);
        String secret = this.store.getSecret(email);
        long generationNumber = 0L;

        if (otpType == OtpType.TOTP) {
            long currentTimeMillis = System.currentTimeMillis();
            // Adds the clock's correction in minutes before converting to whole seconds. For
            // example, a +2 correction shifts the time by 120,000 ms.
            long seconds = (clock.getTimeCorrectionMinutes() * 60000L + currentTimeMillis) / 1000L;
            TotpCounter totpCounter = this.counter;
            if (seconds < 0L) {
                throw new IllegalArgumentException(IntentFilterFactory.concat("Negative time: ", seconds));
            }
            long timeStep = totpCounter.timeStep;
            // With a 30-second step, 95 seconds gives factor 3, the same as 90 through 119.
            generationNumber = seconds >= 0L ? seconds / timeStep : (seconds - (timeStep - 1L)) / timeStep;
        } else if (otpType == OtpType.HOTP) {
            ContentValues values = new ContentValues();
            values.put("email", email);

            Integer counter = this.store.getCounter(email);
            // The counter is advanced and saved before any code is made, so each call uses a new
            // value even if code generation later fails.
            values.put("counter", counter + 1);

            String accountWhereClause = AccountStore.accountWhereClause(email);
            this.store.database.update("accounts", values, accountWhereClause, null);
            // Rereads after the update, so the factor is the stored value, not the one computed
            // locally.
            counter = this.store.getCounter(email);
            generationNumber = counter.longValue();
        }

        if (secret != null && secret.length() != 0) {
            try {
                // The factor is written as 8 big-endian bytes, so factor 3 becomes seven zero
                // bytes then 3.
                byte[] counterBlock = ByteBuffer.allocate(8).putLong(generationNumber).array();
                Hmac hmac = AccountStore.decodeKey(secret);
                byte[] hash = hmac.hmac(counterBlock);

                // The low four bits of the last hash byte choose where to read. A last byte of
                // 0x5A gives offset 10, so bytes 10 to 13 form the big-endian int.
                int offset = hash[hash.length - 1] & 15;
                DataInputStream input = new DataInputStream(new ByteArrayInputStream(hash, offset, hash.length - offset));
                int truncatedHash;
                try {
                    truncatedHash = input.readInt();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }

                // Clearing the sign bit keeps the value non-negative before the decimal reduction.
                truncatedHash &= 2147483647;
                int digits = 6;
                truncatedHash %= AccountCodeResolver.powersOfTen[digits];
                String result = Integer.toString(truncatedHash);
                int desiredLen = digits;

                // Left-pads to six digits. 4321 becomes "004321".
                while (result.length() < desiredLen) {
                    result = "0" + result;
                }

                return result;
            } catch (GeneralSecurityException e) {
                throw new OtpLoadException("Crypto failure", e);
            }
        } else {
            throw new OtpLoadException("Null or empty secret");
        }
    }
}

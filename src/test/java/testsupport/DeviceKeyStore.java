/*
 * A JCA provider registered under the name "AndroidKeyStore" that offers a KeyStore and an AES
 * KeyGenerator, both backed by one in-memory map owned by the provider instance. Generating a key
 * from a KeyGenParameterSpec puts it in that map under the spec's alias, so a KeyStore from the
 * same provider can read it back. install removes any earlier provider of that name before adding
 * a new one, so each install starts with an empty map, and uninstall drops the provider along with
 * its keys.
 */
package testsupport;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's key store ("AndroidKeyStore"), which a phone has and Robolectric has not: secret
 * keys made with a KeyGenParameterSpec are kept under its alias and read back by the "AndroidKeyStore"
 * KeyStore. Enough for the app's fingerprint key (FingerprintController.initKey, CallbackHolder);
 * AppHarness installs it for each test and removes it after, with its keys.
 */
public final class DeviceKeyStore extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /**
     * Shared by every Store and Generator this instance hands out; that sharing is what lets a
     * generated key show up through KeyStore.getInstance(NAME). It is never cleared, only
     * discarded with the provider.
     */
    private final Map<String, Key> keys = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        super(NAME, "1.0", "the device key store of the test");
        // newInstance is overridden because the default Service builds the class reflectively with
        // a public no-argument constructor, which Store lacks; here each KeyStore gets a Store
        // bound to this provider's map.
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store(keys);
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator(keys, "AES");
            }
        });
    }

    /** Installs a fresh, empty key store (replacing one left from an earlier test). */
    public static void install() {
        // Security.addProvider returns -1 and adds nothing when a provider of the same name is
        // already installed, so the old one must go first or its keys would carry over.
        uninstall();
        Security.addProvider(new DeviceKeyStore());
    }

    public static void uninstall() {
        Security.removeProvider(NAME);
    }

    /** The key store: the keys made, by alias. Certificates and key entries from outside are not kept. */
    public static final class Store extends KeyStoreSpi {
        private final Map<String, Key> keys;

        Store(Map<String, Key> keys) {
            this.keys = keys;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is recorded, so any known alias reports the current time.
            return keys.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            keys.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("only keys made in the key store are kept");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("certificates are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the live key set of the concurrent map, so keys added during enumeration
            // may or may not appear.
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Nothing is persisted; keys exist only in the shared map.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Does nothing, so the KeyStore.load(null) call needed before use always succeeds.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /** Makes a secret key of the spec's size and keeps it under the spec's alias. */
    public static final class Generator extends KeyGeneratorSpi {
        private final Map<String, Key> keys;
        private final String algorithm;
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        Generator(Map<String, Key> keys, String algorithm) {
            this.keys = keys;
            this.algorithm = algorithm;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            // Only the spec-based init is accepted, because engineGenerateKey takes both the alias
            // and the size from the spec; that init must come before generateKey.
            throw new IllegalStateException("the key store makes keys from a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter type fails with ClassCastException. A null random keeps the
            // default SecureRandom.
            this.spec = (KeyGenParameterSpec) params;
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new IllegalStateException("the key store makes keys from a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // A size that is not above zero falls back to 256 bits, giving 32 random bytes; a
            // 128-bit spec gives 16.
            int bits = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            byte[] bytes = new byte[bits / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, algorithm);
            // A second key made under the same alias replaces the earlier one.
            keys.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }
}

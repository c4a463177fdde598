// Stand-in for the "Crypto" security provider that Android 4.2 to 6 shipped and Android 15 lacks: its SHA1PRNG, whose output follows the seed alone once seeded.
package stub.crypto;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

public final class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", "1.0", "SHA1PRNG stand-in");
        put("SecureRandom.SHA1PRNG", Sha1Prng.class.getName());
    }

    /** Installs the provider once per process; the host (start command, tests) calls it, not the app. */
    public static synchronized void install() {
        if (Security.getProvider("Crypto") == null) {
            Security.addProvider(new CryptoProvider());
        }
    }

    /** Each block is SHA-1 over the seed state and a counter, so equal seeds give equal bytes. */
    public static final class Sha1Prng extends SecureRandomSpi {

        /**
         * The state starts empty, so nextBytes before any setSeed gives the same bytes in every
         * process, while the real SHA1PRNG seeds itself from the system in that case.
         */
        private byte[] state = new byte[0];

        private long counter;

        @Override
        protected void engineSetSeed(byte[] seed) {
            state = sha1(state, seed);
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            for (int i = 0; i < bytes.length; i += 20) {
                byte[] block = sha1(state, ByteBuffer.allocate(8).putLong(counter++).array());
                System.arraycopy(block, 0, bytes, i, Math.min(20, bytes.length - i));
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int length) {
            return new SecureRandom().generateSeed(length);
        }

        private static byte[] sha1(byte[] first, byte[] second) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                digest.update(first);
                return digest.digest(second);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

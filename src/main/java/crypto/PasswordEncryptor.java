package crypto;

/** A password as the account service takes it: never the plain text, its MD5 hex digest. */
public final class PasswordEncryptor {
    private PasswordEncryptor() {
    }

    public static String encrypt(String password) {
        return HashUtils.hash(password);
    }
}

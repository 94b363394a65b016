/*
 * Builds strings of lowercase letters and digits, drawing each of the 36 characters uniformly from
 * one shared SecureRandom.
 */
package unnamed;

import java.security.SecureRandom;

/** Random strings. */
public final class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    /**
     * Length 0 gives an empty string; a negative length throws from the StringBuilder constructor.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}

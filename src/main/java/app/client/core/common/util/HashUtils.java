/*
 * Computes the MD5 digest of a string's UTF-8 bytes and writes each of its 16 bytes as two
 * lower-case hex digits, so the result is 32 characters.
 */
package app.client.core.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of strings, written as lower-case hex.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String md5(final String text) throws NoSuchAlgorithmException {
        final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        final StringBuilder builder = new StringBuilder(digest.length * 2);
        for (final byte b : digest) {
            // The 0xF masks drop the sign bits Java's signed bytes carry, e.g. byte -1 gives "ff".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}

package util;

/**
 * String helpers.
 */
public final class Strings {
    /** A builder that starts with the given text. */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}

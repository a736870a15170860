package media.player;

/**
 * Joins a value, a separator and a second value into one string, as the list rows do for
 * "25,000 toman" or "name liked your media".
 */
public final class StringJoiner {

    private StringJoiner() {
    }

    public static String join(Object first, String separator, Object second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }
}

package common;

/**
 * Small URL-building helper.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Appends every part, in order, to the builder and returns the whole text. For example the
     * builder "a?p=" with "x" and "/[" gives "a?p=x/[". A null part is appended as "".
     */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part == null ? "" : part);
        }
        return builder.toString();
    }
}

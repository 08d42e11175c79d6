package security;

/**
 * The app's hidden strings. The code names them in encoded form; the encoding and its key are not
 * part of this source, so nothing is decoded here: decode hands back the text it is given. A
 * hidden value therefore never equals the plain value it stands for, and a check against one
 * fails.
 */
public final class Strings {
    private Strings() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}

package network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request header names and values, in the order they were given.
 */
public final class RequestHeaders {
    public final LinkedHashMap<String, String> headers;

    public RequestHeaders(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>(headers);
    }

    public static RequestHeaders create(Map<String, String> headers) {
        return new RequestHeaders(headers);
    }
}

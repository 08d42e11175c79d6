package callbacks;

/**
 * Receives the body of a request made through DateUtils.request / fetchJson, on the main thread.
 * ok is true for a 2xx answer; otherwise body holds the error text.
 */
public interface ResponseCallback {
    void onResponse(String body, boolean ok);
}

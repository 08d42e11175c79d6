package model;

/**
 * A stream as an Xtream-style API lists it, before its stream url is built with
 * DateUtils.buildStreamUrl(server, username, password, streamId, extension).
 */
public class RawChannel {
    public String id;
    public String name;
    public String logo;
    public String categoryId;
    public String server;
    public String username;
    public String password;
    public String streamId;
    public String extension;
    public String scheme;
    public String api;
    public String tokenApi;
}

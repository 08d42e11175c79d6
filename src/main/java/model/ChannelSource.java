package model;

/**
 * A channel list offered by the sports API: its title, logo, the list's url and its type. For type
 * "custom" the url is relative to DateUtils.customBase.
 */
public class ChannelSource {
    public String name;
    public String logo;
    public String url;
    public String type;
}

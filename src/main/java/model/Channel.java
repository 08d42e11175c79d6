package model;

/**
 * A channel of a playlist or of the favourites. links is the links JSON the players read
 * ({"links":[...]}); type is the source type ("custom" marks encoded links).
 */
public class Channel {
    public String id;
    public String name;
    public String logo;
    public String links;
    public String type;
}

package common;

/**
 * The views of a small screen, held by position: root, then the views the screen's code reads as
 * second, third and fourth. layout tells which layout they come from (9: fragment_more, whose
 * views are the "not available" text, the progress bar and the grid).
 */
public final class Holder {
    public final Object root;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int layout;

    public Holder(Object root, Object second, Object third, Object fourth, int layout) {
        this.root = root;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.layout = layout;
    }
}

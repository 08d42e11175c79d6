package fragments;

/** A screen whose list MainActivity's search filters. */
public interface SearchableFragment {
    void filter(String query);
}

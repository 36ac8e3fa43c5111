package app.callback;

/**
 * Reports a pair of strings, a title and a name, together.
 */
public interface StringPairListener {

    void onStringsChanged(String title, String name);

}

package app.callback;

/**
 * Reports a boolean value for a string key.
 */
public interface StringBoolListener {

    void onToggled(String key, boolean value);

}

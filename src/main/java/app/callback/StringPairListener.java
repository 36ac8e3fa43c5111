package app.callback;

/**
 * Reports the file name and the password that a dialog collected, together.
 */
public interface StringPairListener {

    void onSubmitted(String name, String password);

}

package app.callback;

/**
 * Reports the text a dialog collected together with the state of its check box.
 */
public interface StringBoolListener {

    void onSubmitted(String text, boolean checked);

}

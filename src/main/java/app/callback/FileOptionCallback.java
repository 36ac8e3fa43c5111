/*
 * Single-method callback that reports the option id the user chose from a sheet.
 */
package app.callback;

/**
 * Callback from the file options sheet with the id of the chosen option.
 */
public interface FileOptionCallback {

    void onOptionSelected(int option);

}

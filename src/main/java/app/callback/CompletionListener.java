/*
 * Callback with no arguments, run once some work has completed.
 */
package app.callback;

public interface CompletionListener {

    void onCompleted();

}

/*
 * Callback with no arguments, run when an action is performed.
 */
package app.callback;

public interface ActionListener {

    void onActionPerformed();

}

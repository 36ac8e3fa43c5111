/*
 * Notified when a list row is picked up and later released.
 */
package app.ui.swipe;

public interface ItemStateListener {

    void onItemSelected();

    void onItemClear();
}

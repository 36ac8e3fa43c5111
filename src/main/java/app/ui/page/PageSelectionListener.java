package app.ui.page;

/**
 * Notified with a page index when that page is selected for editing or removed.
 */
public interface PageSelectionListener {

    void onPageSelected(int page);

    void onPageRemoved(int page);
}

package app.ui.page;

/**
 * Notified with a page index when that page is selected or deselected.
 */
public interface PageSelectionListener {

    void onPageSelected(int page);

    void onPageDeselected(int page);
}

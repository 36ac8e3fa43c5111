package app.ui.page;

/**
 * Notified with the index of the page whose remove button was clicked.
 */
public interface PageClickListener {

    void onPageRemoved(int page);
}

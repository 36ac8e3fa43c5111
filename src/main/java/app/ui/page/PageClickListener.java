package app.ui.page;

/**
 * Notified with the index of the page that was clicked.
 */
public interface PageClickListener {

    void onPageClicked(int page);
}

package app.ui.page;

/**
 * Per-page actions (rotate, extract or delete), each given the page index.
 */
public interface PageActionListener {

    void onPageRotate(int page);

    void onPageExtract(int page);

    void onPageDelete(int page);
}

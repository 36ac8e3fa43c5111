package app.ui.page;

/**
 * The image picker's taps, each given the position in its list: a picked image removed from the
 * strip, a folder tapped, or an image of the grid tapped.
 */
public interface PageActionListener {

    void onPickRemoved(int position);

    void onFolderClicked(int position);

    void onImageClicked(int position);
}

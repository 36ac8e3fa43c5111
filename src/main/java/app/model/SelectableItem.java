/*
 * Holds one listed item: its id, title and file path, plus a progress value and a selection flag
 * that start at 0 and false and change through the setters.
 */
package app.model;

import java.io.Serializable;

public class SelectableItem implements Serializable {

    private long id;

    private String title;

    private String path;

    private int progress;

    private boolean selected;

    /**
     * The int id is widened into the long field, so getId never returns a value outside the int
     * range.
     */
    public SelectableItem(int id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPriority(int priority){

    }

    /**
     * Selection lives only in this object, so a caller that shows the flag has to redraw the row
     * itself after changing it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}

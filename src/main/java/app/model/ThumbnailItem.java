/*
 * Holds a labelled thumbnail with a count and a selection flag, and can be written to and read
 * back from an Android Parcel. writeToParcel stores the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ThumbnailItem implements Parcelable {

    private String label;

    private int count;

    private boolean selected = false;

    private Bitmap thumbnail;

    public ThumbnailItem(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Reads label, count, thumbnail and flag in the order writeToParcel wrote them; reordering
     * either side alone shifts every later field.
     */
    protected ThumbnailItem(Parcel in) {
        label = in.readString();
        count = in.readInt();
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        // The flag travels as one byte: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeInt(count);
        dest.writeParcelable(thumbnail, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Android finds this field by its name to rebuild items from a Parcel, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<ThumbnailItem> CREATOR = new Creator<ThumbnailItem>() {
        @Override
        public ThumbnailItem createFromParcel(Parcel in) {
            return new ThumbnailItem(in);
        }

        @Override
        public ThumbnailItem[] newArray(int size) {
            return new ThumbnailItem[size];
        }
    };
}

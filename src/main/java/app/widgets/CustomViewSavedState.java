/*
 * Saved view state that carries an item count, a selected position and a scroll offset through a
 * Parcel alongside the parent view state. CREATOR rebuilds it from the Parcel on restore.
 */
package app.widgets;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class CustomViewSavedState extends View.BaseSavedState {

    public int itemCount;
    public int selectedPosition;
    public int scrollOffset;
    public static final Parcelable.Creator<CustomViewSavedState> CREATOR = new Creator() {
        @Override public Object createFromParcel(Parcel source) {
            return new CustomViewSavedState(source);
        }

        @Override public Object[] newArray(int size) {
            return new CustomViewSavedState[size];
        }
    };

    /**
     * Reads must follow the order in writeToParcel: selectedPosition, then scrollOffset, then
     * itemCount; reordering either side would swap the values.
     */
    CustomViewSavedState(Parcel source) {
        super(source);
        selectedPosition = source.readInt();
        scrollOffset = source.readInt();
        itemCount = source.readInt();
    }

    /**
     * Used when saving; the three ints stay 0 until they are assigned.
     */
    public CustomViewSavedState(Parcelable superState) {
        super(superState);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(selectedPosition);
        dest.writeInt(scrollOffset);
        dest.writeInt(itemCount);
    }
}

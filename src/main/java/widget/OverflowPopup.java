/*
 * Wraps a PopupWindow sized to its content and shows it as a drop-down under anchorView.
 */
package widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The overflow menu's popup window, shown at its anchor view.
 */
public final class OverflowPopup {
    public final PopupWindow window;
    /**
     * Public and mutable; show reads it on each call, so changing it moves later drop-downs.
     */
    public View anchorView;

    public OverflowPopup(View content) {
        // WRAP_CONTENT in both directions sizes the window to its content view.
        this.window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /**
     * Shows the popup below its anchor, offset by x and y; the two flags are not used by this popup.
     */
    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        window.showAsDropDown(anchorView, x, y);
    }
}

package android.support.design.widget;

import android.view.View;

/**
 * Stand-in for the design library's BottomSheetBehavior: the expanded state shows the sheet and
 * the collapsed state hides it, telling the callback of each change.
 */
public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private final View sheet;
    private BottomSheetCallback callback;

    private BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    public static BottomSheetBehavior from(View sheet) {
        return new BottomSheetBehavior(sheet);
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setState(int state) {
        // Collapsed hides the sheet here; the library shows its peek height.
        sheet.setVisibility(state == STATE_EXPANDED ? View.VISIBLE : View.GONE);
        if (callback != null) {
            callback.onStateChanged(sheet, state);
            callback.onSlide(sheet, state == STATE_EXPANDED ? 1f : 0f);
        }
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}

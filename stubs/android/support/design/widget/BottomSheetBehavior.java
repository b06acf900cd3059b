package android.support.design.widget;

import android.view.View;

/**
 * Stand-in for the design library's BottomSheetBehavior: state 3 (expanded) shows the sheet and
 * state 4 (collapsed) hides it, telling the callback of each change.
 */
public class BottomSheetBehavior {
    private final View sheet;
    private a_2 callback;

    private BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    /** The behaviour of that sheet. */
    public static BottomSheetBehavior a(View sheet) {
        return new BottomSheetBehavior(sheet);
    }

    public void a(a_2 callback) {
        this.callback = callback;
    }

    /** Sets the state: 3 expanded, 4 collapsed. */
    public void b(int state) {
        sheet.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        if (callback != null) {
            callback.a(sheet, state);
            callback.a(sheet, state == 3 ? 1f : 0f);
        }
    }

    public abstract static class a_2 {
        public abstract void a(View bottomSheet, int newState);

        public abstract void a(View bottomSheet, float slideOffset);
    }
}

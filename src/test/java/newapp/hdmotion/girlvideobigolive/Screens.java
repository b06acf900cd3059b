package newapp.hdmotion.girlvideobigolive;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: waits for the app's background loads while idling the main looper, and reads what a
 * screen shows.
 */
public final class Screens {

    /** Idles the main looper until done holds, for ten seconds at most. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms for background threads and moves the looper clock 20 ms. Five
        // hundred rounds give ten seconds of looper time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The views with that id under root, in order. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root counts too, and it is listed before its children.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            // Depth first, so views come out in layout order.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The texts of the views with that id under root, in order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root, id)) {
            // Every view with that id must be a TextView, or the cast throws.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}

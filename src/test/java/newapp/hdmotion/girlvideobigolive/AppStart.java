/*
 * start sets the data sources before building the activity and then waits on a wall-clock
 * deadline. After that it walks the decor view twice: print collects the texts, and draw fills an
 * ARGB bitmap for the PNG. The file is named main.png or gallery.png, by the screen chosen.
 */
package newapp.hdmotion.girlvideobigolive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.GraphRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import newapp.hdmotion.fragment.GaiXinhHinhNenImageFragment;
import newapp.hdmotion.util.AppHelper;

/**
 * The app's start under Robolectric, its host here (README): opens MainActivity, or the gallery
 * with -Dscreen=gallery, on the data in stubs/, prints the texts on screen and saves a screenshot
 * under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Both sources are static fields, so they must be set before buildActivity starts any
        // load.
        GraphRequest.dataFile = "stubs/data/graph.json";
        AppHelper.galleryUrl = "file://" + new File("stubs/gallery").getAbsolutePath() + "/";
        boolean gallery = "gallery".equals(System.getProperty("screen"));
        Class<? extends Activity> screen = gallery ? GaiXinhHinhNenImageFragment.class : MainActivity.class;
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // With this deadline, settle runs for four seconds whatever is shown, since its condition
        // turns true only with time.
        long end = System.currentTimeMillis() + 4000;
        Screens.settle(() -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getTitle());
        print(root);
        // The decor view must already have a non-zero size from layout, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        File file = new File("target/" + (gallery ? "gallery" : "main") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // A view with no visible area is skipped together with all its children, so off-screen
        // tabs and hidden views print nothing.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

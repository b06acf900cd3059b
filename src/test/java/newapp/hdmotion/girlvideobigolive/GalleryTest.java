/*
 * Walks the image gallery activity end to end on files under stubs/gallery: a failed first load,
 * then Load more, the album sheet, filtering by album and paging full screen. galleryUrl is a
 * static field, so each activity sees the value set just before it is built. Image counts are read
 * from the views with id image_holder: 10 on open, 19 after Load more and 5 in the ninth album.
 */
package newapp.hdmotion.girlvideobigolive;

import static newapp.hdmotion.girlvideobigolive.Screens.settle;
import static newapp.hdmotion.girlvideobigolive.Screens.texts;
import static newapp.hdmotion.girlvideobigolive.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import newapp.hdmotion.fragment.GaiXinhHinhNenImageFragment;
import newapp.hdmotion.util.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryShowsTheNewestImagesLoadsMoreFiltersByAlbumAndPagesFullScreen() throws Exception {
        // A list file that can't be read shows no images and no albums; Load more reads it again.
        AppHelper.galleryUrl = "file://" + new File("stubs/gallery/none").getAbsolutePath() + "/";
        GaiXinhHinhNenImageFragment failed = Robolectric.buildActivity(GaiXinhHinhNenImageFragment.class).setup().get();
        // Waits for the latest dialog to close before checking the menu.
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
        failed.findViewById(R.id.btnMenuPage).performClick();
        // With no albums loaded, the menu button leaves the sheet GONE.
        assertEquals(View.GONE, failed.findViewById(R.id.bottom_sheet).getVisibility());
        AppHelper.galleryUrl = "file://" + new File("stubs/gallery").getAbsolutePath() + "/";
        // The same instance recovers: once galleryUrl is corrected, Load more fills the grid to
        // 19.
        failed.findViewById(R.id.loadMore).performClick();
        settle(() -> views(failed.findViewById(R.id.recycle_view), R.id.image_holder).size() == 19);
        assertEquals(19, views(failed.findViewById(R.id.recycle_view), R.id.image_holder).size());

        AppHelper.galleryUrl = "file://" + new File("stubs/gallery").getAbsolutePath() + "/";
        GaiXinhHinhNenImageFragment gallery = Robolectric.buildActivity(GaiXinhHinhNenImageFragment.class).setup().get();
        View grid = gallery.findViewById(R.id.recycle_view);
        // Waits for both the count and the first image's decode, so the BitmapDrawable check
        // doesn't race the loader.
        settle(() -> views(grid, R.id.image_holder).size() == 10
                && ((ImageView) views(grid, R.id.image_holder).get(0)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) views(grid, R.id.image_holder).get(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(2, ((ViewGroup) ((ViewGroup) ((ViewGroup) grid).getChildAt(0)).getChildAt(0)).getChildCount());

        gallery.findViewById(R.id.loadMore).performClick();
        settle(() -> views(grid, R.id.image_holder).size() == 19);
        assertEquals(19, views(grid, R.id.image_holder).size());

        View sheet = gallery.findViewById(R.id.bottom_sheet);
        gallery.findViewById(R.id.btnMenuPage).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        View albums = gallery.findViewById(R.id.pageMenuRecyclerView);
        // Album 9 sits at index 8; choosing it below closes the sheet and replaces the grid with
        // that album's 5 images.
        assertEquals("Album 9", texts(albums, R.id.textView).get(8));
        ((View) views(albums, R.id.textView).get(8).getParent()).performClick();
        assertEquals(View.GONE, sheet.getVisibility());
        settle(() -> views(grid, R.id.image_holder).size() == 5);
        assertEquals(5, views(grid, R.id.image_holder).size());

        views(grid, R.id.image_holder).get(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // The index is passed as text: position 1 in the filtered album, which the full-screen
        // pager parses back.
        assertEquals("1", intent.getStringExtra("index"));
        assertTrue(intent.getStringExtra("url").endsWith("/3.jpg"));
        GaiXinhHinhNenFullScreen full = Robolectric.buildActivity(GaiXinhHinhNenFullScreen.class, intent).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        // The pager holds only the 5 filtered images, so the list passed on is the album's, not
        // the whole gallery.
        assertEquals(5, pager.getAdapter().getCount());
    }
}

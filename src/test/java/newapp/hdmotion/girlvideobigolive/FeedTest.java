/*
 * Drives MainActivity's two feeds on the stub data through the UI. It counts rows by view id,
 * scrolls to load further batches, and taps names and images to check the intents they start. Row
 * counts follow one pattern in both feeds: 15 on open, 23 after the first scroll, 25 after the
 * second, and no more after a third. settle idles the main looper between checks, so background
 * loads can post their results.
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
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import newapp.hdmotion.adapter.PhotoAdapter;
import newapp.hdmotion.adapter.TabPagerAdapter;
import newapp.hdmotion.fragment.VideoListFragment;
import newapp.hdmotion.model.ConfigData;
import newapp.hdmotion.model.ItemDetails;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void videoFeedShowsTheCategoryPagesAndLoadsMoreOnScrollUntilTheDataRunsOut() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = activity.findViewById(R.id.listVideo);
        // statusPosted counts rows because every row has one, even when its text is empty, as in
        // the second row.
        settle(() -> texts(list, R.id.statusPosted).size() == 15);

        List<String> names = texts(list, R.id.userNamePage);
        assertEquals(15, names.size());
        // Compared as sets, so only which pages appear is checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList("Sunny Dance Page", "City Music Page", "Travel Moments Page")), new HashSet<>(names));
        assertEquals("Sunny Dance Page video 1", texts(list, R.id.statusPosted).get(0));
        assertEquals("", texts(list, R.id.statusPosted).get(1));
        assertEquals("12", texts(list, R.id.commentCount).get(0));
        // Only the month and year are checked, so the assertion doesn't depend on the day or the
        // time zone used to format the date.
        assertTrue(texts(list, R.id.timePostPage).get(0).contains("November 2026"));

        // The next batch is gathered off the main thread without changing the list that is shown.
        VideoListFragment fragment = (VideoListFragment) ((TabPagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter()).getItem(0);
        // shown is taken before scrolling, so it keeps pointing at the list object of the first
        // batch.
        List<ItemDetails> shown = fragment.videos;
        list.scrollTo(0, 1000000);
        // This wait sleeps without idling the main looper, so fragment.videos can reach 23 only
        // through work on another thread; it waits up to five seconds.
        for (int i = 0; i < 500 && fragment.videos.size() < 23; i++) {
            Thread.sleep(10);
        }
        // The first list object still holds 15, so the next batch went into a new list rather than
        // onto the one being shown.
        assertEquals(15, shown.size());
        settle(() -> texts(list, R.id.statusPosted).size() == 23);
        // Sunny Dance Page ran out in the first batch and Travel Moments Page in the second.
        list.scrollTo(0, 2000000);
        settle(() -> texts(list, R.id.statusPosted).size() == 25);
        assertEquals(Collections.nCopies(2, "City Music Page"), texts(list, R.id.userNamePage).subList(23, 25));

        list.scrollTo(0, 3000000);
        // A condition that never holds makes settle run its full length, which gives any further
        // load time to appear before the count is checked.
        settle(() -> false);
        assertEquals(25, texts(list, R.id.statusPosted).size());
    }

    @Test
    public void aPageNameOpensThatPageAloneInBothFeedsAndAnUnknownPageShowsNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = activity.findViewById(R.id.listVideo);
        settle(() -> texts(list, R.id.userNamePage).size() == 15);
        // The row at index 3 belongs to City Music Page, whose id the started intent must carry.
        views(list, R.id.userNamePage).get(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("1000000002", intent.getStringExtra("pageId"));

        // Reusing the captured intent starts a page-specific MainActivity with that id and
        // pageName.
        MainActivity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("City Music Page", page.getTitle().toString());
        View videos = page.findViewById(R.id.listVideo);
        View photos = page.findViewById(R.id.listImage);
        settle(() -> texts(videos, R.id.userNamePage).size() == 6 && texts(photos, R.id.userNamePage).size() == 6);
        assertEquals(Collections.nCopies(6, "City Music Page"), texts(videos, R.id.userNamePage));
        assertEquals(Collections.nCopies(6, "City Music Page"), texts(photos, R.id.userNamePage));

        // The same intent, now with an id that is absent from the stub data.
        intent.putExtra("pageId", "999999999");
        MainActivity unknown = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        List<View> loading = views(unknown.getWindow().getDecorView(), R.id.loading);
        // Both feeds' loading views are found once; the wait ends when neither is VISIBLE, and
        // only then are the empty lists checked.
        settle(() -> loading.get(0).getVisibility() != View.VISIBLE && loading.get(1).getVisibility() != View.VISIBLE);
        assertEquals(0, texts(unknown.findViewById(R.id.listVideo), R.id.userNamePage).size());
        assertEquals(0, texts(unknown.findViewById(R.id.listImage), R.id.userNamePage).size());
    }

    @Test
    public void photoFeedShowsPhotosLoadsMoreOnScrollAndATapShowsOneFullScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = activity.findViewById(R.id.listImage);
        settle(() -> texts(list, R.id.statusPosted).size() == 15);

        assertEquals("Sunny Dance Page", texts(list, R.id.userNamePage).get(0));
        assertEquals("Sunny Dance Page photo 1", texts(list, R.id.statusPosted).get(0));
        assertEquals("0 like", texts(list, R.id.likeCount).get(0));
        // A row bound again to a photo without an image shows the empty-address image.
        ConfigData withImage = new ConfigData(), withoutImage = new ConfigData();
        withImage.setImageUrl("file://" + new File("stubs/data/img/photo.png").getAbsolutePath());
        withImage.setAuthor("2026-10-21T08:00:00+0000");
        withoutImage.setImageUrl("");
        withoutImage.setAuthor("2026-10-21T08:00:00+0000");
        PhotoAdapter adapter = new PhotoAdapter(Arrays.asList(withImage, withoutImage));
        // The parent is a throwaway LinearLayout and the view type is 0; the holder is never
        // attached to the screen.
        PhotoAdapter.FeedViewHolder row = adapter.onCreateViewHolder(new LinearLayout(activity), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // A one-second wall-clock wait gives the file image time to load before the final drawable
        // is checked.
        long end = System.currentTimeMillis() + 1000;
        settle(() -> System.currentTimeMillis() > end);
        ImageView postImage = (ImageView) row.itemView.findViewById(R.id.imagePostByPage);
        assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(postImage.getDrawable()).getCreatedFromResId());

        list.scrollTo(0, 1000000);
        settle(() -> texts(list, R.id.statusPosted).size() == 23);
        list.scrollTo(0, 2000000);
        settle(() -> texts(list, R.id.statusPosted).size() == 25);
        assertEquals(Collections.nCopies(2, "City Music Page"), texts(list, R.id.userNamePage).subList(23, 25));

        // The first photo's image opens FullscreenImageActivity, with its file address in the
        // extra "url".
        views(list, R.id.imagePostByPage).get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenImageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("stubs/data/img/photo.png"));

        FullscreenImageActivity full = Robolectric.buildActivity(FullscreenImageActivity.class, intent).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        // The loader draws asynchronously, so the test waits until the view holds a
        // BitmapDrawable.
        settle(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
    }
}

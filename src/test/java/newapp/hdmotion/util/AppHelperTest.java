/*
 * Checks AppHelper's helpers directly: the time-ago formatters, the section pickers and samplers
 * for the page lists, the two intent builders, and the image loader that App starts. Times are
 * built relative to the clock at run time, so each range is tested without a fixed date. The date
 * fallback is tested with a fixed default zone and locale.
 */
package newapp.hdmotion.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {

    private static String before(long millis) {
        // Z writes the offset without a colon, like +0700, which is the form the formatters
        // accept; a negative millis gives a time in the future.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void timeAgoNamesEachRangeAndFallsBackToTheDate() {
        // One sample per range: 10 s, 90 s, 45 min, 70 min and 30 h each land in a different
        // wording, and a time an hour ahead gives null.
        assertEquals("just now", AppHelper.formatTimeAgo(before(10000)));
        assertEquals("a minute ago", AppHelper.formatTimeAgo(before(90000)));
        assertEquals("45 minutes ago", AppHelper.formatTimeAgo(before(45 * 60000)));
        assertEquals("an hour ago", AppHelper.formatTimeAgo(before(70 * 60000)));
        // Checked through the short form: 181 minutes is reported as 3 hours, so partial hours are
        // dropped.
        assertEquals("3 hours ago", AppHelper.formatTimeAgoShort(before(181 * 60000)));
        assertEquals("yesterday", AppHelper.formatTimeAgo(before(30 * 3600000L)));
        assertNull(AppHelper.formatTimeAgo(before(-3600000)));

        // Both defaults stay changed for the rest of the JVM, so later tests in the same run see
        // UTC and US English.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.US);
        // Past the relative ranges, the full form gives the time, weekday and date; the short form
        // drops the weekday.
        assertEquals("03:04, Thursday, 02 January 2020", AppHelper.formatTimeAgo("2020-01-02T03:04:05+0000"));
        assertEquals("03:04, 02 January 2020", AppHelper.formatTimeAgoShort("2020-01-02T03:04:05+0000"));
        // An offset written with a colon doesn't parse, and both forms return null.
        assertNull(AppHelper.formatTimeAgo("2020-01-02T03:04:05+07:00"));
        assertNull(AppHelper.formatTimeAgoShort("2020-01-02T03:04:05+07:00"));
    }

    /** The distinct items of a sample, failing when the sampling doesn't end within five seconds. */
    private static Set<String> distinctWithin5s(Callable<List<String>> sample) throws Exception {
        FutureTask<List<String>> task = new FutureTask<>(sample);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return new HashSet<>(task.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void sectionsTakeTheLinesUnderTheirHeaderAndSamplesKeepAtMostThreeOrFour() throws Exception {
        // Headers start with "video"; section b holds five ids, from which three distinct ones are
        // drawn.
        List<String> lines = Arrays.asList("videoa", "1111111", "2222222", "videob", "3333333", "4444444", "5555555", "6666666", "7777777");
        assertEquals(Arrays.asList("1111111", "2222222"), AppHelper.selectVideoSection(lines, "a"));
        List<String> b = AppHelper.selectVideoSection(lines, "b");
        assertEquals(3, new HashSet<>(b).size());
        assertTrue(lines.subList(4, 9).containsAll(b));

        // Start sections are named by the whole header line; start1 holds five lines, and four
        // distinct ones are drawn.
        List<String> start = Arrays.asList("start1", "a1111", "a2222", "a3333", "a4444", "a5555", "start2", "b1111");
        List<String> picked = AppHelper.selectStartSection(start, "start1");
        assertEquals(4, new HashSet<>(picked).size());
        assertTrue(start.subList(1, 6).containsAll(picked));
        assertEquals(Arrays.asList("b1111"), AppHelper.selectStartSection(start, "start2"));
        // An empty line inside a section is kept, and a section ends at the next header.
        assertEquals(Arrays.asList("", "1111111"), AppHelper.selectVideoSection(Arrays.asList("videoa", "", "1111111", "videob"), "a"));
        assertEquals(Arrays.asList("a1"), AppHelper.selectStartSection(Arrays.asList("start1", "a1", "start2"), "start1"));

        List<String> many = new ArrayList<>(lines);
        assertEquals(3, new HashSet<>(AppHelper.sampleThreeItems(many)).size());
        assertEquals(4, new HashSet<>(AppHelper.sampleFourItems(many)).size());
        assertEquals(9, many.size());
        // The last line can be picked, and a list with too few distinct lines gives all of them.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), distinctWithin5s(() -> AppHelper.sampleThreeItems(Arrays.asList("a", "a", "a", "a", "a", "b", "c"))));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c", "d")), distinctWithin5s(() -> AppHelper.sampleFourItems(Arrays.asList("a", "a", "a", "a", "a", "b", "c", "d"))));
        // Only two distinct values exist, so both samplers must stop and return those two instead
        // of looping for a third.
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), distinctWithin5s(() -> AppHelper.sampleThreeItems(Arrays.asList("a", "a", "a", "a", "a", "a", "b"))));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), distinctWithin5s(() -> AppHelper.sampleFourItems(Arrays.asList("a", "a", "a", "a", "a", "a", "a", "b"))));
    }

    @Test
    public void facebookIntentOpensTheAppWhenInstalledAndThePageOnTheWebOtherwise() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://www.facebook.com/42";
        // Without the Facebook app, the link itself is returned; once com.facebook.katana is
        // installed, the link is wrapped as the href of an app address.
        assertEquals("https://www.facebook.com/42", AppHelper.facebookIntent(app, link, "42").getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=" + link, AppHelper.facebookIntent(app, link, "42").getDataString());
    }

    @Test
    public void openPlayStoreOpensTheAppsStorePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppHelper.openPlayStore(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=newapp.hdmotion.girlvideobigolive", intent.getDataString());
        // FLAG_ACTIVITY_NO_HISTORY keeps the store activity out of the back stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void theLoaderSetUpAtTheStartShowsTheFailImageForAMissingFile() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // There is no init here: the loader must already have been set up by App.onCreate when
        // Robolectric created the application.
        ImageLoader.getInstance().displayImage("file:///no/such/image.png", view);
        // Polls up to 300 times, idling the main looper so that the loader's failure image gets
        // drawn.
        for (int i = 0; i < 300 && (view.getDrawable() == null
                || shadowOf(view.getDrawable()).getCreatedFromResId() != android.R.drawable.stat_notify_error); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(android.R.drawable.stat_notify_error, shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}

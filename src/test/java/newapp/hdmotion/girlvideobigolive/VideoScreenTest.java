/*
 * Follows one video from the feed into VideoListPlay: the tapped thumbnail starts the player with
 * its ItemDetails, whose author field carries the local file address. The test then checks each
 * tab in pager order. First come the details text and its page link, then the comments with their
 * paging and profile links. Last is the third tab's category feed, which pages the same way as
 * MainActivity's.
 */
package newapp.hdmotion.girlvideobigolive;

import static newapp.hdmotion.girlvideobigolive.Screens.settle;
import static newapp.hdmotion.girlvideobigolive.Screens.texts;
import static newapp.hdmotion.girlvideobigolive.Screens.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import newapp.hdmotion.model.ItemDetails;

@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

    @Test
    public void aVideoTapPlaysItWithItsDetailsCommentsAndTheCategoryVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = main.findViewById(R.id.listVideo);
        settle(() -> views(feed, R.id.videoImageIcon).size() == 15);
        views(feed, R.id.videoImageIcon).get(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListPlay.class.getName(), intent.getComponent().getClassName());
        ItemDetails video = (ItemDetails) intent.getSerializableExtra("url");

        VideoListPlay play = Robolectric.buildActivity(VideoListPlay.class, intent).setup().get();
        assertTrue(video.getAuthor().endsWith("stubs/data/video/1001.mp4"));
        // The VideoView must receive exactly the author string, unchanged by Uri.parse.
        assertEquals(video.getAuthor(), shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoURIString());

        assertEquals("Sunny Dance Page video 1", ((TextView) play.findViewById(R.id.noiDung)).getText().toString());
        play.findViewById(R.id.namePage).performClick();
        // This is the id of the video's page, so the name tap starts a page-specific MainActivity.
        assertEquals("1000000001", shadowOf(play).getNextStartedActivity().getStringExtra("pageId"));

        View comments = play.findViewById(R.id.listComment);
        settle(() -> texts(comments, R.id.message).size() == 10);
        assertEquals("Viewer 1", texts(comments, R.id.userNamePage).get(0));
        // An empty message still renders a row, so message counts can serve as comment counts.
        assertEquals("", texts(comments, R.id.message).get(4));
        comments.scrollTo(0, 1000000);
        settle(() -> texts(comments, R.id.message).size() == 12);
        views(comments, R.id.userNamePage).get(11).performClick();
        // No Facebook app is installed here, so the name opens the profile's web address, built
        // from the commenter id.
        assertEquals("https://www.facebook.com/2000000011", shadowOf(play).getNextStartedActivity().getDataString());

        ((ViewPager) play.findViewById(R.id.videoPager)).setCurrentItem(2);
        // The third tab's view is created only once the pager moves near it, so findViewById can
        // return null until then.
        settle(() -> play.findViewById(R.id.listSameCategoryVideo) != null
                && texts(play.findViewById(R.id.listSameCategoryVideo), R.id.statusPosted).size() == 15);
        View more = play.findViewById(R.id.listSameCategoryVideo);
        assertEquals("Sunny Dance Page", texts(more, R.id.userNamePage).get(0));
        more.scrollTo(0, 1000000);
        settle(() -> texts(more, R.id.statusPosted).size() == 23);
        more.scrollTo(0, 2000000);
        settle(() -> texts(more, R.id.statusPosted).size() == 25);
        assertEquals(Collections.nCopies(2, "City Music Page"), texts(more, R.id.userNamePage).subList(23, 25));
    }
}

/*
 * Receives a whole ItemDetails in the extra "url" and starts playing it in the VideoView. It then
 * builds three tabs, and each tab gets that same object under the argument key "videokey".
 */
package newapp.hdmotion.girlvideobigolive;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import newapp.hdmotion.adapter.TabPagerAdapter;
import newapp.hdmotion.fragment.CommentFragment;
import newapp.hdmotion.fragment.VideoDetailFragment;
import newapp.hdmotion.fragment.VideoFragment;
import newapp.hdmotion.model.ItemDetails;

/**
 * Plays the video given in the extra "url" (its whole ItemDetails) above three tabs: its details,
 * its comments and the current category's videos.
 */
public class VideoListPlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_play);
        ItemDetails video = (ItemDetails) getIntent().getSerializableExtra("url");

        // author holds the video's source, as the feeds fill it.
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // Uri.parse takes the file or web address as it stands; nothing checks that it exists
        // before start().
        videoView.setVideoURI(Uri.parse(video.getAuthor()));
        videoView.start();

        // Tab order fixes the pager positions: details at 0, comments at 1 and other videos at 2,
        // which VideoScreenTest reaches with setCurrentItem(2).
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(withVideo(new VideoDetailFragment(), video), "Details");
        adapter.addFragment(withVideo(new CommentFragment(), video), "Comments");
        adapter.addFragment(withVideo(new VideoFragment(), video), "More videos");
        ((ViewPager) findViewById(R.id.videoPager)).setAdapter(adapter);
    }

    /**
     * Builds a fresh Bundle for each fragment and stores the video under "videokey", the only
     * argument these fragments are given.
     */
    private Fragment withVideo(Fragment fragment, ItemDetails video) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("videokey", video);
        fragment.setArguments(bundle);
        return fragment;
    }
}

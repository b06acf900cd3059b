/*
 * Shows the details of one video, taken from the "videokey" argument. getImageUrl fills the
 * content text, getTitle fills the name, and getSubtitle is loaded as an image into the icon; the
 * view then scrolls to the bottom of the content. Tapping the icon or the name opens MainActivity
 * with the video's getExtra as "pageId" and its title as "pageName".
 */
package newapp.hdmotion.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import newapp.hdmotion.girlvideobigolive.MainActivity;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ItemDetails;

public class VideoDetailFragment extends Fragment {

    ItemDetails video;
    ScrollView scrollView;
    TextView contentView, nameView;
    ImageView iconView;

    // Creates the fragment's view with the video details
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_noi_dung_video, container, false);
        scrollView = (ScrollView) rootView.findViewById(R.id.SCROLLER_ID);
        contentView = (TextView) rootView.findViewById(R.id.noiDung);
        nameView = (TextView) rootView.findViewById(R.id.namePage);
        iconView = (ImageView) rootView.findViewById(R.id.userIconPage);
        // bindData writes into the views found above, so it must come after them.
        bindData();
        return rootView;
    }

    void bindData(){
        video = (ItemDetails) getArguments().getSerializable("videokey");
        // Plain text only; whatever getImageUrl holds is shown as the content.
        contentView.setText(video.getImageUrl());
        nameView.setText(video.getTitle());
        ImageLoader.getInstance().displayImage(video.getSubtitle(), iconView);
        scrollToBottom();
        // The icon and name listeners build the same intent, so a change to one must be repeated
        // in the other.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // open the main screen for this video's page
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                intent.putExtra("pageId", video.getExtra());
                intent.putExtra("pageName", video.getTitle());
                // With CLEAR_TOP, if MainActivity is already in the task, the activities above it
                // are finished and that instance receives the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                v.getContext().startActivity(intent);
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // open the main screen for this video's page
                Intent intent = new Intent(v.getContext(), MainActivity.class);
                intent.putExtra("pageId", video.getExtra());
                intent.putExtra("pageName", video.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Posting delays the scroll until after the content view is laid out; before layout getBottom
     * would still be 0 and the scroll would go nowhere.
     */
    private void scrollToBottom() {
        contentView.post(new Runnable() {
            public void run() {
                scrollView.smoothScrollTo(0, contentView.getBottom());
            }
        });
    }

}

/*
 * Renders video posts from ItemDetails in a RecyclerView. Each bind loads a thumbnail and a page
 * avatar, fills the name, time, status and count texts, and installs listeners that capture the
 * row's item. The thumbnail starts VideoListPlay with the whole item and then asks StartApp to
 * show an ad, while the page name or avatar reopens MainActivity for that page. Fresh listeners on
 * each bind keep recycled rows tied to their current item.
 */
package newapp.hdmotion.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.startapp.android.publish.StartAppAd;

import java.util.List;

import newapp.hdmotion.girlvideobigolive.MainActivity;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.girlvideobigolive.VideoListPlay;
import newapp.hdmotion.model.ItemDetails;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    List<ItemDetails> videos;

    public VideoAdapter(List<ItemDetails> videos) {
        this.videos = videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item, viewGroup, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, int i) {
        viewHolder.bind(videos.get(i));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView userIcon;
        TextView userName;
        TextView timeText;
        TextView statusText;
        ImageView likeIcon;
        TextView likeCount;
        ImageView commentIcon;
        TextView commentCount;
        ImageView videoIcon;

        public VideoViewHolder(View view) {
            super(view);
            this.userIcon = (ImageView) view.findViewById(R.id.userIconPage);
            this.userName = (TextView) view.findViewById(R.id.userNamePage);
            this.timeText = (TextView) view.findViewById(R.id.timePostPage);
            this.statusText = (TextView) view.findViewById(R.id.statusPosted);

            this.likeIcon = (ImageView) view.findViewById(R.id.likeImage);
            this.likeCount = (TextView) view.findViewById(R.id.likeCount);

            this.commentIcon = (ImageView) view.findViewById(R.id.commentImage);
            this.commentCount = (TextView) view.findViewById(R.id.commentCount);

            this.videoIcon = (ImageView) view.findViewById(R.id.videoImageIcon);
            // Registers the holder's empty onClick; bind replaces it with a listener that carries
            // the row's data.
            this.videoIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

        private void bind(final ItemDetails data) {
            // A thumbnail load starts only for a non-null, non-empty URL. Otherwise the loader drops
            // this view's earlier load and shows its empty-URL image.
            if (data.getNotes()!=null&&data.getNotes().length() > 0) {
                ImageLoader.getInstance().displayImage(data.getNotes(), videoIcon);
            } else {
                ImageLoader.getInstance().displayImage(data.getNotes(), videoIcon);
            }
            // The fields map as follows: subtitle is the avatar URL, title is the page name,
            // thumbUrl is the time text and imageUrl is the status text.
            ImageLoader.getInstance().displayImage(data.getSubtitle(), userIcon);
            userName.setText(data.getTitle());
            timeText.setText(data.getThumbUrl());
            statusText.setText(data.getImageUrl());
            // Concatenation turns each count into its text form; for example, 5 becomes "5". If
            // the getters return int, this stops setText from treating the number as a string
            // resource id.
            likeCount.setText(data.getSource() + "");
            commentCount.setText(data.getLabel() + "");
            videoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), VideoListPlay.class);
                    // The whole item goes into the extra under the key "url", so ItemDetails must
                    // be Parcelable or Serializable for a matching putExtra overload to exist.
                    intent.putExtra("url", data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    v.getContext().startActivity(intent);
                    // The ad request runs only after the player activity has been started, and it
                    // uses the same row context.
                    StartAppAd.showAd(v.getContext());
                }
            });
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    // Here the page id comes from extra, whereas PhotoAdapter takes it from notes;
                    // both send the title as the page name.
                    intent.putExtra("pageId", data.getExtra());
                    intent.putExtra("pageName", data.getTitle());
                    // CLEAR_TOP closes any activities above an existing MainActivity in the task
                    // before it is shown, so repeated page taps do not stack new copies on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    v.getContext().startActivity(intent);
                }
            });
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    intent.putExtra("pageId", data.getExtra());
                    intent.putExtra("pageName", data.getTitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}

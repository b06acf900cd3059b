/*
 * Renders feed posts from ConfigData in a RecyclerView. Each bind loads the post image and the
 * page avatar, fills the time, status, like and comment texts, and installs fresh click listeners
 * that capture that row's data. The post image opens a full-screen viewer with its URL, while the
 * page name or avatar reopens MainActivity for that page. Because the listeners are replaced on
 * each bind, a recycled row always acts on the item it currently shows.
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

import java.util.List;

import newapp.hdmotion.girlvideobigolive.FullscreenImageActivity;
import newapp.hdmotion.girlvideobigolive.MainActivity;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ConfigData;
import newapp.hdmotion.util.AppHelper;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.FeedViewHolder> {
    private List<ConfigData> items;

    public PhotoAdapter(List<ConfigData> items) {
        this.items = items;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false);
        FeedViewHolder viewHolder = new FeedViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FeedViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static holder; it has no access to the adapter and takes everything from the ConfigData
     * passed to bind.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView userIcon;
        ImageView postImage;
        ImageView likeIcon;
        ImageView commentIcon;
        TextView statusText;
        TextView timeText;
        TextView likeCountText;
        TextView commentCountText;
        TextView userName;

        public FeedViewHolder(View view) {
            super(view);
            this.userIcon = (ImageView) view.findViewById(R.id.userIconPage);
            this.userName = (TextView) view.findViewById(R.id.userNamePage);
            this.timeText = (TextView) view.findViewById(R.id.timePostPage);
            this.statusText = (TextView) view.findViewById(R.id.statusPosted);
            this.postImage = (ImageView) view.findViewById(R.id.imagePostByPage);

            this.likeIcon = (ImageView) view.findViewById(R.id.likeImage);
            this.likeCountText = (TextView) view.findViewById(R.id.likeCount);

            this.commentIcon = (ImageView) view.findViewById(R.id.commentImage);
            this.commentCountText = (TextView) view.findViewById(R.id.commentCount);

            // This registers the holder's own empty onClick; bind then replaces it on the post
            // image with a listener that carries the row's data.
            this.postImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

        private void bind(final ConfigData data) {
            // A post image load starts only for a non-null, non-empty URL. Otherwise the loader
            // drops this view's earlier load and shows its empty-URL image.
            if (data.getImageUrl()!=null&&data.getImageUrl().length() > 0) {
                ImageLoader.getInstance().displayImage(data.getImageUrl(), postImage);
            } else {
                ImageLoader.getInstance().displayImage(data.getImageUrl(), postImage);
            }
            // The subtitle holds the avatar image URL, and the author value is passed to
            // formatTimeAgo for the time label.
            ImageLoader.getInstance().displayImage(data.getSubtitle(), userIcon);
            timeText.setText(AppHelper.formatTimeAgo(data.getAuthor()));
            statusText.setText(data.getThumbUrl());
            // The counts get a fixed suffix; for example, an extra of 12 shows "12 like" and a
            // source of 3 shows "3 comment". The concatenation also makes setText receive text.
            likeCountText.setText(data.getExtra() + " like");
            commentCountText.setText(data.getSource() + " comment");
            userName.setText(data.getTitle());
            this.postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), FullscreenImageActivity.class);
                    // Only the image URL is passed; the viewer gets no other post data.
                    intent.putExtra("url", data.getImageUrl());
                    v.getContext().startActivity(intent);
                }
            });
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    // The notes value is sent as the page id and the title as the page name, the
                    // same pair that the avatar listener below sends.
                    intent.putExtra("pageId", data.getNotes());
                    intent.putExtra("pageName", data.getTitle());
                    // CLEAR_TOP closes any activities above an existing MainActivity in the task
                    // before it is shown, so the back stack does not grow with each page opened.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    v.getContext().startActivity(intent);
                }
            });
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    intent.putExtra("pageId", data.getNotes());
                    intent.putExtra("pageName", data.getTitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}

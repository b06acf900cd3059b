/*
 * Lists ImageData entries as comment rows in a RecyclerView. Each bind fills an avatar, a relative
 * time, a message and a name from the item. It also wires taps on the name and on the avatar to
 * open a profile page whose address ends in the item's category. The listeners are created anew in
 * every bind, so a recycled row always opens the profile of the item it shows now.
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

import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ImageData;
import newapp.hdmotion.util.AppHelper;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private List<ImageData> items;

    public CommentAdapter(List<ImageData> items) {
        this.items = items;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_item, viewGroup, false);
        CommentViewHolder viewHolder = new CommentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so it holds no adapter reference; everything it needs arrives through bind.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder 
    implements View.OnClickListener{
        ImageView userIcon;
        TextView timeText;
        TextView userName;
        TextView message;

        public CommentViewHolder(View view) {
            super(view);
            this.userIcon = (ImageView) view.findViewById(R.id.userIconPage);
            this.userName = (TextView) view.findViewById(R.id.userNamePage);
            this.timeText = (TextView) view.findViewById(R.id.timePostPage);
            this.message = (TextView) view.findViewById(R.id.message);
        }

        /**
         * The fields map as follows: link is the avatar image, name goes through
         * AppHelper.formatTimeAgo for the time text, date is the message body, and description is
         * the user name.
         */
        private void bind(final ImageData data) {
            ImageLoader.getInstance().displayImage(data.getLink(), userIcon);
            timeText.setText(AppHelper.formatTimeAgo(data.getName()));
            message.setText(data.getDate());
            userName.setText(data.getDescription());
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name and the avatar build the same intent from the category, passing it
                    // both inside the page address and on its own.
                    Intent facebookIntent = AppHelper.facebookIntent(v.getContext(), "https://www.facebook.com/" + data.getCategory(), data.getCategory());
                    v.getContext().startActivity(facebookIntent);
                }
            });
            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent facebookIntent = AppHelper.facebookIntent(v.getContext(), "https://www.facebook.com/" + data.getCategory(), data.getCategory());
                    v.getContext().startActivity(facebookIntent);
                }
            });
        }

        @Override
        public void onClick(View v) {
        }
    }
}

/*
 * Shows a list of Album items in a RecyclerView and reports taps to an AlbumListener. Each row
 * loads a thumbnail whose URL is built from the album id and shows the title. The holder remembers
 * the album it last bound, so a tap reports the item currently on screen, even after the view has
 * been recycled.
 */
package newapp.hdmotion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.util.AppHelper;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.MenuViewHolder> {

    public interface AlbumListener {
        void onMenuClick(Album album);
    }

    private List<Album> items;
    private AlbumListener listener;

    public AlbumAdapter(List<Album> items, AlbumListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuViewHolder holder = new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hinh_nen_gai_xinh_page_menu, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner rather than static, so that onClick can reach the adapter's listener field.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView title;
        public Album item;

        public MenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            icon = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.textView);
        }

        public void bind(Album item) {
            this.item = item;
            // Builds the thumbnail URL from a shared base plus the id; for example, id 7 gives
            // AppHelper.galleryUrl followed by "7.jpg".
            String iconUrl = AppHelper.galleryUrl + this.item.getId() + ".jpg";
            ImageLoader.getInstance().displayImage(iconUrl, icon);
            title.setText(item.getTitle());
        }

        @Override
        public void onClick(View v) {
            // A null listener makes taps do nothing.
            if (listener != null) {
                listener.onMenuClick(this.item);
            }
        }
    }
}

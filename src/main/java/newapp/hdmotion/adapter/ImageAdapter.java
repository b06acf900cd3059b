/*
 * Shows ImageItem thumbnails in a RecyclerView and opens a full-screen viewer on tap. Every holder
 * keeps a reference to the same list the adapter displays. On click, it sends the tapped item's
 * URL, the whole list and the tapped position, so the viewer can page through all the images
 * starting from that point.
 */
package newapp.hdmotion.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import newapp.hdmotion.girlvideobigolive.GaiXinhHinhNenFullScreen;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ImageItem;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    private ArrayList<ImageItem> images;

    public ImageAdapter(ArrayList<ImageItem> images) {
        this.images = images;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hinh_nen_gai_xinh_item_list, viewGroup, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view, images);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, int i) {
        viewHolder.bind(images.get(i), i);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView imageView;
        ImageItem currentImage;
        ArrayList<ImageItem> imageList;
        /**
         * The bound position, updated on each bind so that a recycled holder reports its current
         * row.
         */
        int position = 0;

        public ImageViewHolder(View view, ArrayList<ImageItem> images) {
            super(view);
            this.imageList = images;
            imageView = (ImageView) view.findViewById(R.id.image_holder);
            imageView.setOnClickListener(this);
        }

        public void bind(final ImageItem image, int position1) {
            currentImage = image;
            ImageLoader.getInstance().displayImage(currentImage.getUrl(), imageView);
            position = position1;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), GaiXinhHinhNenFullScreen.class);
            intent.putExtra("url", currentImage.getUrl());
            // An ArrayList extra goes through the Serializable overload of putExtra, so each
            // ImageItem must be serializable for the intent to carry it.
            intent.putExtra("listImage", imageList);
            // The index is sent as a string, so the receiver has to parse it; for example,
            // position 3 becomes "3".
            intent.putExtra("index", position + "");
            v.getContext().startActivity(intent);
        }
    }
}

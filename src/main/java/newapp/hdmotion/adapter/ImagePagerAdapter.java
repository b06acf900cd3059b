/*
 * Feeds a ViewPager one full-size image page per ImageItem. instantiateItem inflates a page,
 * starts loading the image into it, adds the page to the container and returns the page view
 * itself as the page key. isViewFromObject then compares by identity, and destroyItem removes that
 * same view.
 */
package newapp.hdmotion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ImageItem;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<ImageItem> images;

    public ImagePagerAdapter(Context context, ArrayList<ImageItem> images) {
        this.context = context;
        this.images = images;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This cast and the one in destroyItem both require the root of the page layout to be a
        // LinearLayout; otherwise a ClassCastException is thrown.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.hinh_nen_gai_xinh_item_full, container, false);
        ImageView imgView = (ImageView) v
                .findViewById(R.id.image_full);

        ImageLoader.getInstance().displayImage(images.get(position).getUrl(), imgView);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}

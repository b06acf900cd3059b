package newapp.hdmotion.girlvideobigolive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

import newapp.hdmotion.adapter.ImagePagerAdapter;
import newapp.hdmotion.model.ImageItem;

/**
 * Pages full screen through the gallery's images (extra "listImage"), opened at the one whose
 * position the extra "index" gives as text.
 */
public class GaiXinhHinhNenFullScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        // The extra holds the whole list the gallery showed, possibly filtered to one album.
        pager.setAdapter(new ImagePagerAdapter(this, (ArrayList<ImageItem>) getIntent().getSerializableExtra("listImage")));
        // The index comes as text and counts from 0 in that list, so "1" opens the second image.
        // It is set after the adapter so the pager has pages to move to.
        pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("index")));
    }
}

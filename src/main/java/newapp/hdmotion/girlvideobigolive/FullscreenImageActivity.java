/*
 * Opens one image full screen: an ImageView built in code becomes the whole content view, and the
 * image loader that App set up draws the address from the extra "url" into it.
 */
package newapp.hdmotion.girlvideobigolive;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image at the extra "url" full screen.
 */
public class FullscreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), imageView);
    }
}

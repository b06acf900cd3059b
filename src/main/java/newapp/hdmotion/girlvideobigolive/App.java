package newapp.hdmotion.girlvideobigolive;

import android.app.Application;

import newapp.hdmotion.util.AppHelper;

/**
 * Sets up the image loader once, when the app starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity starts, so every screen finds the loader
        // set up.
        AppHelper.initImageLoader(this);
    }
}

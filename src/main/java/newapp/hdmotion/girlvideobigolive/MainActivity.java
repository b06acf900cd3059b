/*
 * Builds the two feed tabs, Video and Photo, from a page list that is read once from a raw
 * resource and kept in static fields for later instances. With no pageId extra, both tabs get a
 * copy of the whole list. With a pageId extra, they get only that id, and the title becomes
 * pageName. Each fragment receives the list, a page-specific flag and the category through its
 * arguments.
 */
package newapp.hdmotion.girlvideobigolive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import newapp.hdmotion.adapter.TabPagerAdapter;
import newapp.hdmotion.fragment.PhotoFragment;
import newapp.hdmotion.fragment.VideoListFragment;

/**
 * Video and photo feeds of the current category's pages, or of the one page given by the extras
 * pageId and pageName.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The page list shipped in res/raw/pages.txt: "video" + category headers, each followed by its
     * page ids.
     */
    public static List<String> allPages;
    /**
     * The category of the list's first header.
     */
    public static String currentCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The fields are static, so only the first instance in the process reads the file. The
        // first line must be a header, since substring(5) strips the five letters of "video":
        // "videoa" becomes "a".
        if (allPages == null) {
            allPages = readPages();
            currentCategory = allPages.get(0).substring(5);
        }

        // This is a copy, so the static list is not the one handed to the fragments.
        ArrayList<String> listPage = new ArrayList<>(allPages);
        String pageId = getIntent().getStringExtra("pageId");
        if (pageId != null) {
            listPage = new ArrayList<>();
            listPage.add(pageId);
            setTitle(getIntent().getStringExtra("pageName"));
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(withPages(new VideoListFragment(), listPage, pageId != null), "Video");
        adapter.addFragment(withPages(new PhotoFragment(), listPage, pageId != null), "Photo");
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
    }

    private Fragment withPages(Fragment fragment, ArrayList<String> listPage, boolean pageSpecific) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("listPage", listPage);
        bundle.putBoolean("pageSpecific", pageSpecific);
        bundle.putString("danhmuc", currentCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns one entry per line; an IOException is printed, and the lines read before it are
     * kept.
     */
    private List<String> readPages() {
        List<String> pages = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(R.raw.pages)));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                pages.add(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pages;
    }
}

/*
 * Shows a remote list of pictures in a two-column grid, newest first, with a button that adds nine
 * more per press and a bottom sheet of albums that cut the list short. A LoadImagesTask downloads
 * the text file once into allItems, one title per line, and later tasks reuse that list. showPage
 * then rebuilds the grid adapter from allItems and page, builds the album menu once and keeps the
 * first full list in cachedItems. Choosing an album replaces allItems with a prefix of cachedItems
 * and starts a new task at page 1. Line i of the file is paired with the image galleryUrl + i +
 * ".jpg".
 */
package newapp.hdmotion.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Button;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import newapp.hdmotion.adapter.Album;
import newapp.hdmotion.adapter.AlbumAdapter;
import newapp.hdmotion.adapter.ImageAdapter;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ImageItem;
import newapp.hdmotion.util.AppHelper;

/**
 * Runs as an activity and receives album picks through onMenuClick, as the listener handed to the
 * album adapter.
 */
public class GaiXinhHinhNenImageFragment extends AppCompatActivity implements AlbumAdapter.AlbumListener {

    RecyclerView imageRecyclerView;
    /**
     * Set once the album menu adapter exists; until then the menu button does nothing.
     */
    boolean albumsInitialized = false;
    private AlbumAdapter albumAdapter;
    Button loadMoreButton, menuButton;
    BottomSheetBehavior bottomSheetBehavior;
    private ProgressDialog progressDialog;
    /**
     * Number of nine-item steps in view: page 1 shows up to ten items, page 2 up to nineteen.
     */
    int page = 1;
    /**
     * Lines the grid is built from: the whole file after download, or a prefix of it after an
     * album pick; null before the first download and after a failed one.
     */
    List<String> allItems;
    /**
     * The first non-null allItems list, kept as the full file so every album pick cuts from the
     * whole list.
     */
    List<String> cachedItems;
    RecyclerView pageMenuRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hinh_nen_gai_xinh_activity_main);

        loadMoreButton = (Button) findViewById(R.id.loadMore);
        menuButton = (Button) findViewById(R.id.btnMenuPage);

        imageRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        imageRecyclerView.setHasFixedSize(true);
        // two columns, vertical orientation
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Starts the first download; the grid and albums fill in only when that task finishes.
        loadFromUrl(AppHelper.galleryUrl + "gaixinh.txt");
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // Both callbacks are empty, so the sheet moves only through the menu button and album
        // picks.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        pageMenuRecyclerView = (RecyclerView) findViewById(R.id.pageMenuRecyclerView);
        pageMenuRecyclerView.setHasFixedSize(true);
        pageMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page is raised before the task starts and passed back as its second parameter;
                // with allItems already held no download happens, so the grid just grows by nine,
                // unless an earlier download failed.
                page += 1;

                GaiXinhHinhNenImageFragment.LoadImagesTask loadImagesTask = new GaiXinhHinhNenImageFragment.LoadImagesTask();

                loadImagesTask.execute(AppHelper.galleryUrl + "gaixinh.txt", "" + page);
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful load there are no albums, so the press is ignored.
                if (GaiXinhHinhNenImageFragment.this.albumsInitialized) {
                    // expand the album sheet
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }
        });

    }

    private void loadFromUrl(String url) {
        GaiXinhHinhNenImageFragment.LoadImagesTask loadImagesTask = new GaiXinhHinhNenImageFragment.LoadImagesTask();

        // The page goes as text because loadLines parses the second parameter into page.
        loadImagesTask.execute(url, "1");
    }

    // Newest items first: from the last line down to page * 9 items before it.
    private ArrayList<ImageItem> buildImageItems(List<String> allItems, int page) {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        int from = allItems.size() - 1;
        int count = page * 9;
        int to;
        // Example with 100 lines at page 1: from is 99, count 9, to 90, so items 99 down to 90,
        // ten in all. When count exceeds from the walk runs to index 0; an empty list gives from
        // -1 and no items.
        if (count <= from) {
            to = from - count;
        } else {
            to = 0;
        }
        for (int i = from; i >= to; i--) {
            // The index i, not the position in the result, names the image; this still matches
            // after an album pick because allItems is then a prefix of the file.
            imageItems.add(new ImageItem(allItems.get(i), AppHelper.galleryUrl + i + ".jpg"));
        }
        return imageItems;
    }

    @Override
    public void onMenuClick(Album album) {
        // Without cachedItems no list has loaded yet, so the pick only closes the sheet.
        if (this.cachedItems != null) {
            this.allItems = new ArrayList<>();
            for (int i = 0; i < this.cachedItems.size(); i++) {
                if (i <= album.getId()) {
                    this.allItems.add(this.cachedItems.get(i));
                }
            }
            // Page is reset so the cut list opens at its newest ten items; the task reuses the new
            // allItems without downloading.
            this.page = 1;
            LoadImagesTask loadImagesTask = new LoadImagesTask();
            loadImagesTask.execute(AppHelper.galleryUrl + "gaixinh.txt", "" + this.page);
        }
        // collapse the album sheet
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * AsyncTask runs loadLines on a background thread, then showPage on the UI thread, after
     * onPreExecute has shown a dialog.
     */
    private class LoadImagesTask extends AsyncTask<String, Void, List<String>> {

        @Override
        protected List<String> doInBackground(String... params) {
            return loadLines(params);
        }


        @Override
        protected void onPostExecute(List<String> data) {
            showPage(data);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each task makes its own dialog and stores it in the shared field, which showPage
            // dismisses.
            GaiXinhHinhNenImageFragment.this.progressDialog = new ProgressDialog(GaiXinhHinhNenImageFragment.this);
            GaiXinhHinhNenImageFragment.this.progressDialog.setMessage("Loading...");
            GaiXinhHinhNenImageFragment.this.progressDialog.setCancelable(true);
            GaiXinhHinhNenImageFragment.this.progressDialog.show();

        }

        /**
         * Album 1 keeps the whole list; Albums 2 to 10 end at pageSize times 9 down to pageSize
         * times 1. With 100 lines, pageSize is 10 and lastIndex 99, giving ids 99, 90, 80 and so
         * on down to 10.
         */
        public final List<Album> buildAlbums(int pageSize, int lastIndex) {
            List<Album> albums = new ArrayList();
            albums.add(new Album(lastIndex, "Album 1"));
            albums.add(new Album(pageSize * 9, "Album 2"));
            albums.add(new Album(pageSize * 8, "Album 3"));
            albums.add(new Album(pageSize * 7, "Album 4"));
            albums.add(new Album(pageSize * 6, "Album 5"));
            albums.add(new Album(pageSize * 5, "Album 6"));
            albums.add(new Album(pageSize * 4, "Album 7"));
            albums.add(new Album(pageSize * 3, "Album 8"));
            albums.add(new Album(pageSize * 2, "Album 9"));
            albums.add(new Album(pageSize * 1, "Album 10"));
            return albums;
        }

        protected void showPage(List<String> data) {
            super.onPostExecute(data);

            // Records the position just after the first visible item, so that after the adapter is
            // replaced the list scrolls back near where the user was.
            int pos = ((GridLayoutManager) imageRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;

            ImageAdapter imageAdapter = new ImageAdapter(buildImageItems(data, page));
            imageRecyclerView.setAdapter(imageAdapter);
            // When the grid was empty, findFirstVisibleItemPosition gives RecyclerView.NO_POSITION
            // (-1), so the scroll goes to position 0.
            imageRecyclerView.scrollToPosition(pos);


            // Albums are built only once, from the size of the first list read whole. Later album
            // filtering does not change them.
            if (!albumsInitialized && GaiXinhHinhNenImageFragment.this.allItems != null) {
                // data.size() / 10 uses integer division: 95 lines give pageSize 9 and album ids
                // 94, 81, 72, down to 9.
                albumAdapter = new AlbumAdapter(buildAlbums(data.size() / 10, data.size() - 1), GaiXinhHinhNenImageFragment.this);
                pageMenuRecyclerView.setAdapter(albumAdapter);
                GaiXinhHinhNenImageFragment.this.albumsInitialized = true;
            }

            // Later album picks assign new lists to allItems, so this first list stays the full
            // file.
            if (GaiXinhHinhNenImageFragment.this.cachedItems == null) {
                GaiXinhHinhNenImageFragment.this.cachedItems = GaiXinhHinhNenImageFragment.this.allItems;
            }

            GaiXinhHinhNenImageFragment.this.progressDialog.dismiss();
        }

        protected List<String> loadLines(String... params) {
            // Runs on the background thread and sets the shared page before the list goes to
            // showPage.
            GaiXinhHinhNenImageFragment.this.page = Integer.parseInt(params[1]);
            // The file is downloaded only while allItems is null, as it is again after a failed
            // download. Every later task reuses the lines already held.
            if (GaiXinhHinhNenImageFragment.this.allItems == null) {

                GaiXinhHinhNenImageFragment.this.allItems = new ArrayList<>();
                try {
                    URL url = new URL(params[0]);
                    // InputStreamReader here uses the platform default charset; each line becomes
                    // one item, in file order.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    while (true) {
                        String str = reader.readLine();
                        if (str == null) {
                            break;
                        }
                        GaiXinhHinhNenImageFragment.this.allItems.add(str);
                    }
                    reader.close();
                } catch (MalformedURLException e) {
                } catch (IOException e2) {
                    // A failed or cut-off download is dropped, so that the next task reads the
                    // file again.
                    GaiXinhHinhNenImageFragment.this.allItems = null;
                    return new ArrayList<>();
                }
            }
            return GaiXinhHinhNenImageFragment.this.allItems;
        }
    }
}

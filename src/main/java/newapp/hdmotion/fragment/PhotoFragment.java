/*
 * Shows a one-column list of photos uploaded by a set of Graph API pages and loads more as the
 * user scrolls. InitialPhotoTask runs loadData in the background. It first fetches each page's
 * name and picture into photos, then one batch of uploaded photos per page into photoList. The
 * response and page position of each good batch are kept in responses and responsePageIndexes.
 * When the scroll listener fires, PhotoPageTask runs fetchNextPages to request the next batch for
 * each kept response, then binds a new adapter. The callbacks learn a batch's page from the shared
 * currentIndex field, so requests run one after another.
 */
package newapp.hdmotion.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import newapp.hdmotion.adapter.PhotoAdapter;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ConfigData;
import newapp.hdmotion.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoFragment extends Fragment {

    public RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    /**
     * Each Runnable reads these fields when its thread runs, not when it is made. Each field must
     * keep its request until that thread has been joined.
     */
    GraphRequest pageRequest = null, photosRequest = null, nextRequest;
    /**
     * Position in albumIds of the page whose photos are being requested. photosCallback reads it
     * to tag each photo, so it must be set before every photos request.
     */
    public int currentIndex;
    View loadingView;
    public List<String> albumIds;
    /**
     * pagesCallback fills photos with page info. photosCallback appends to photoList and keeps
     * each good response for paging.
     */
    public GraphRequest.Callback pagesCallback, photosCallback;
    /**
     * responses holds the responses whose next batch is still to be fetched. previousResponses
     * holds the round that fetchNextPages is walking through.
     */
    public List<GraphResponse> responses, previousResponses;
    /** Position in albumIds of the page of each kept response, in the order of responses. */
    List<Integer> responsePageIndexes;
    /**
     * Items to show, in arrival order: the first batch of each page in albumIds order, then each
     * later round appended after them.
     */
    List<ConfigData> photoList;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    public PhotoPageTask nextPageTask;
    /**
     * One entry per page that answered without error: title is the page name, subtitle its picture
     * URL, notes its id.
     */
    public List<ConfigData> photos;
    /**
     * Item count recorded when the last load was armed. A new load is armed only once the count
     * grows past it.
     */
    private int lastLoadedPosition =  0;
    private boolean isWaiting = true, canTrigger = false;
    /**
     * Slack added to the first visible position in the load trigger.
     */
    private int threshold = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ArrayList<String> listPage = bundle.getStringArrayList("listPage");
        boolean pageSpecific = bundle.getBoolean("pageSpecific");
        String danhmuc = bundle.getString("danhmuc");
        if (!pageSpecific)
            albumIds = AppHelper.selectVideoSection(listPage, danhmuc);
        else
            albumIds = listPage;

        previousResponses = new ArrayList<GraphResponse>();
        photoList = new ArrayList<ConfigData>();

        photosCallback = null;
        pagesCallback = null;

        View view = inflater.inflate(R.layout.image_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.listImage);
        loadingView = view.findViewById(R.id.loading);
        // The callbacks must exist before InitialPhotoTask starts, because loadData passes them to
        // its requests. The scroll listener's layoutManager is only assigned when InitialPhotoTask
        // finishes.
        setupCallbacks();
        new InitialPhotoTask().execute();
        nextPageTask = new PhotoPageTask();
        setupScrollListener();
        return view;
    }

    public void setupCallbacks() {
        // Created once per setupCallbacks call and kept across all rounds, so the page lookup in
        // photosCallback sees every page loaded.
        photos = new ArrayList<ConfigData>();
        pagesCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Each page response starts these three lists afresh. After the page loop in
                // loadData they are empty and ready for the photo batches, so no photo request may
                // run before that loop ends.
                photoList = new ArrayList<ConfigData>();
                responses = new ArrayList<GraphResponse>();
                responsePageIndexes = new ArrayList<Integer>();
                FacebookRequestError error = response.getError();
                // A page that returns an error or lacks name, picture or id is left out of photos,
                // and its photos later get no title or subtitle.
                if(error == null) {
                    try {
                        ConfigData photo = new ConfigData();
                        JSONObject jsonObject = new JSONObject(response.getRawResponse());
                        photo.setTitle(jsonObject.getString("name"));
                        photo.setSubtitle(jsonObject.getJSONObject("picture").getJSONObject("data").getString("url"));
                        photo.setNotes(jsonObject.getString("id"));
                        photos.add(photo);
                    } catch (JSONException e) {
                    } catch (Exception e) {
                    }
                }
            }
        };

        photosCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                if(error == null) {
                    try {
                        // Each item of the data array becomes one ConfigData. A missing source,
                        // name or link becomes an empty string, while created_time, id and both
                        // summaries must be present.
                        JSONArray jsonArray = new JSONObject(response.getRawResponse()).getJSONArray("data");
                        ConfigData photo = new ConfigData();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            photo = new ConfigData();
                            JSONObject currentPhoto = jsonArray.getJSONObject(i);
                            if (currentPhoto.isNull("source"))
                                photo.setImageUrl("");
                            else photo.setImageUrl(currentPhoto.getString("source"));
                            if (currentPhoto.isNull("name"))
                                photo.setThumbUrl("");
                            else photo.setThumbUrl(currentPhoto.getString("name"));
                            if (currentPhoto.isNull("link"))
                                photo.setLabel("");
                            else photo.setLabel(currentPhoto.getString("link"));
                            photo.setAuthor(currentPhoto.getString("created_time"));
                            // currentIndex is set by the calling loop, just before the request
                            // runs, to the position of the page that the request asks for. The
                            // size check keeps the get in range.
                            if(albumIds.size() > currentIndex)
                                photo.setNotes(albumIds.get(currentIndex));
                            photo.setTags(currentPhoto.getString("id"));
                            // likes and comments were requested with limit(0) and summary(true),
                            // so only each total_count is read.
                            photo.setExtra(currentPhoto.getJSONObject("likes").getJSONObject("summary").getString("total_count"));
                            photo.setSource(currentPhoto.getJSONObject("comments").getJSONObject("summary").getString("total_count"));

                            // Copy the page's name and picture onto the photo
                            for (ConfigData page : photos)
                                if (photo.getNotes().equals(page.getNotes())) {
                                    photo.setTitle(page.getTitle());
                                    photo.setSubtitle(page.getSubtitle());
                                    photo.setNotes(page.getNotes());
                                    break;
                                }
                            photoList.add(photo);
                        }
                        // The response is kept only after every item parsed. A JSONException
                        // partway leaves the earlier items in photoList but drops the response, so
                        // that page gets no further batches. The index list stays parallel to
                        // responses: entry k gives the page of response k.
                        responses.add(response);
                        responsePageIndexes.add(currentIndex);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }
        };
    }

    // Loads each page's info first, then its uploaded photos; requests run one at a time
    private void loadData() {
        // All page info must be in photos before any photo arrives, because photosCallback copies
        // titles from it.
        for(int i=0; i<albumIds.size(); i++){
            pageRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + albumIds.get(i), null, HttpMethod.GET, pagesCallback);
            Bundle parameters4 = new Bundle();
            parameters4.putString("fields", "id,name,picture.type(large)");
            pageRequest.setParameters(parameters4);
            // doInBackground already runs off the main thread. Starting this thread and joining it
            // at once makes each request finish before the loop reassigns pageRequest, which the
            // Runnable reads from the field.
            Thread pageThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    pageRequest.executeAndWait();
                }
            });

            // If join is interrupted, the trace is printed and the loop goes on to the next page.
            try {
                pageThread.start();
                pageThread.join();
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        for(int i=0; i<albumIds.size(); i++) {
            currentIndex = i;
            // Only the first batch of each page is asked for here. Later batches come from
            // fetchNextPages through each response's paging data.
            photosRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + albumIds.get(i) + "/photos/uploaded", null, HttpMethod.GET, photosCallback);
            Bundle parameters3 = new Bundle();
            parameters3.putString("fields", "created_time,id,name,source,link,likes.limit(0).summary(true),comments.limit(0).summary(true)");
            // AppHelper.pageSize sets the page size.
            parameters3.putString("limit", AppHelper.pageSize);
            photosRequest.setParameters(parameters3);
            Thread photoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    photosRequest.executeAndWait();
                }
            });

            try {
                photoThread.start();
                photoThread.join();
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Requests the next page of every response received so far
    private void fetchNextPages() {
        // Only responses that bring back a next batch are kept in the fresh lists, so pages with
        // nothing more drop out. With three pages where the second has no next batch, the next
        // round holds at most two responses.
        previousResponses = responses;
        // The next batch is added to a copy, so the list that the shown adapter holds doesn't
        // change off the main thread; onPostExecute binds the copy.
        photoList = new ArrayList<ConfigData>(photoList);
        // Captured before the reset so the loop still reads the old indexes.
        List<Integer> previousPageIndexes = responsePageIndexes;
        responses = new ArrayList<GraphResponse>();
        responsePageIndexes = new ArrayList<Integer>();
        for(int i=0; i<previousResponses.size(); i++) {
            // The next batch belongs to the page that this response came from.
            currentIndex = previousPageIndexes.get(i);
            // getRequestForPagedResults gives null when the response has no next page, and that
            // page is then skipped.
            nextRequest = previousResponses.get(i).getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
            if (nextRequest != null) {
                // With photosCallback set, the next batch is parsed and appended exactly like the
                // first.
                nextRequest.setCallback(photosCallback);
                Thread nextThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        nextRequest.executeAndWait();
                    }
                });
                try {
                    nextThread.start();
                    nextThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    // Starts loading the next pages when the list is scrolled near its end
    private void setupScrollListener() {
        // With isWaiting true and lastLoadedPosition 0, the first downward scroll over any items
        // arms loading. canTrigger starts true because no page task is running yet.
        isWaiting = true;
        lastLoadedPosition = 0;
        canTrigger = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked. layoutManager is the one made in
                // InitialPhotoTask.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // isWaiting stays true until the item count passes the one recorded
                    // at the previous load. This keeps one stretch of scrolling from firing twice.
                    if (isWaiting && (totalItemCount > lastLoadedPosition)) {
                        isWaiting = false;
                        lastLoadedPosition = totalItemCount;
                    }
                    // Fires when the items not shown are no more than the first visible position
                    // plus threshold. For example, 10 shown, 12 items, first visible 10 and
                    // threshold 1 gives 2 <= 11, so it fires. canTrigger blocks another task until
                    // onPostExecute sets it back.
                    if (!isWaiting && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + threshold)) && canTrigger) {
                        canTrigger = false;
                        nextPageTask = new PhotoPageTask();
                        nextPageTask.execute();
                        // If a round adds no items, the count never passes lastLoadedPosition, so
                        // isWaiting stays true and no further load fires.
                        isWaiting = true;
                    }
                }
            }
        });
    }

    /**
     * Runs one paging round. The loader shows while fetchNextPages works in the background, then
     * the list is rebound on the main thread.
     */
    private class PhotoPageTask extends AsyncTask<List<String>, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<String>... params) {
            fetchNextPages();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The first visible position is read before a new adapter replaces the old one. It is
            // restored by scrollToPosition afterwards, so the list keeps its place.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int lastFirstVisiblePosition = 0;
            if (gridLayoutManager != null) {
                lastFirstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A new adapter over the copied photoList is bound each round and holds every item
            // loaded so far.
            PhotoAdapter photoAdapter = new PhotoAdapter(photoList);
            photoAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(photoAdapter);
            recyclerView.scrollToPosition(lastFirstVisiblePosition);
            // The trigger is re-enabled only now, after the new items are bound.
            canTrigger = true;
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs the first load, then sets up the list. The layoutManager made here is the one the
     * scroll listener reads.
     */
    private class InitialPhotoTask extends AsyncTask<List<String>, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<String>... params) {
            loadData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A span count of 1 makes the grid a single vertical column.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            PhotoAdapter photoAdapter = new PhotoAdapter(photoList);
            recyclerView.setAdapter(photoAdapter);
            loadingView.setVisibility(View.INVISIBLE);
        }
    }
}

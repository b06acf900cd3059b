/*
 * Shows a one-column list of videos uploaded by the Graph API pages of the current category and
 * loads more as the user scrolls. initData picks the page ids and starts InitialVideoTask. Its
 * background loadData first fetches each page's name and picture into videoList, then one batch of
 * uploaded videos per page into videos. The response and page position of each good batch are kept
 * for paging. When the scroll listener fires, VideoPageTask runs fetchNextPages for the next
 * batches, then binds a new adapter. The callbacks learn a batch's page from the shared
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

import newapp.hdmotion.adapter.VideoAdapter;
import newapp.hdmotion.girlvideobigolive.MainActivity;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ItemDetails;
import newapp.hdmotion.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Each Runnable reads these fields when its thread runs. Each field must keep its request
     * until that thread has been joined.
     */
    GraphRequest pageRequest = null, videosRequest = null, nextRequest;
    /**
     * Position in categoryIds of the page whose videos are being requested. videosCallback reads
     * it to tag each video, so it must be set before every videos request.
     */
    public int currentIndex;
    View loadingView;
    public List<String> categoryIds;
    /**
     * pagesCallback fills videoList with page info. videosCallback appends to videos and keeps
     * each good response for paging.
     */
    public GraphRequest.Callback pagesCallback, videosCallback;
    /**
     * responses holds the responses whose next batch is still to be fetched. previousResponses
     * holds the round that fetchNextPages is walking through.
     */
    public List<GraphResponse> responses, previousResponses;
    /** Position in categoryIds of the page of each kept response, in the order of responses. */
    List<Integer> responsePageIndexes;
    GridLayoutManager layoutManager;
    /**
     * The video items shown. Because the field is static, every VideoFragment instance shares it.
     * initData, pagesCallback and fetchNextPages each replace it with a new list.
     */
    public static List<ItemDetails> videos;
    /**
     * Holds page info, not videos: one entry per page that answered without error, with title as
     * the page name, subtitle as its picture URL and extra as its id.
     */
    public List<ItemDetails> videoList;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    public VideoPageTask nextPageTask;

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
        View view = inflater.inflate(R.layout.activity_video_same_category, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.listSameCategoryVideo);
        loadingView = view.findViewById(R.id.loading);
        // The loader shows at once. InitialVideoTask shows it again in onPreExecute and hides it
        // in onPostExecute.
        loadingView.setVisibility(View.VISIBLE);
        initData(view);
        return view;
    }

    void initData(View view){
        // Page ids come from MainActivity's static allPages and currentCategory as they stand when
        // the view is created.
        categoryIds = AppHelper.selectVideoSection(MainActivity.allPages, MainActivity.currentCategory);

        previousResponses = new ArrayList<GraphResponse>();
        videos = new ArrayList<ItemDetails>();

        videosCallback = null;
        pagesCallback = null;
        // The callbacks must exist before InitialVideoTask starts, since loadData passes them to
        // its requests. The scroll listener's layoutManager is only assigned when InitialVideoTask
        // finishes.
        setupCallbacks();

        new InitialVideoTask().execute();
        nextPageTask = new VideoPageTask();
        setupScrollListener();
    }

    public void setupCallbacks() {
        // Created once per setupCallbacks call and kept across all rounds, so the page lookup in
        // videosCallback sees every page loaded.
        videoList = new ArrayList<ItemDetails>();
        pagesCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Each page response starts these three lists afresh. After the page loop in
                // loadData they are empty and ready for the video batches, so no video request may
                // run before that loop ends.
                videos = new ArrayList<ItemDetails>();
                responses = new ArrayList<GraphResponse>();
                responsePageIndexes = new ArrayList<Integer>();
                FacebookRequestError error = response.getError();
                // A page that returns an error or lacks name, picture or id is left out of
                // videoList, and its videos later get no title or subtitle.
                if(error == null) {
                    try {
                        ItemDetails pageDetails = new ItemDetails();
                        JSONObject jsonObject = new JSONObject(response.getRawResponse());
                        pageDetails.setTitle(jsonObject.getString("name"));
                        pageDetails.setSubtitle(jsonObject.getJSONObject("picture").getJSONObject("data").getString("url"));
                        pageDetails.setExtra(jsonObject.getString("id"));
                        videoList.add(pageDetails);
                    } catch (JSONException e) {
                    } catch (Exception e) {
                    }
                }
            }
        };

        videosCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                try {
                    if(error == null) {
                        // description goes to imageUrl, source to author and picture to notes,
                        // each empty when absent. created_time is turned into a short time-ago
                        // text by AppHelper and stored in thumbUrl.
                        JSONArray jsonArray = new JSONObject(response.getRawResponse()).getJSONArray("data");
                        ItemDetails videoDetails = new ItemDetails();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            videoDetails = new ItemDetails();
                            JSONObject currentVideo = jsonArray.getJSONObject(i);

                            if (currentVideo.isNull("description"))
                                videoDetails.setImageUrl("");
                            else videoDetails.setImageUrl(currentVideo.getString("description"));
                            videoDetails.setThumbUrl(AppHelper.formatTimeAgoShort(currentVideo.getString("created_time")));
                            if (currentVideo.isNull("source"))
                                videoDetails.setAuthor("");
                            else videoDetails.setAuthor(currentVideo.getString("source"));
                            videoDetails.setTags(currentVideo.getString("id"));
                            // currentIndex is set by the calling loop, just before the request
                            // runs, to the position of the page that the request asks for. The
                            // size check keeps the get in range.
                            if(categoryIds.size() > currentIndex)
                                videoDetails.setExtra(categoryIds.get(currentIndex));
                            if (currentVideo.isNull("picture"))
                                videoDetails.setNotes("");
                            else videoDetails.setNotes(currentVideo.getString("picture"));
                            // likes and comments were requested with limit(0) and summary(true),
                            // so only each total_count is read.
                            videoDetails.setSource(currentVideo.getJSONObject("likes").getJSONObject("summary").getString("total_count"));
                            videoDetails.setLabel(currentVideo.getJSONObject("comments").getJSONObject("summary").getString("total_count"));

                            // Copy the page's name and picture onto the video
                            for (ItemDetails page : videoList) {
                                // The match compares the stored page id with the id string the
                                // page request returned. If they differ, or the page was left out,
                                // the video keeps no title or subtitle.
                                if (videoDetails.getExtra().equals(page.getExtra())) {
                                    videoDetails.setTitle(page.getTitle());
                                    videoDetails.setSubtitle(page.getSubtitle());
                                    videoDetails.setExtra(page.getExtra());
                                    break;
                                }
                            }
                            videos.add(videoDetails);
                        }
                        // The response is kept only after every item parsed. Any exception ends
                        // the batch silently: the earlier items stay in videos, but the response
                        // is dropped, so that page gets no further batches.
                        responses.add(response);
                        responsePageIndexes.add(currentIndex);
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }
        };
    }

    // Loads each page's info first, then its uploaded videos; requests run one at a time
    private void loadData() {
        // All page info must be in videoList before any video arrives, because videosCallback
        // copies titles from it.
        for(int i=0; i<categoryIds.size(); i++){
            pageRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + categoryIds.get(i), null, HttpMethod.GET, pagesCallback);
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

        for(int i=0; i<categoryIds.size(); i++) {
            currentIndex = i;
            // Only the first batch of each page is asked for here. Later batches come from
            // fetchNextPages through each response's paging data.
            videosRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + categoryIds.get(i) + "/videos/uploaded", null, HttpMethod.GET, videosCallback);
            Bundle parameters3 = new Bundle();
            parameters3.putString("fields", "description,created_time,source,id,picture,likes.limit(0).summary(true),comments.limit(0).summary(true)");
            // AppHelper.pageSize sets the page size.
            parameters3.putString("limit", AppHelper.pageSize);
            videosRequest.setParameters(parameters3);
            Thread videoThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    videosRequest.executeAndWait();
                }
            });

            try {
                videoThread.start();
                videoThread.join();
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Requests the next page of every response received so far
    private void fetchNextPages() {
        // Only responses that bring back a next batch are kept in the fresh lists, so pages with
        // nothing more drop out. With three pages where one has no next batch, the next round
        // holds at most two responses.
        previousResponses = responses;
        // The next batch is added to a copy, so the list that the shown adapter holds doesn't
        // change off the main thread; onPostExecute binds the copy.
        videos = new ArrayList<ItemDetails>(videos);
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
                // With videosCallback set, the next batch is parsed and appended exactly like the
                // first.
                nextRequest.setCallback(videosCallback);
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
                // InitialVideoTask.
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
                    // plus threshold. For example, 4 shown, 5 items, first visible 4 and threshold
                    // 1 gives 1 <= 5, so it fires. canTrigger blocks another task until
                    // onPostExecute sets it back.
                    if (!isWaiting && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + threshold)) && canTrigger) {
                        canTrigger = false;
                        nextPageTask = new VideoPageTask();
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
    private class VideoPageTask extends AsyncTask<List<String>, Void, Void> {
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
            // A new adapter over the copied videos list is bound each round and holds every item
            // loaded so far.
            VideoAdapter videoAdapter = new VideoAdapter(videos);
            videoAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(videoAdapter);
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
    private class InitialVideoTask extends AsyncTask<List<String>, Void, Void> {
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
            VideoAdapter videoAdapter = new VideoAdapter(videos);
            recyclerView.setAdapter(videoAdapter);
            loadingView.setVisibility(View.INVISIBLE);
        }
    }
}

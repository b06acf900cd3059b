/*
 * Lists the uploaded videos of a set of pages, read from the Graph API, in a one-column
 * RecyclerView, and fetches further pages as the user scrolls. onCreateView picks the page ids
 * from the arguments, builds two callbacks and starts an initial task. That task first fetches
 * every page's id, name and picture into pages through pageCallback. It then fetches each page's
 * uploaded videos through videoCallback, which parses them into videos and copies the title and
 * picture of the page whose id matches. The shared field pageIndex tells videoCallback which page
 * the running request belongs to. Every kept response is stored with its page index, and the
 * load-more task asks each one for its next page and binds a new VideoAdapter.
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
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ItemDetails;
import newapp.hdmotion.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {

    public RecyclerView recyclerView;
    GridLayoutManager layoutManager ;
    /**
     * Page info (name, picture, id) gathered by pageCallback and used by videoCallback to label
     * videos.
     */
    public List<ItemDetails> pages;
    /**
     * Ids of the pages whose videos are listed; positions in this list are what pageIndex and
     * responsePageIndexes refer to.
     */
    public List<String> pageIds;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    GraphRequest nextRequest;
    /**
     * Video responses parsed in the latest round; fetchNextVideos asks each for its next page.
     */
    public List<GraphResponse> responses;
    public List<GraphResponse> previousResponses;
    private int previousTotal = 0;
    private boolean isLoading = true;
    /**
     * Cleared while a load-more task runs so only one runs at a time.
     */
    private boolean canLoadMore = false;
    private int visibleThreshold = 1;
    /**
     * Index in pageIds of the page whose video request is running; set before each request because
     * videoCallback reads it.
     */
    public int pageIndex;
    /** Position in pageIds of the page of each kept response, in the order of responses. */
    List<Integer> responsePageIndexes;
    public VideoLoadMoreTask loadTask;
    /**
     * All videos parsed so far, in arrival order.
     */
    public List<ItemDetails> videos;

    public GraphRequest.Callback videoCallback, pageCallback;

    /**
     * Shown while a load task fetches and hidden once its results are bound.
     */
    View loadingView;

    GraphRequest pageRequest = null;
    GraphRequest videoRequest = null;


    public VideoListFragment() {
    }

    // Creates the fragment's view with the video list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keys read: "listPage" (page ids), "pageSpecific" and "danhmuc".
        Bundle b = getArguments();
        ArrayList<String> listRequest = b.getStringArrayList("listPage");
        boolean pageSpecific = b.getBoolean("pageSpecific");
        String danhmuc = b.getString("danhmuc");
        if (!pageSpecific) {
            // When pageSpecific is false, AppHelper.selectVideoSection picks the ids from listPage
            // using danhmuc; otherwise listPage is used as given.
            pageIds = AppHelper.selectVideoSection(listRequest, danhmuc);
        } else {
            pageIds = listRequest;
        }

        previousResponses = new ArrayList<GraphResponse>();
        videos = new ArrayList<>();
        videoCallback = null;
        pageCallback = null;

        View rootView = inflater.inflate(R.layout.video_fragment, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.listVideo);
        loadingView = rootView.findViewById(R.id.loading);

        // Callbacks are built before the initial task runs, since fetchVideos passes them into its
        // requests.
        createCallbacks();
        new VideoInitialLoadTask().execute();
        loadTask = new VideoLoadMoreTask();
        setupScrollListener();

        return rootView;
    }


    /**
     * Builds both callbacks and starts pages empty.
     */
    public void createCallbacks(){

        pages = new ArrayList<ItemDetails>();

        pageCallback = new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {
                ItemDetails item;
                // Every page response, including a failed one, resets videos, responses and
                // responsePageIndexes. They hold only video-stage data because fetchVideos
                // finishes all page requests before any video request.
                videos = new ArrayList<ItemDetails>();
                responses = new ArrayList<GraphResponse>();
                responsePageIndexes = new ArrayList<Integer>();
                FacebookRequestError error = response.getError();
                // A failed or unparsable page response adds nothing to pages, so that page's
                // videos later find no match and get no title or picture.
                if (error == null) {
                    JSONObject jsonObject;
                    try {
                        item = new ItemDetails();
                        jsonObject = new JSONObject(response.getRawResponse());
                        item.setTitle(jsonObject.getString("name"));
                        item.setSubtitle(jsonObject.getJSONObject("picture").getJSONObject("data").getString("url"));
                        // The page id is stored as extra; videoCallback matches videos to pages by
                        // it.
                        item.setExtra(jsonObject.getString("id"));
                        pages.add(item);
                    } catch (JSONException jsonException) {
                    }catch (Exception e){
                    }
                }
            }
        };
        // Failed responses are skipped entirely and never kept, so no next page is requested from
        // them.
        videoCallback = new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {
                FacebookRequestError error = response.getError();
                try {
                    if (error == null) {
                        JSONArray data = new JSONObject(response.getRawResponse())
                                .getJSONArray("data");
                        new ItemDetails();
                        for (int i = 0; i < data.length(); i++) {
                            ItemDetails item = new ItemDetails();
                            JSONObject videoObject = data.getJSONObject(i);
                            if (videoObject.isNull("description")) {
                                item.setImageUrl("");
                            } else {
                                item.setImageUrl(videoObject
                                        .getString("description"));
                            }
                            // created_time is converted by AppHelper.formatTimeAgoShort before
                            // being stored.
                            item.setThumbUrl(AppHelper.formatTimeAgoShort(videoObject.getString("created_time")));
                            if (videoObject.isNull("source")) {
                                item.setAuthor("");
                            } else {
                                item.setAuthor(videoObject.getString("source"));
                            }
                            item.setTags(videoObject.getString("id"));
                            // Guards the get so pageIndex can never read past the end of pageIds.
                            if (pageIds.size() > pageIndex) {
                                item.setExtra(pageIds.get(pageIndex));
                            }
                            if (videoObject.isNull("picture")) {
                                item.setNotes("");
                            } else {
                                item.setNotes(videoObject
                                        .getString("picture"));
                            }
                            // Likes and comments are read only from their summary totals, matching
                            // the limit(0).summary(true) fields requested in fetchVideos.
                            item.setSource(videoObject.getJSONObject("likes").getJSONObject("summary").getString("total_count"));
                            item.setLabel(videoObject.getJSONObject("comments")
                                    .getJSONObject("summary").getString("total_count"));

                            // find matching source
                            for (ItemDetails itemDetails : pages) {
                                if (item.getExtra().equals(itemDetails.getExtra())) {
                                    item.setTitle(itemDetails.getTitle());
                                    item.setSubtitle(itemDetails.getSubtitle());
                                    item.setExtra(itemDetails.getExtra());
                                    break;
                                }
                            }

                            videos.add(item);

                        }
                        // The response and its page index are added together, so the two lists
                        // stay in step by position. This happens only after every item parses; a
                        // JSONException partway through leaves earlier items in videos but drops
                        // the response.
                        responses.add(response);
                        responsePageIndexes.add(pageIndex);
                    }
                } catch (JSONException jsonException) {
                } catch (Exception e){
                }
            }
        };
    }

    /**
     * Two sequential loops: all page-info requests, then all video requests. Each request runs on
     * its own thread and is joined before the next, so the pageRequest, videoRequest and pageIndex
     * fields stay fixed while a request runs.
     */
    private void fetchVideos() {
        for (int i = 0; i < pageIds.size(); i++) {

            pageRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + pageIds.get(i), null, HttpMethod.GET, pageCallback);

            Bundle params = new Bundle();
            params.putString("fields", "id,name,picture.type(large)");
            pageRequest.setParameters(params);
            // run the request on a worker thread and wait for it to finish
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    pageRequest.executeAndWait();
                }
            });
            try {
                thread.start();
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < pageIds.size(); i++) {
            // Must be set before the request runs, because videoCallback reads it to label each
            // video.
            pageIndex = i;
            // The number of videos per request comes from AppHelper.pageSize.
            videoRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + pageIds.get(i) + "/videos/uploaded", null, HttpMethod.GET, videoCallback);
            Bundle params = new Bundle();
            params.putString("fields", "description,created_time,source,id,picture,likes.limit(0).summary(true),comments.limit(0).summary(true)");
            params.putString("limit", AppHelper.pageSize);
            videoRequest.setParameters(params);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    videoRequest.executeAndWait();
                }
            });
            try {
                thread.start();
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the NEXT page of every response kept in the last round, one at a time, and collects
     * the new responses for the following round. For example, with pageIds [A, B], a first round
     * keeps responses from A and B with indexes [0, 1]. If only B has more videos, the second
     * round keeps one response with index [1].
     */
    private void fetchNextVideos() {

        previousResponses = responses;
        // The next batch is added to a copy, so the list that the shown adapter holds doesn't
        // change off the main thread; showVideos binds the copy.
        videos = new ArrayList<ItemDetails>(videos);
        // Saved before the list is replaced, because the loop below still needs the previous
        // round's indexes.
        List<Integer> previousPageIndexes = responsePageIndexes;
        responses = new ArrayList<GraphResponse>();
        responsePageIndexes = new ArrayList<Integer>();
        for (int i = 0; i < previousResponses.size(); i++) {
            // The next batch belongs to the page that this response came from.
            pageIndex = previousPageIndexes.get(i);
            // Null when that response has no next page, so it is skipped.
            nextRequest = previousResponses.get(i).getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
            if (nextRequest != null) {

                // videoCallback appends to the copied videos list and records the new response
                // with pageIndex.
                nextRequest.setCallback(videoCallback);

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        nextRequest.executeAndWait();
                    }
                });
                try {
                    thread.start();
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same paging rule as the comment list: a load starts when the items not shown are at most
     * firstVisibleItem + visibleThreshold and no load is running.
     */
    private void setupScrollListener() {
        isLoading = true;
        previousTotal = 0;
        canLoadMore = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    if (isLoading && (totalItemCount > previousTotal)) {
                        isLoading = false;
                        previousTotal = totalItemCount;
                    }
                    if (!isLoading
                            && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)
                            && canLoadMore) {
                        // near the end of the list: load the next page
                        canLoadMore = false;
                        loadTask = new VideoLoadMoreTask();
                        loadTask.execute();
                        isLoading = true;
                    }
                }
            }
        });
    }

    // Task to load videos at bottom
    private class VideoLoadMoreTask extends AsyncTask<List<String>, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<String>... params) {
            fetchNextVideos();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            showVideos(result);
        }

        protected void showVideos(Void result) {
            super.onPostExecute(result);

            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            int i = 0;
            // If no layout manager is set yet, the rebind scrolls to position 0.
            if(lm != null){ i = lm.findFirstVisibleItemPosition(); }

            recyclerView.setHasFixedSize(true);
            // Lấy dữ liệu vào Adapter
            recyclerView.setLayoutManager(lm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Wraps the copy filled by fetchNextVideos; scrolling back to i keeps the list from
            // jumping to the top.
            final VideoAdapter videoAdapter = new VideoAdapter(videos);
            videoAdapter.notifyDataSetChanged();
            recyclerView.setAdapter(videoAdapter);// Set adapter cho RecycleView
            recyclerView.scrollToPosition(i);
            loadingView.setVisibility(View.INVISIBLE);
            // Allows the scroll listener to start the next load.
            canLoadMore = true;
        }
    }

    // Task to load videos for first time
    private class VideoInitialLoadTask extends AsyncTask<List<String>, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(List<String>... params) {
            fetchVideos();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setupAdapter(result);
        }

        protected void setupAdapter(Void result) {
            super.onPostExecute(result);

            // One column, vertical; the scroll listener reads this instance, and showVideos reuses
            // it through getLayoutManager.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Lấy adapter vào element RecycleView
            VideoAdapter videoAdapter = new VideoAdapter(videos);
            recyclerView.setAdapter(videoAdapter);// Set adapter cho RecycleView
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

}

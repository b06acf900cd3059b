/*
 * Shows the comments of one video, read from the Graph API, in a one-column RecyclerView, and
 * fetches further pages as the user scrolls down. onCreateView reads the video from the "videokey"
 * argument and builds one shared callback. That callback parses each response's "data" array into
 * ImageData, appends the items to comments and keeps the response in responses. An initial
 * AsyncTask requests "/<tags>/comments" with that callback and binds the list. Later, when the
 * scroll listener finds the end near, a load-more task asks each kept response for its next page
 * through the same callback, then binds a new adapter over the same comments list at the old
 * scroll position.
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
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import newapp.hdmotion.adapter.CommentAdapter;
import newapp.hdmotion.girlvideobigolive.R;
import newapp.hdmotion.model.ImageData;
import newapp.hdmotion.model.ItemDetails;
import newapp.hdmotion.util.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends Fragment {


    public RecyclerView recyclerView;
    /**
     * Every comment parsed so far, in arrival order; each CommentAdapter built here wraps this
     * same list, so later pages are appended to what is shown.
     */
    public List<ImageData> comments;
    public CommentLoadMoreTask loadTask;


    ItemDetails video;
    GraphRequest commentRequest = null;
    public GraphRequest.Callback callback;
    /**
     * Responses parsed in the latest round; fetchNextPage asks each of them for its next page.
     */
    public List<GraphResponse> responses;
    /**
     * The round of responses that fetchNextPage is currently paging from.
     */
    public List<GraphResponse> previousResponses;
    /**
     * Set by CommentInitialLoadTask and read by the scroll listener, which measures the list
     * through it.
     */
    GridLayoutManager layoutManager;
    GraphRequest nextRequest;
    /**
     * Values read from layoutManager on the last downward scroll.
     */
    int visibleItemCount, firstVisibleItem, totalItemCount;
    /**
     * Item count recorded when the last load was seen to have finished.
     */
    private int previousTotal = 0;
    /**
     * True from the start of a load until the item count grows past previousTotal.
     */
    private boolean isLoading = true;
    /**
     * Set false when a load-more task starts and true when its results are bound, so at most one
     * runs at a time.
     */
    private boolean canLoadMore = false;
    /**
     * Extra slack added to firstVisibleItem when deciding that the end of the list is near.
     */
    private int visibleThreshold = 1;

    // Creates the fragment's view with the comment list
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.activity_binh_luan_video, container, false);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.listComment);
        // Runs after recyclerView is assigned, because setupScrollListener adds its listener to
        // it.
        initData();
        return rootView;
    }

    void initData() {
        video = (ItemDetails) getArguments().getSerializable("videokey");
        responses = new ArrayList<GraphResponse>();
        previousResponses = new ArrayList<GraphResponse>();
        comments = new ArrayList<>();
        callback = null;
        // The callback must exist before the initial task runs, since loadComments passes it into
        // the request.
        createCallback();
        new CommentInitialLoadTask().execute();
        loadTask = new CommentLoadMoreTask();
        setupScrollListener();
    }

    public void createCallback() {
        callback = new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {
                JSONArray data = null;
                try {
                    // A missing field throws JSONException, which ends the loop: items parsed
                    // before it stay in comments, but the response is not added to responses, so
                    // no next page is ever requested from it.
                    data = new JSONObject(response.getRawResponse())
                            .getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        ImageData comment = new ImageData();
                        JSONObject item = data.getJSONObject(i);
                        // A missing or null message becomes an empty string; created_time and the
                        // "from" fields are read with getString/getJSONObject, so if any is absent
                        // the call throws.
                        if (item.isNull("message")) {
                            comment.setDate("");
                        } else {
                            comment.setDate(item
                                    .getString("message"));
                        }
                        comment.setName(item.getString("created_time"));
                        comment.setCategory(item.getJSONObject("from").getString("id"));
                        comment.setDescription(item.getJSONObject("from").getString("name"));
                        // The path from.picture.data.url follows the "picture.type(large)"
                        // subfield requested in loadComments.
                        comment.setLink(item.getJSONObject("from").getJSONObject("picture").getJSONObject("data").getString("url"));
                        comments.add(comment);
                    }

                    responses.add(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Builds a GET on "/" + video.getTags() + "/comments" with the shared callback, runs it on a
     * new thread and joins it, so the caller blocks until the request finishes. It returns the
     * shared comments list, which the initial task ignores.
     */
    public List<ImageData> loadComments() {

        commentRequest = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + video.getTags() + "/comments",
                null, HttpMethod.GET, callback);

        Bundle params = new Bundle();
        params.putString("fields", "created_time,from{name,picture.type(large),link},message");
        // Page size per request comes from AppHelper.maxItems.
        params.putString("limit", AppHelper.maxItems);
        commentRequest.setParameters(params);
        // run the request on a worker thread and wait for it to finish
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                commentRequest.executeAndWait();
            }
        });
        try {
            thread.start();
            // If the wait is interrupted, the trace is printed and the method returns whatever
            // comments have been added so far.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Resets the paging state, then watches downward scrolls to trigger load-more tasks.
     */
    private void setupScrollListener() {
        isLoading = true;
        previousTotal = 0;
        canLoadMore = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView r, int dx, int dy) {
                super.onScrolled(r, dx, dy);
                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    // Once the item count passes the mark left by the previous load,
                    // that load counts as done and the mark moves up.
                    if (isLoading && (totalItemCount > previousTotal)) {
                        isLoading = false;
                        previousTotal = totalItemCount;
                    }
                    // Loads when the items not shown are at most firstVisibleItem + visibleThreshold;
                    // with firstVisibleItem 6 and visibleThreshold 1 that means 7 or
                    // less.
                    if (!isLoading
                            && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)
                            && canLoadMore) {
                        // near the end of the list: load the next page
                        canLoadMore = false;
                        // canLoadMore was cleared just before this, so further scroll events
                        // cannot start a second task until updateAdapter sets it back to true.
                        loadTask = new CommentLoadMoreTask();
                        loadTask.execute();
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Moves the current responses aside and starts a fresh list for the callback to fill, then
     * requests the NEXT page of each moved response in turn. getRequestForPagedResults returns
     * null when a response has no next page, and that response is skipped. For example, if the
     * single initial response has no next page, responses ends empty, and every later load fetches
     * nothing.
     */
    private void fetchNextPage() {

        previousResponses = responses;
        responses = new ArrayList<GraphResponse>();
        for (int i = 0; i < previousResponses.size(); i++) {
            // nextRequest is a field read by the Runnable; joining each thread before the loop
            // continues keeps it from being replaced while a request runs.
            nextRequest = previousResponses.get(i).getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
            if (nextRequest != null) {

                // The shared callback appends this page's items to comments and keeps the response
                // for the following round.
                nextRequest.setCallback(callback);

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

    // Task to load the next page of comments
    private class CommentLoadMoreTask extends AsyncTask<List<String>, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(List<String>... params) {
            fetchNextPage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            updateAdapter(result);
        }

        protected void updateAdapter(Void result) {
            super.onPostExecute(result);
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            // Read before the adapter is replaced and passed to scrollToPosition afterwards.
            int i = lm.findFirstVisibleItemPosition();

            recyclerView.setHasFixedSize(true);
            // Lấy dữ liệu vào Adapter
            recyclerView.setLayoutManager(lm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The new adapter wraps the same comments list, now longer; scrolling back to i keeps
            // the list from jumping to the top after the rebind.
            final CommentAdapter adapter = new CommentAdapter(comments);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);// Set adapter cho RecycleView
            recyclerView.scrollToPosition(i);
            // Allows the scroll listener to start the next load.
            canLoadMore = true;
        }
    }

    // Task to load comments for first time
    private class CommentInitialLoadTask extends AsyncTask<List<String>, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(List<String>... params) {
            loadComments();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setupAdapter(result);
        }

        protected void setupAdapter(Void result) {
            super.onPostExecute(result);

            // One column, vertical; the scroll listener reads this instance, and updateAdapter
            // reuses it through getLayoutManager.
            layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Lấy adapter vào element RecycleView
            CommentAdapter adapter = new CommentAdapter(comments);
            recyclerView.setAdapter(adapter);// Set adapter cho RecycleView
        }
    }

}

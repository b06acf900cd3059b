package com.facebook;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

/**
 * Stand-in for the Facebook SDK's GraphRequest, and for the Graph API server, which can't be had
 * here. It answers from the JSON data file at {@link #dataFile}: an object of nodes by id. "/{id}"
 * gives that node without its edges; "/{id}/{edge}" (such as "videos/uploaded", "photos/uploaded"
 * or "comments") gives {"data": [...]} from the node's array of that name, "limit" items at a
 * time, with a next request while items remain. Text values that start with "./" are paths in the
 * data folder and come back as file: URLs. An unknown id or edge gives an error response.
 */
public class GraphRequest {
    /** Path of the Graph data file. */
    public static String dataFile = "stubs/data/graph.json";

    private final String path;
    private Bundle parameters;
    private Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        // The token and HTTP method are ignored; every request reads the data file.
        this.path = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Runs the request and hands the response to the callback before returning it. */
    public GraphResponse executeAndWait() {
        GraphResponse response = answer();
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    private GraphResponse answer() {
        String[] parts = path.replaceFirst("^/", "").split("/", 2);
        try {
            File file = new File(dataFile);
            JSONObject node = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .optJSONObject(parts[0]);
            if (node == null) {
                return new GraphResponse(new FacebookRequestError("Unknown object: " + parts[0]), null, null);
            }
            resolve(node, file.getAbsoluteFile().getParentFile());
            if (parts.length == 1) {
                Iterator<String> keys = node.keys();
                while (keys.hasNext()) {
                    if (node.get(keys.next()) instanceof JSONArray) {
                        keys.remove();
                    }
                }
                return new GraphResponse(null, node.toString(), null);
            }
            JSONArray items = node.optJSONArray(parts[1]);
            if (items == null) {
                return new GraphResponse(new FacebookRequestError("Unknown edge: " + parts[1]), null, null);
            }
            int offset = Integer.parseInt(parameters.getString("offset", "0"));
            int limit = Integer.parseInt(parameters.getString("limit", "25"));
            JSONArray batch = new JSONArray();
            for (int i = offset; i < Math.min(offset + limit, items.length()); i++) {
                batch.put(items.get(i));
            }
            GraphRequest next = null;
            if (offset + limit < items.length()) {
                Bundle nextParameters = new Bundle(parameters);
                nextParameters.putString("offset", String.valueOf(offset + limit));
                next = new GraphRequest(null, path, nextParameters, HttpMethod.GET, null);
            }
            // The body has no "paging" object, unlike the Graph API; the next batch comes only
            // through getRequestForPagedResults.
            return new GraphResponse(null, new JSONObject().put("data", batch).toString(), next);
        } catch (IOException | JSONException | RuntimeException e) {
            return new GraphResponse(new FacebookRequestError(e.toString()), null, null);
        }
    }

    /** Turns every "./" path below value into a file: URL in folder. */
    private static void resolve(Object value, File folder) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object child = object.get(key);
                if (child instanceof String && ((String) child).startsWith("./")) {
                    object.put(key, "file://" + new File(folder, ((String) child).substring(2)).getAbsolutePath());
                } else {
                    resolve(child, folder);
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                resolve(array.get(i), folder);
            }
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}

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
 * Stand-in for the Facebook SDK's Graph request under its obfuscated name, and for the Graph API
 * server, which can't be had here. It answers from the JSON data file at {@link #dataFile}: an
 * object of nodes by id. "/{id}" gives that node without its edges; "/{id}/{edge}" (such as
 * "videos/uploaded", "photos/uploaded" or "comments") gives {"data": [...]} from the node's array
 * of that name, "limit" items at a time, with a next request while items remain. Text values that
 * start with "./" are paths in the data folder and come back as file: URLs. An unknown id or edge
 * gives an error response.
 */
public class p {
    /** Path of the Graph data file. */
    public static String dataFile = "stubs/data/graph.json";

    private final String path;
    private Bundle parameters;
    private b callback;

    public p(a_2 accessToken, String graphPath, Bundle parameters, t httpMethod, b callback) {
        this.path = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    /** Sets the parameters. */
    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Sets the callback. */
    public void a(b callback) {
        this.callback = callback;
    }

    /** Runs the request and hands the response to the callback before returning it. */
    public s i() {
        s response = answer();
        if (callback != null) {
            callback.a(response);
        }
        return response;
    }

    private s answer() {
        String[] parts = path.replaceFirst("^/", "").split("/", 2);
        try {
            File file = new File(dataFile);
            JSONObject node = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .optJSONObject(parts[0]);
            if (node == null) {
                return new s(new l("Unknown object: " + parts[0]), null, null);
            }
            resolve(node, file.getAbsoluteFile().getParentFile());
            if (parts.length == 1) {
                Iterator<String> keys = node.keys();
                while (keys.hasNext()) {
                    if (node.get(keys.next()) instanceof JSONArray) {
                        keys.remove();
                    }
                }
                return new s(null, node.toString(), null);
            }
            JSONArray items = node.optJSONArray(parts[1]);
            if (items == null) {
                return new s(new l("Unknown edge: " + parts[1]), null, null);
            }
            int offset = Integer.parseInt(parameters.getString("offset", "0"));
            int limit = Integer.parseInt(parameters.getString("limit", "25"));
            JSONArray batch = new JSONArray();
            for (int i = offset; i < Math.min(offset + limit, items.length()); i++) {
                batch.put(items.get(i));
            }
            p next = null;
            if (offset + limit < items.length()) {
                Bundle nextParameters = new Bundle(parameters);
                nextParameters.putString("offset", String.valueOf(offset + limit));
                next = new p(null, path, nextParameters, t.GET, null);
            }
            return new s(null, new JSONObject().put("data", batch).toString(), next);
        } catch (IOException | JSONException | RuntimeException e) {
            return new s(new l(e.toString()), null, null);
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

    /** Callback. */
    public interface b {
        void a(s response);
    }
}

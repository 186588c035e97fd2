// Stand-in for the maker's fair SDK: the HTTP part shared by its AsyncTasks. One JSON request to
// CalnevikFairFactory's root URL; any failure (no root, connection error, non-200) gives null.
package com.calnevik.fairsdk.asynctask;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;

import com.calnevik.fairsdk.CalnevikFairFactory;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public abstract class FairTask<T> extends AsyncTask<Void, Void, T> {

    private static final Gson GSON = new Gson();

    private final String method;
    private final String path;
    private final Object body;
    private final Type type;

    FairTask(String method, String path, @Nullable Object body, Type type) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.type = type;
    }

    @Override
    protected T doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CalnevikFairFactory.getRootUrl() + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(in, type);
            }
        } catch (Exception e) {
            Log.e("FairTask", method + " " + path, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(T result) {
        deliver(result);
    }

    abstract void deliver(@Nullable T result);
}

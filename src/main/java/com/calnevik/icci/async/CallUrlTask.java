/*
 * Fetches one URL with a GET off the main thread and returns the body as a UTF-8 string.
 * doInBackground sets the failed flag on an IOException or a 5xx status, and onPostExecute uses
 * that flag to pick the listener method on the main thread. A 4xx body is read from the error
 * stream and passed on as a normal result. A missing stream gives a null result, not a failure.
 */
package com.calnevik.icci.async;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the given URL and hands the response body to the listener on the main thread. A network
 * error or a server error (5xx) calls onCallUrlTaskFailed instead.
 */
public class CallUrlTask extends AsyncTask<String, Void, String> {

    public interface Listener {
        void onCallUrlTaskFinished(@Nullable String result);

        void onCallUrlTaskFailed();
    }

    /**
     * Applies to both connecting and reading, so a silent server gives up after 15 seconds at each
     * stage.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Listener listener;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask runs these in order, so the
     * flag needs no locking.
     */
    private boolean failed;

    public CallUrlTask(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL passed to execute is fetched.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            // For example, 503 ends here as a failure, while 404 falls through and its body is
            // read.
            if (code >= 500) {
                failed = true;
                return null;
            }
            // A 4xx answer still has a body, e.g. the "Register not found" reply
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // getErrorStream can return null when there is no body; the result is then null while
            // failed stays false.
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // All bytes are collected first and decoded once, so a multi-byte character split
            // across two buffer reads is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
            return null;
        } finally {
            if (connection != null) {
                // Runs in finally, so the connection is released on the error paths as well.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (failed) {
            listener.onCallUrlTaskFailed();
        } else {
            listener.onCallUrlTaskFinished(result);
        }
    }
}

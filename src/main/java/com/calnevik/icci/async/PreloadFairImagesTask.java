/*
 * Preloads each fair's banner and icon into Picasso's cache and tells the listener once every
 * image has either loaded or failed. doInBackground only starts the fetches. Each image, or a
 * missing path, later calls publishProgress() once, and onProgressUpdate counts these calls on the
 * main thread against totalImageCount. onPostExecute covers the case where there is nothing to
 * wait for.
 */
package com.calnevik.icci.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.calnevik.icci.model.Fair;
import com.calnevik.icci.singleton.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

public class PreloadFairImagesTask extends AsyncTask<String, Integer, Integer> {

    private static final String TAG = "PreloadFairImagesTask";

    private final LoadingTaskFinishedListener finishedListener;
    /**
     * Counts finished images, whether loaded, failed or skipped. It is only changed in
     * onProgressUpdate.
     */
    private int cachedImageCount = 0;
    /**
     * Set to two per fair (banner plus icon) before any fetch starts, so the count can't reach it
     * early.
     */
    private int totalImageCount = 0;

    private RealmList<Fair> fairs;
    private Activity activity;


    public PreloadFairImagesTask(LoadingTaskFinishedListener finishedListener, Activity activity, RealmList<Fair> fairs) {
        this.finishedListener = finishedListener;
        this.activity = activity;

        this.fairs = fairs;
    }

    @Override
    protected Integer doInBackground(String... params) {


        if (!resourcesAlreadyExist()) {
            downloadResources();
        }

        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // publishProgress() with no arguments delivers an empty array, so every image callback
        // takes this branch.
        if (values.length == 0 || values == null) {
            cachedImageCount += 1;

            // The listener fires once, when the count reaches the total. With an empty fair list,
            // nothing is published, and onPostExecute tells the listener instead.
            if (cachedImageCount == totalImageCount) {
                finishedListener.onTaskFinished(fairs);
            }
        }

    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        // No images to wait for: the task is done.
        if (totalImageCount == 0) finishedListener.onTaskFinished(fairs);

    }

    private boolean resourcesAlreadyExist() {


        // Always false, so doInBackground always runs downloadResources.
        return false;
    }

    private void downloadResources() {

        final int screenWidth = Utils.getScreenWidth(activity);
        // Gives a banner about 2.67:1. For example, a 1080 px wide screen gives 1080 / 2.6666 =
        // 405 px.
        final int bannerHeight = (int) (screenWidth / 2.6666f);

        totalImageCount = 2 * fairs.size();

        for (final Fair fair : fairs) {

            if (fair.getBannerImagePath() != null) {
                // fetch() only fills the cache. Success and error both publish progress, so a
                // failed image still counts toward the total.
                Picasso.with(activity).load(fair.getBannerImagePath()).resize(screenWidth, bannerHeight).centerCrop().fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "onSuccess: cached " + fair.getBannerImagePath());
                        publishProgress();
                    }

                    @Override
                    public void onError() {
                        Log.e(TAG, "onError: error when preloading "  + fair.getBannerImagePath());
                        publishProgress();
                    }
                });
            } else {
                // A fair without a banner path still publishes once, to keep the two-per-fair
                // count.
                publishProgress();
            }

            // The icon is resized to a square whose side is 85.0f passed through Utils.dpToPx.
            int fairIconWidth = (int) Utils.dpToPx(85.0f, activity);
            if (fair.getIconImagePath() != null) {
                Picasso.with(activity).load(fair.getIconImagePath()).resize(fairIconWidth, fairIconWidth).centerInside().fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "onSuccess: cached " + fair.getIconImagePath());
                        publishProgress();
                    }

                    @Override
                    public void onError() {
                        Log.e(TAG , "onError: error when preloading " +  fair.getIconImagePath() );
                        publishProgress();
                    }
                });
            } else {
                // Same as the banner: a missing icon path still counts as one finished image.
                publishProgress();
            }

        }
    }

    //Listener interface

    public interface LoadingTaskFinishedListener {
        void onTaskFinished(RealmList<Fair> retrievedFairs);
    }

}

package com.calnevik.icci.async;

import android.os.AsyncTask;

import com.calnevik.icci.model.Contact;
import com.calnevik.icci.model.Event;
import com.calnevik.icci.model.Exhibitor;
import com.calnevik.icci.model.Fair;

import io.realm.RealmList;

import java.util.List;

/**
 * Downloads or serves the data for the fair from cache
 *
 */
public class GetFairDataTask extends AsyncTask<String, Integer, Integer> {

    private final GetFairListener finishedListener;

    private int cachedImageCount = 0;
    private int totalImageCount = 0;
    private RealmList<Contact> contacts;
    private RealmList<Exhibitor> exhibitors;
    private RealmList<Event> events;
    private RealmList<Fair> fairs;

    public GetFairDataTask(GetFairListener finishedListener ) {
        this.finishedListener = finishedListener;

    }

    /**
     * Runs off the main thread. The returned value goes to onPostExecute, which does not read it.
     */
    @Override
    protected Integer doInBackground(String... params) {


            if (!resourcesAlreadyExist()) {
                downloadResources();
            }
            return 0;
    }

    /**
     * AsyncTask calls this on the main thread after doInBackground returns, so the listener may
     * touch views directly.
     */
    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        finishedListener.onTaskFinished(contacts, exhibitors, events);
    }

    private boolean resourcesAlreadyExist() {


        return false;
    }

    private void downloadResources() {

    }

    //Listener interface

    public interface GetFairListener {
        /**
         * Parameters are typed as List so the RealmList fields can be passed as they are.
         */
        void onTaskFinished(List<Contact> retrievedContacts, List<Exhibitor> retrievedExhibitors, List<Event> retrievedEvents);
    }

}
